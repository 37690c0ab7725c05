// Stand-in for the Qonversion SDK (billing and subscription analytics): its user, error and launch-mode types.
package com.qonversion.android.sdk.dto

class QUser(val qonversionId: String)

class QonversionError(val description: String)

enum class QLaunchMode { Analytics }

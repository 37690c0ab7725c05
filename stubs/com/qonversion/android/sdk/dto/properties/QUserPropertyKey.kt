// Stand-in for the Qonversion SDK (billing and subscription analytics): the predefined user-property keys.
package com.qonversion.android.sdk.dto.properties

enum class QUserPropertyKey(val userPropertyCode: String) {
    AdjustAdId("_q_adjust_adid"),
}

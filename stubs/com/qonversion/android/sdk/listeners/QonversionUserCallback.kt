// Stand-in for the Qonversion SDK (billing and subscription analytics): the answer to Qonversion.userInfo.
package com.qonversion.android.sdk.listeners

import com.qonversion.android.sdk.dto.QUser
import com.qonversion.android.sdk.dto.QonversionError

interface QonversionUserCallback {
    fun onSuccess(user: QUser)
    fun onError(error: QonversionError)
}

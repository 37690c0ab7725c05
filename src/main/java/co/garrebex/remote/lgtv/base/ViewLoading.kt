/*
 * Holds a screen's ViewStatus, which starts as ViewStatus.Initialized.
 */
package co.garrebex.remote.lgtv.base

import co.garrebex.remote.lgtv.data.model.ViewStatus

data class ViewLoading(
    val viewStatus: ViewStatus = ViewStatus.Initialized
)

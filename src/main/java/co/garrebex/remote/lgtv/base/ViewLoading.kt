package co.garrebex.remote.lgtv.base

/**
 * Screen state holder, starting at ViewStatus.Initialized.
 */
data class ViewLoading(
    val viewStatus: ViewStatus = ViewStatus.Initialized
)

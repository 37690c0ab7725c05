package co.garrebex.remote.lgtv.data.global

import androidx.lifecycle.g0_2
import kotlinx.coroutines.flow.StateFlow

/**
 * Exposes the Storekit state flow of [StorekitManager].
 */
class AppPremiumManager(
    private val storekitManager: StorekitManager
) : g0_2() {

    /**
     * Read once from storekitManager at construction; this class adds no state or transformation
     * of its own.
     */
    val storekitStateFlow: StateFlow<StorekitState> = storekitManager.storekitStateFlow

}

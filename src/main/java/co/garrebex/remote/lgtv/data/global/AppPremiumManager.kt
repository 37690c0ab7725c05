/*
 * Hilt view model that hands out the injected StorekitManager's state flow as it is.
 */
package co.garrebex.remote.lgtv.data.global

import androidx.lifecycle.ViewModel
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.flow.StateFlow

/**
 * Exposes the Storekit state flow of [StorekitManager].
 */
@HiltViewModel
class AppPremiumManager @Inject constructor(
    private val storekitManager: StorekitManager
) : ViewModel() {

    /**
     * Holds the manager's own flow object, taken once at construction, so collectors see exactly
     * what the manager emits.
     */
    val storekitStateFlow: StateFlow<StorekitState> = storekitManager.storekitStateFlow

}

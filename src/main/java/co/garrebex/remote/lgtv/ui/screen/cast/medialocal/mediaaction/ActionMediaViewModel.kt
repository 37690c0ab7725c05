/*
 * Turns three use-case flows (media play state, seeking progress and volume) into fields of this
 * screen's view state. Each flow is collected in its own coroutine on the IO dispatcher, tied to
 * viewModelScope so collection ends when the view model is cleared. Each emitted value is wrapped
 * in an event and posted, and onEventTriggered handles those events by copying one field into the
 * current state.
 */
package co.garrebex.remote.lgtv.ui.screen.cast.medialocal.mediaaction

import androidx.lifecycle.viewModelScope
import co.garrebex.remote.lgtv.base.BaseViewModel
import co.garrebex.remote.lgtv.domain.usecase.ConnectSDKUseCase
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.collectLatest
import timber.log.Timber

@HiltViewModel
class ActionMediaViewModel @Inject constructor(val connectSDKUseCase: ConnectSDKUseCase) : BaseViewModel<ActionMediaState, ActionMediaEvent, ActionMediaAction>() {
    init {
        // collectLatest cancels the block for an older value when a newer one arrives, so only the
        // most recent play state is posted.
        viewModelScope.launch(Dispatchers.IO) {
            connectSDKUseCase.mediaPlayState().collectLatest {
                postEvent(
                    ActionMediaEvent.UpdateMediaStateInfo(it)
                )
            }
        }

        viewModelScope.launch(Dispatchers.IO) {
            connectSDKUseCase.mediaSeeking().collectLatest {
                postEvent(
                    ActionMediaEvent.UpdateSeekingInfo(it)
                )
                Timber.tag(TAG)
                it?.position
                it?.totalMilliSeconds
                Timber.d("debug")
            }
        }

        viewModelScope.launch(Dispatchers.IO) {
            connectSDKUseCase.volumeInfo().collectLatest {
                postEvent(
                    ActionMediaEvent.UpdateVolumeInfo(it)
                )
            }
        }
    }

    override fun onEventTriggered(event: ActionMediaEvent) {
        // Each branch copies the current state and replaces only its own field, so the other two
        // fields keep their latest values.
        when(event) {
            is ActionMediaEvent.UpdateMediaStateInfo -> {
                setState(
                    viewState.value.copy(
                        mediaStateInfo = event.mediaStateInfo
                    )
                )
            }
            is ActionMediaEvent.UpdateSeekingInfo -> {
                setState(
                    viewState.value.copy(
                        mediaSeekingInfo = event.mediaSeekingInfo
                    )
                )
            }

            is ActionMediaEvent.UpdateVolumeInfo -> {
                setState(
                    viewState.value.copy(
                        volumeInfo = event.volumeInfo
                    )
                )
            }
        }
    }

    override fun processAction(action: ActionMediaAction) {

    }

    /**
     * Fields keep these defaults until each flow emits for the first time.
     */
    override fun initState(): ActionMediaState {
        return ActionMediaState()
    }

    companion object {
        /**
         * Log tag for Timber output from this view model.
         */
        private const val TAG = "ActionMediaViewModel"
    }
}

/*
 * Provides a base for view models that keep one STATE value and a separate loading status, each
 * exposed as a read-only StateFlow. Subclasses supply the starting state and handle events and
 * actions. postAction passes an action straight to processAction on the caller's thread, while
 * postEvent runs onEventTriggered in a main-thread coroutine.
 */
package co.garrebex.remote.lgtv.base

import co.garrebex.remote.lgtv.data.model.ViewStatus
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

abstract class BaseViewModel<STATE, EVENT, ACTION> : ViewModel() {
    /**
     * initState() runs here while the base class is constructed, before any subclass property
     * initializers run.
     */
    private val _viewState: MutableStateFlow<STATE> = MutableStateFlow(initState())
    val viewState: StateFlow<STATE> = _viewState
    private val _viewLoading: MutableStateFlow<ViewLoading> = MutableStateFlow(ViewLoading())
    var viewLoading = _viewLoading.asStateFlow()

    val baseViewManager = BaseViewManager()

    fun showLoading() {
        // Switches to Loading only when not already loading; hideLoading sets Success
        // unconditionally.
        if (_viewLoading.value.viewStatus != ViewStatus.Loading) {
            _viewLoading.update { it.copy(viewStatus = ViewStatus.Loading) }
        }
    }

    fun hideLoading() {
        _viewLoading.update { it.copy(viewStatus = ViewStatus.Success) }
    }

    fun setState(state: STATE) {
        // The new state is applied inside a launched coroutine, so it lands when that coroutine
        // runs, and not at all once viewModelScope is cancelled.
        viewModelScope.launch {
            _viewState.update { state }
        }
    }

    fun resetState() {
        _viewState.update { initState() }
    }

    abstract fun initState(): STATE

    abstract fun onEventTriggered(event: EVENT)

    abstract fun processAction(action: ACTION)

    /**
     * Send action to view model to process
     * @param action: action to send
     */
    fun postAction(action: ACTION) {
        processAction(action)
    }

    /**
     * Send event to view model to handle
     * @param event: event to send
     */
    fun postEvent(event: EVENT) {
        viewModelScope.launch(Dispatchers.Main) {
            onEventTriggered(event)
        }
    }
}

package co.garrebex.fluttv.service.samsung

import io.reactivex.rxjava3.core.ObservableEmitter

import com.connectsdk.service.capability.listeners.ResponseListener
import com.connectsdk.service.command.ServiceCommandError

/**
 * Relays the result of closing a launch session to the emitter; reports only while the emitter
 * is not disposed, otherwise the result is dropped.
 */
class CloseSessionResponseListener(private val emitter: ObservableEmitter<Boolean>) : ResponseListener<Any> {
    override fun onError(error: ServiceCommandError?) {
        if (!emitter.isDisposed) {
            // A null error is swallowed, so the emitter receives nothing in that case.
            error?.let {
                emitter.onError(error)
            }
        }
    }

    override fun onSuccess(response: Any?) {
        if (!emitter.isDisposed) {
            emitter.onComplete()
        }
    }
}

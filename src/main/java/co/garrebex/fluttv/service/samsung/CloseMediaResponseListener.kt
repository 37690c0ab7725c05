package co.garrebex.fluttv.service.samsung

import io.reactivex.rxjava3.core.ObservableEmitter

import com.connectsdk.service.capability.listeners.ResponseListener
import com.connectsdk.service.command.ServiceCommandError

/**
 * Closes media in two steps: on success it closes the repository's launch session, whose result
 * goes to the same emitter.
 */
class CloseMediaResponseListener(private val emitter: ObservableEmitter<Boolean>, private val repository: SamsungRepository) : ResponseListener<Any?>{
    override fun onError(error: ServiceCommandError?) {
        if (!emitter.isDisposed) {
            error?.let {
                emitter.onError(error)
            }
        }
    }

    override fun onSuccess(response: Any?) {
        // With no launch session the chain stops here and the emitter completes without a value.
        repository.launchSession?.close(CloseSessionResponseListener(emitter)) ?: emitter.onComplete()
    }
}

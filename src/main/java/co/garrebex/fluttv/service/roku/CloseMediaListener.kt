/*
 * Bridges a Connect SDK close-media response to an RxJava Boolean observable. Either outcome
 * clears the repository's launchSession. Success emits true and completes.
 */
package co.garrebex.fluttv.service.roku

import io.reactivex.rxjava3.core.ObservableEmitter

import com.connectsdk.service.capability.listeners.ResponseListener
import com.connectsdk.service.command.ServiceCommandError

class CloseMediaListener(
    private val repository: RokuRepository,
    private val emitter: ObservableEmitter<Boolean>
) : ResponseListener<Any> {
    override fun onSuccess(`object`: Any?) {
        repository.launchSession = null
        emitter.onNext(true)
        emitter.onComplete()
    }

    override fun onError(error: ServiceCommandError?) {
        repository.launchSession = null
        // A null error leaves the observable neither completed nor failed.
        error?.let {
            emitter.onError(it)
        }
    }
}

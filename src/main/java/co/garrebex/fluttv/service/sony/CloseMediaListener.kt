/*
 * Ends the close-media Observable once the launch session's close call answers. Both outcomes
 * clear the repository's launchSession. Success emits true and then completes, and a null error
 * becomes an IOException.
 */
package co.garrebex.fluttv.service.sony

import com.connectsdk.service.capability.listeners.ResponseListener
import com.connectsdk.service.command.ServiceCommandError
import io.reactivex.rxjava3.core.ObservableEmitter
import java.io.IOException

class CloseMediaListener(private val repository: SonyRepository, private val emitter: ObservableEmitter<Boolean>) : ResponseListener<Any> {
    override fun onError(error: ServiceCommandError?) {
        repository.launchSession = null
        emitter.onError(error ?: IOException("unknown error"))
    }

    override fun onSuccess(obj: Any?) {
        repository.launchSession = null
        emitter.onNext(true)
        emitter.onComplete()
    }
}

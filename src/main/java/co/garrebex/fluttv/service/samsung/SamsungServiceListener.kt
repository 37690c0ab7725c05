/*
 * Bridges a multiscreen Result to an RxJava Single: success emits the Service, and an error fails
 * the Single with a Throwable that carries only the error message.
 */
package co.garrebex.fluttv.service.samsung

import io.reactivex.rxjava3.core.SingleEmitter

import com.samsung.multiscreen.Error
import com.samsung.multiscreen.Result
import com.samsung.multiscreen.Service

class SamsungServiceListener(private val emitter: SingleEmitter<Service>): Result<Service> {
    override fun onError(error: Error?) {
        emitter.onError(Throwable(error?.message))
    }

    override fun onSuccess(response: Service) {
        emitter.onSuccess(response)
    }

}

package co.garrebex.fluttv.service.samsung

import reactive.ConnectEmitter

import samsung.ErrorListener
import samsung.PlayerContext
import samsung.PlayerError

/**
 * Passes a player context or a player error straight to the connect emitter; a null error yields a
 * Throwable with a null message.
 */
class SamsungServiceListener(private val emitter: ConnectEmitter): ErrorListener<PlayerContext> {
    override fun onError(error: PlayerError?) {
        emitter.onError(Throwable(error?.message))
    }

    override fun onSuccess(response: PlayerContext) {
        emitter.onSuccess(response)
    }

}

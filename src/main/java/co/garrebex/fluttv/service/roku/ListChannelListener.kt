/*
 * Converts a Connect SDK app list into a single emission of Channel objects and completes. On
 * error it fails with ChannelListException.
 */
package co.garrebex.fluttv.service.roku

import io.reactivex.rxjava3.core.ObservableEmitter

import android.util.Log

import co.garrebex.fluttv.community.Channel
import co.garrebex.fluttv.error.ChannelListException

import com.connectsdk.core.AppInfo
import com.connectsdk.service.capability.Launcher
import com.connectsdk.service.command.ServiceCommandError

class ListChannelListener(
    private val emitter: ObservableEmitter<List<Channel>>,
    private val repository: RokuRepository,
) : Launcher.AppListListener {
    override fun onSuccess(channels: MutableList<AppInfo>?) {
        Log.d("RokuRepository", "listChannel success: $channels")
        // Null and empty lists both count as empty: isEmpty() yields null for a null list, and
        // null != false is true.
        if (channels?.isEmpty() != false) {
            emitter.onNext(emptyList<Channel>())
            emitter.onComplete()
        } else {
            emitter.onNext(channels.map {
                Log.d("RokuRepository", " channel: $it")
                Channel(
                    it.id, it.name,
                    "http://${repository.connectedDevice!!.ipAddress}:8060/query/icon/${it.id}"
                )
            })
            emitter.onComplete()
        }
    }

    override fun onError(error: ServiceCommandError?) {
        Log.i("RokuRepository", "openChannel error: ${error?.message}")
        emitter.onError(ChannelListException())
    }
}

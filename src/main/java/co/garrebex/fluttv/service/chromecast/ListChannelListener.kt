/*
 * Turns the device's installed-app list into Channel items for a stream that gets exactly one list
 * and then completes. Each app keeps its id and name and gets an icon URL built from the connected
 * device's IP address and the app id. A failure becomes ChannelListException, without the SDK
 * error.
 */
package co.garrebex.fluttv.service.chromecast

import android.util.Log

import co.garrebex.fluttv.community.Channel
import co.garrebex.fluttv.error.ChannelListException

import io.reactivex.rxjava3.core.ObservableEmitter

import timber.log.Timber

import com.connectsdk.core.AppInfo
import com.connectsdk.service.capability.Launcher
import com.connectsdk.service.command.ServiceCommandError

class ListChannelListener(
    private val emitter: ObservableEmitter<List<Channel>>,
    private val repository: ChromeCastRepository
) : Launcher.AppListListener {

    override fun onError(error: ServiceCommandError?) {
        Timber.tag("ChromeCastRepository").e("openChannel error: " + error?.message)
        emitter.onError(ChannelListException())
    }

    override fun onSuccess(list: List<AppInfo>?) {
        Log.d("ChromeCastRepository", "listChannel success: $list")
        if (list != null && list.isNotEmpty()) {
            val channelList = arrayListOf<Channel>()
            list.forEachIndexed { _, appInfo ->
                Log.d("ChromeCastRepository", " channel: ${appInfo.rawData}")
                channelList.add(
                    Channel(
                        appInfo.id,
                        appInfo.name,
                        "http://${repository.connectedDevice!!.ipAddress}:8060/query/icon/${appInfo.id}"
                    )
                )
            }
            emitter.onNext(channelList)
            emitter.onComplete()
            return
        }
        // Both null and empty input reach this line, so subscribers get an empty list rather than
        // null.
        emitter.onNext(emptyList())
        emitter.onComplete()
    }

}

package co.garrebex.fluttv.service.chromecast

import android.util.Log

import co.garrebex.fluttv.community.Channel
import co.garrebex.fluttv.error.ChannelListException

import Ja.c_2
import Ra.b_2

import timber.log.Timber

import com.connectsdk.core.AppInfo
import com.connectsdk.service.capability.Launcher
import com.connectsdk.service.command.ServiceCommandError

/**
 * Maps the app list from the connected device to Channel entries, with icon URLs built from the
 * device IP.
 */
class ListChannelListener(
    private val emitter: c_2<List<Channel>>,
    private val repository: ChromeCastRepository
) : Launcher.AppListListener {

    override fun onError(error: ServiceCommandError?) {
        Timber.e(StringBuilder("openChannel error: "), error?.message, "ChromeCastRepository")
        (emitter as b_2<List<Channel>>).d(ChannelListException())
    }

    override fun onSuccess(list: List<AppInfo>?) {
        Log.d("ChromeCastRepository", "listChannel success: $list")
        // A null or empty list still completes the emitter, emitting emptyList().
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
            (emitter as b_2<List<Channel>>).e(channelList)
            (emitter as b_2<List<Channel>>).b()
            return
        }
        (emitter as b_2<List<Channel>>).e(emptyList())
        (emitter as b_2<List<Channel>>).b()
    }

}

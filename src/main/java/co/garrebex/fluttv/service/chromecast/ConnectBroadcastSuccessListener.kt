/*
 * Handles the reply to launching or joining a web app session on a cast device. On success it
 * stores the session in the repository, tells the Flutter side the web app launched without error,
 * marks the repository launched, and then sends the page URL to the receiver as a JSON message. On
 * failure it reports a state that is not launched and has an error.
 */
package co.garrebex.fluttv.service.chromecast

import co.garrebex.fluttv.community.Community

import timber.log.Timber

import com.connectsdk.service.capability.listeners.ResponseListener
import com.connectsdk.service.command.ServiceCommandError
import com.connectsdk.service.sessions.WebAppSession

import org.json.JSONObject

class ConnectBroadcastSuccessListener(
    private val repository: ChromeCastRepository,
    private val webAppSession: WebAppSession,
    private val url: String
) : ResponseListener<Any> {
    override fun onSuccess(result: Any?) {
        // The session is stored first because the URL message below is sent through
        // repository.deviceWebAppSession rather than through the constructor field.
        repository.deviceWebAppSession = webAppSession
        val webAppState = Community.WebAppState().apply {
            launched = true
            hasError = false
        }
        repository.flutterApi?.notifyWebAppState(webAppState)
        repository.isLaunched = true
        //Send url
        val message = JSONObject()
        // The body is {"type":"iframe","url":<url>}, and its reply is only logged.
        message.put("type", "iframe")
        message.put("url", url)
        repository.deviceWebAppSession?.sendMessage(
            message.toString(),
            object : ResponseListener<Any> {
                override fun onSuccess(`object`: Any?) {
                    Timber.tag("ChromeCastRepository")
                    Timber.i("success")
                }

                override fun onError(error: ServiceCommandError?) {
                    Timber.tag("ChromeCastRepository")
                    error.toString()
                    Timber.e("failure")
                }
            })
    }

    override fun onError(error: ServiceCommandError?) {
        Timber.tag("ChromeCastRepository")
        error.toString()
        Timber.e("failure")
        val webAppState = Community.WebAppState().apply {
            launched = false
            hasError = true
        }
        repository.flutterApi?.notifyWebAppState(webAppState)
    }
}

/*
 * Publishes, as LiveData, whether the phone has an internet-capable network, and watches only
 * while there are active observers. When it becomes active, it reads the active network's
 * capabilities once and then registers a callback for cellular or Wi-Fi networks. When it becomes
 * inactive, it unregisters that callback. Every path ends in updateConnection, which posts a value
 * only when it differs from the last one. A registration flag stops the callback from being
 * registered twice and skips unregistering when nothing was registered.
 */
package co.garrebex.fluttv.networkhandler

import timber.log.Timber

import android.content.Context
import android.net.ConnectivityManager
import android.net.Network
import android.net.NetworkCapabilities
import android.net.NetworkRequest

import androidx.lifecycle.LiveData

class ConnectionLiveData(
    private val context: Context
) : LiveData<Boolean>() {

    private val appContext = context.applicationContext
    /**
     * A single callback instance is kept so that the object registered in onActive is the same one
     * unregistered in onInactive.
     */
    private var networkCallback = createNetworkCallback()
    /**
     * Starts unset, so the first result, true or false, is posted.
     */
    private var lastConnectionStatus: Boolean? = null
    private var isNetworkCallbackRegistered = false

    private fun createNetworkCallback() = object : ConnectivityManager.NetworkCallback() {
        override fun onAvailable(network: Network) {
            Timber.i("info")
            // Availability posts true directly, without checking the network's capabilities.
            updateConnection(true)
        }

        // Another network may still be up when one is lost, so the active network is read again.
        override fun onLost(network: Network) {
            Timber.i("info")
            updateConnectionState()
        }
    }

    private fun registerNetworkMonitoring() {
        val connectivityManager = appContext.getSystemService(Context.CONNECTIVITY_SERVICE) as? ConnectivityManager
        // A missing ConnectivityManager is reported as disconnected rather than leaving the value
        // unset.
        if (connectivityManager == null) {
            Timber.w("warn")
            updateConnection(false)
            return
        }

        if (isNetworkCallbackRegistered) {
            Timber.v("verbose")
            return
        }

        try {
            // Adding both transport types lets a network of either kind match the request.
            val networkRequest = NetworkRequest.Builder()
                .addTransportType(NetworkCapabilities.TRANSPORT_CELLULAR)
                .addTransportType(NetworkCapabilities.TRANSPORT_WIFI)
                .build()

            connectivityManager.registerNetworkCallback(networkRequest, networkCallback)
            isNetworkCallbackRegistered = true
            Timber.i("info")
        } catch (ex: Exception) {
            // A failed registration leaves the flag false and reports disconnected.
            Timber.e(ex.message)
            updateConnection(false)
        }
    }

    private fun unregisterNetworkMonitoring() {
        if (!isNetworkCallbackRegistered) {
            return
        }

        val connectivityManager = appContext.getSystemService(Context.CONNECTIVITY_SERVICE) as? ConnectivityManager
        if (connectivityManager == null) {
            Timber.w("warn")
            return
        }

        try {
            connectivityManager.unregisterNetworkCallback(networkCallback)
            isNetworkCallbackRegistered = false
            Timber.i("info")
        } catch (ex: Exception) {
            Timber.e(ex.message)
        }
    }

    private fun updateConnection(isConnected: Boolean) {
        // Posts only on change; for example, onAvailable firing true twice produces a single post.
        if (lastConnectionStatus != isConnected) {
            Timber.i("%s", isConnected)
            // postValue delivers asynchronously, but lastConnectionStatus is updated at once so
            // the next comparison sees the new value.
            postValue(isConnected)
            lastConnectionStatus = isConnected
        }
    }

    private fun updateConnectionState() {
        val connectivityManager = appContext.getSystemService(Context.CONNECTIVITY_SERVICE) as? ConnectivityManager
        if (connectivityManager == null) {
            Timber.w("warn")
            updateConnection(false)
            return
        }

        try {
            val networkCapabilities = connectivityManager.getNetworkCapabilities(connectivityManager.activeNetwork)
            // A null active network or null capabilities yields false.
            val isConnected = networkCapabilities?.hasCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET) ?: false
            Timber.i("%s", isConnected)
            updateConnection(isConnected)
        } catch (ex: Exception) {
            Timber.e(ex.message)
            updateConnection(false)
        }
    }

    override fun onActive() {
        // Reads the state before registering, so observers get a value even if no callback fires.
        updateConnectionState()
        registerNetworkMonitoring()
    }

    override fun onInactive() {
        unregisterNetworkMonitoring()
    }
}

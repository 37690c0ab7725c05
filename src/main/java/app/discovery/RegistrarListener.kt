/*
 * Receives registrar discovery events and turns service additions and route removals into
 * playerDiscovered and playerLost calls on PhotoPlayer.listener. An event is dropped if Log2
 * filters its device or its service type differs from the companion serviceType. Additions in the
 * tcomm domain are dropped as well. Handles come from PhotoPlayer.playerMap by device id, and a
 * new DiscoveredPlayer is made when none is stored. createProcessor supplies a ServiceProcessor
 * whose handler is this listener.
 */
package app.discovery

import android.util.Log
import app.device2.DeviceInfo
import app.device2.DiscoveryCallback
import app.device2.Service2
import app.device2.ServiceProcessor
import app.worker.CallbackProcessor
import processing.Processor
import util.Log2

/**
 * Registrar callback for discovery and route events.
 */
class RegistrarListener : CallbackProcessor(), DiscoveryCallback {

    override fun onSearchComplete(sysDomain: String?) {
        Log.d("RegistrarListener", "RegistrarCb: search complete entered")
    }

    override fun onServiceAdded(srv: DeviceInfo?, di: Service2?, domain: String?) {
        if (Log2.isFiltered(srv)) {
            return
        }
        // Only services whose type equals the companion serviceType go on, and di must not be null
        // here.
        if (!di!!.type.equals(serviceType)) {
            return
        }
        if (domain!!.equals("tcomm")) {
            return
        }
        Log.d(
            "RegistrarListener",
            "RegistrarCb: service added - " + srv!!.id + " [" + domain + "]"
        )
        if (PhotoPlayer.listener != null) {
            try {
                // A handle made here is not stored in playerMap, so a later event for the same id
                // builds another one. Equality by id still makes the two match.
                val p =
                    PhotoPlayer.playerMap[srv.id] as DiscoveredPlayer?
                        ?: // Make new player handle if not in map already.
                        DiscoveredPlayer(srv)
                // Exceptions thrown by the client listener are caught and logged, so they do not
                // escape this callback.
                PhotoPlayer.listener!!.playerDiscovered(p)
            } catch (e: Exception) {
                Log.e("WPControllerAdapter", "Exception in client discovery callback", e)
            }
        }
    }

    override fun onRouteRemoved(srv: DeviceInfo?, di: Service2?, domain: String?) {
        if (Log2.isFiltered(srv)) {
            return
        }
        if (!di!!.type.equals(serviceType)) {
            return
        }
        Log.d(
            "RegistrarListener",
            "RegistrarCb: route removed - " + srv!!.id + " [" + domain + "]" + " remain routes" + srv.routes.toString()
        )
        if (PhotoPlayer.listener != null) {
            try {
                // Removing the entry means a later addition starts from a fresh handle. When
                // nothing was stored, a new handle equal by id is still passed to playerLost.
                val p =
                    PhotoPlayer.playerMap.remove(srv.id) as DiscoveredPlayer?
                        ?: // Make new player handle.
                        DiscoveredPlayer(srv)
                PhotoPlayer.listener!!.playerLost(p)
            } catch (e: Exception) {
                Log.e(
                    "WPControllerAdapter",
                    "Exception in client discovery (removed) callback",
                    e
                )
            }
        }
    }

    override fun createProcessor(): Processor {
        Log.d("RegistrarListener", "RegistrarCb: create processor")
        // The processor reports back to this object through its handler field.
        val proc: ServiceProcessor = ServiceProcessor(3)
        proc.handler = this
        return proc
    }

    override fun getListener(): Any? {
        return this
    }

    override fun onDiscoveryComplete(sysDomain: String?) {
        Log.d("RegistrarListener", "RegistrarCb: discovery complete")
    }

    companion object {
        @JvmField
        var serviceType: String? = null
    }
}

/*
 * Tracks device connectivity from broadcasts and publishes NetworkEvent snapshots. GenericPlatform
 * creates it, seeds activeNetworkType and state, and registers it for connectivity and
 * mobile-permission broadcasts on a background Handler. onReceive updates the flags in state,
 * works out the current network type and calls notifyState, which posts a DispatchTask on that
 * same handler. When a Wi-Fi or Ethernet network comes up, a Task2 is submitted to TaskScheduler
 * instead of notifying directly, and its Future is kept in pendingTask so a later disconnect can
 * cancel it.
 */
package app.platform2;

import common.Log2;
import common.NamedRunnable;
import common.NetworkEvent;
import common.TaskScheduler;

import concurrency.TaskWrapper;

import app.transport.dispatch.DispatchTask;

import tasks.Task2;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Handler;

import java.util.concurrent.Future;

public final class NetworkStateReceiver extends BroadcastReceiver {

    /**
     * The network type last treated as active, using the ConnectivityManager type numbers. 8 is
     * stored whenever no usable network is found.
     */
    public int activeNetworkType;

    public Handler handler;

    /**
     * Set from the noConnectivity extra of connectivity broadcasts, and kept at its last value
     * during other broadcasts.
     */
    public boolean connected;

    public Future pendingTask;

    public NetworkEvent state;

    /**
     * Only types 1 and 9, or 0 when mobile is allowed, are checked against the platform. For
     * example, type 0 with mobile disallowed returns false without a query, while type 1 returns
     * true only if getNetworkInfo(1) reports connected.
     */
    public final boolean isConnected(int i2, ConnectivityManager connectivityManager) {
        if (i2 != 1 && i2 != 9) {
            if (i2 != 0 || !this.state.mobileConnectionAllowed) {
                return false;
            }
        }
        NetworkInfo networkInfo = connectivityManager.getNetworkInfo(i2);
        return networkInfo != null && networkInfo.isConnected();
    }

    public final void notifyState(NetworkEvent networkEvent) {
        // Posting instead of dispatching inline makes listeners run on the handler's thread, in
        // the order events were posted.
        this.handler.post(new DispatchTask(this, false, networkEvent, 29));
    }

    // Types 1 and 9 are Wi-Fi and Ethernet; type 0 (mobile) only counts when allowed.
    public final void updateState(int i2) {
        NetworkEvent networkEvent = this.state;
        if (i2 == 1 || i2 == 9) {
            networkEvent.wifiConnected = true;
        } else {
            networkEvent.wifiConnected = false;
        }
        if (i2 == 1 || i2 == 9) {
            networkEvent.networkConnected = true;
            return;
        }
        if (i2 == 0) {
            if (networkEvent.mobileConnectionAllowed) {
                networkEvent.networkConnected = true;
                return;
            }
        }
        // Reached for mobile without permission, for 8, or for any other type.
        networkEvent.networkConnected = false;
    }

    @Override
    public final void onReceive(Context context, Intent intent) {
        Intent intent2 = intent;
        Context context2 = context;
        String action = intent.getAction();
        Log2.info("NetworkStateChangeListener", "onReceive intent : " + action, null);
        if ("android.net.conn.CONNECTIVITY_CHANGE".equals(action)) {
            // A missing extra counts as connected.
            this.connected = !intent2.getBooleanExtra("noConnectivity", false);
        } else if ("com.amazon.whisperplay.intent.mobile".equals(action)) {
            boolean booleanExtra = intent2.getBooleanExtra("com.amazon.whisperplay.intent.mobile.extra", false);
            Log2.info("NetworkStateChangeListener", "setIsMobileConnectionAllowed " + booleanExtra, null);
            this.state.mobileConnectionAllowed = booleanExtra;
        } else if ("android.bluetooth.adapter.action.STATE_CHANGED".equals(action)) {
            // Only 12 sets bluetoothEnabled. Any other value clears it, including the -1 default
            // for a missing extra.
            if (intent2.getIntExtra("android.bluetooth.adapter.extra.STATE", -1) == 12) {
                this.state.bluetoothEnabled = true;
            } else {
                this.state.bluetoothEnabled = false;
            }
        }
        boolean equals = "android.net.conn.CONNECTIVITY_CHANGE".equals(action);
        NetworkEvent networkEvent = this.state;
        if (equals || "com.amazon.whisperplay.intent.mobile".equals(action)) {
            ConnectivityManager connectivityManager = null;
            if (this.connected) {
                connectivityManager = (ConnectivityManager) context2.getSystemService("connectivity");
                if (connectivityManager == null) {
                    Log2.error("NetworkStateChangeListener", "No connectivity manager found on platform", null);
                }
            }
            // When there is no connectivity or no manager and the last network was usable (Wi-Fi,
            // Ethernet or allowed mobile), one disconnected event is posted and any pending task
            // is cancelled. If the last network was already unusable, nothing is posted.
            // activeNetworkType becomes 8 in both cases.
            if (!this.connected || connectivityManager == null) {
                int i2 = this.activeNetworkType;
                if (i2 == 9 || i2 == 1 || (networkEvent.mobileConnectionAllowed && i2 == 0)) {
                    updateState(8);
                    Future future = this.pendingTask;
                    if (future != null) {
                        future.cancel(true);
                        this.pendingTask = null;
                    }
                    notifyState(new NetworkEvent(this.state));
                }
                this.activeNetworkType = 8;
                Log2.debug("NetworkStateChangeListener", "No connectivity, returning", null);
                return;
            }
            // While the last network stays connected, nothing changes and no event is sent, so
            // repeated broadcasts for the same network produce no events.
            boolean lastConnected = isConnected(this.activeNetworkType, connectivityManager);
            Log2.debug("NetworkStateChangeListener", "lastActiveNetwork, " + this.activeNetworkType + ", is connected? " + lastConnected, null);
            if (!lastConnected) {
                // A dropped network is announced as disconnected once before a replacement is
                // looked for.
                if (this.activeNetworkType != 8) {
                    this.activeNetworkType = 8;
                    updateState(8);
                    Future future2 = this.pendingTask;
                    if (future2 != null) {
                        future2.cancel(true);
                        this.pendingTask = null;
                    }
                    notifyState(new NetworkEvent(this.state));
                }
                NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
                if (activeNetworkInfo != null) {
                    Log2.debug("NetworkStateChangeListener", "currActiveNetwork: " + activeNetworkInfo.getType() + " " + activeNetworkInfo.getTypeName(), null);
                    // If the active network is not usable, activeNetworkType stays 8 and no
                    // further event follows the disconnect.
                    if (isConnected(activeNetworkInfo.getType(), connectivityManager)) {
                        Log2.debug("NetworkStateChangeListener", "currActiveNetwork: " + activeNetworkInfo.getType() + " " + activeNetworkInfo.getTypeName() + " is connected", null);
                        this.activeNetworkType = activeNetworkInfo.getType();
                        updateState(this.activeNetworkType);
                        // networkEvent is the same object as state, so it already holds the flags
                        // updateState just set. A switch to Wi-Fi (type 1) submits the task and
                        // keeps its Future, while an allowed mobile network (type 0) posts an
                        // event immediately.
                        if (networkEvent.wifiConnected) {
                            TaskWrapper taskWrapper = new TaskWrapper();
                            taskWrapper.task = new Task2(this, 19);
                            this.pendingTask = TaskScheduler.executor.submit(new NamedRunnable("NetworkStateChangeListener", taskWrapper));
                        } else {
                            notifyState(new NetworkEvent(this.state));
                        }
                    }
                }
            }
        } else if ("android.bluetooth.adapter.action.STATE_CHANGED".equals(action)) {
            // Bluetooth changes only republish the current state and never change the network
            // type.
            notifyState(new NetworkEvent(networkEvent));
        }
    }
}

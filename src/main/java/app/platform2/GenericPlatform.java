/*
 * Runs the start and stop lifecycle of the Android platform layer. start2 opens the auth database
 * if needed and creates a background HandlerThread. It registers network and time-change receivers
 * on that thread's Handler, registers configured services with the registrar, and then queues the
 * hash database open. stop closes the auth database, unregisters both receivers, quits the thread
 * and queues the hash database close. Both methods read and reset the shared context, thread and
 * receiver fields, so start2 can run again after stop or without one, and addExternalRoutes
 * separately adds transport routes to the local device.
 */
package app.platform2;

import auth.AuthDataStorageProvider;
import auth.AuthenticationProvider;

import common.Log2;
import common.NetworkEvent;
import common.TaskScheduler;

import config.ServiceConfig;

import platform.core.PlatformCoreManager;

import app.device2.DeviceInfo;
import app.device2.Route2;
import app.device2.Service2;
import app.device2.ServiceFlags;

import app.discovery2.CacheTrimTask;
import app.discovery2.RegistrarService;
import discovery.ServiceRecord;

import hash.HashDatabaseHelper;

import storage.AuthDatabaseHelper;
import storage.ServiceEntry;

import time.TimeChangeReceiver;

import app.transport.ExtendedTransportFactory;
import app.transport.TransportHandle;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.IntentFilter;
import android.database.sqlite.SQLiteOpenHelper;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;

public final class GenericPlatform implements ErrorCode {
    private static final String TAG = "GenericAndroidPlatform";

    /**
     * Keyed by Class. Both start2 and stop expect an AuthDataStorageProvider entry here and throw
     * NullPointerException without one.
     */
    public HashMap services;

    public Handler handler;

    public HandlerThread handlerThread;

    public Context context;

    public AuthDataStorageProvider authStorageProvider;

    public DeviceInfo device;

    public ServiceConfig serviceConfig;

    public HashDatabaseHelper hashDatabase;

    public TimeChangeReceiver timeChangeReceiver;

    public NetworkStateReceiver networkStateReceiver;

    /**
     * Accepts null input and logs unregister failures instead of throwing, for example for a
     * receiver that was never registered. Callers therefore clear their own field whatever the
     * outcome.
     */
    public static void unregisterReceiver(Context context, BroadcastReceiver broadcastReceiver) {
        if (context != null && broadcastReceiver != null) {
            try {
                context.unregisterReceiver(broadcastReceiver);
            } catch (Exception e2) {
                Log2.warn(TAG, "Could not deregister receiver", e2);
            }
        } else {
            Log2.debug(TAG, "Fail to deregister receiver due to invalid input, context=" + context + ", receiver=" + broadcastReceiver, null);
        }
    }

    public final void start2() {
        Log2.debug(TAG, "Starting.", null);
        AuthDataStorageProvider authProvider = (AuthDataStorageProvider) this.services.get(AuthDataStorageProvider.class);
        boolean isOpen;
        // isOpen is static on AuthDatabaseHelper and is read under the helper's lock, the same
        // lock stop holds when it clears the flag.
        synchronized (authProvider.dbHelper) {
            isOpen = AuthDatabaseHelper.isOpen;
        }
        if (!isOpen) {
            authProvider.dbHelper.open();
        }
        // Receivers and the handler thread are set up only when a context is present. Without one,
        // start2 still registers services and queues the hash database open.
        if (this.context != null) {
            HandlerThread handlerThread = this.handlerThread;
            // A thread left from an earlier start is torn down with its receivers first, so a
            // second start2 without stop leaves no duplicate thread or registration. Because both
            // receiver fields are nulled here, the null checks below always build fresh receivers
            // on this path.
            if (handlerThread != null) {
                unregisterReceiver(this.context, this.networkStateReceiver);
                this.networkStateReceiver = null;
                unregisterReceiver(this.context, this.timeChangeReceiver);
                this.timeChangeReceiver = null;
                handlerThread.quit();
                this.handlerThread.interrupt();
                this.handlerThread = null;
            }
            HandlerThread handlerThread2 = new HandlerThread(TAG);
            this.handlerThread = handlerThread2;
            handlerThread2.start();
            // getLooper blocks until the new thread has prepared its Looper, so the Handler is
            // bound to the background thread and receiver callbacks run there.
            Looper looper = this.handlerThread.getLooper();
            Handler handler = new Handler(looper);
            this.handler = handler;
            Log2.debug(TAG, "Seting up network state change listener, listner=" + this.networkStateReceiver, null);
            if (this.networkStateReceiver == null) {
                Context context = this.context;
                NetworkStateReceiver networkStateReceiver = new NetworkStateReceiver();
                // The receiver uses 8 for no active network, and updateState(8) clears both
                // connected flags.
                networkStateReceiver.activeNetworkType = 8;
                networkStateReceiver.connected = false;
                networkStateReceiver.pendingTask = null;
                networkStateReceiver.handler = handler;
                NetworkEvent networkEvent = new NetworkEvent();
                networkEvent.mobileConnectionAllowed = false;
                networkEvent.bluetoothEnabled = false;
                networkEvent.wifiConnected = false;
                networkEvent.networkConnected = false;
                networkStateReceiver.state = networkEvent;
                // Starts at 8 and takes the active network's type only when a ConnectivityManager
                // and an active network both exist. For example, with Wi-Fi active the type is 1,
                // and updateState then sets wifiConnected and networkConnected to true.
                int i2 = 8;
                if (context != null) {
                    ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService("connectivity");
                    if (connectivityManager == null) {
                        Log2.error("NetworkStateChangeListener", "isWifiOrEthernetConnected: returning false: No connectivity manager found", null);
                    } else {
                        NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
                        if (activeNetworkInfo == null) {
                            Log2.debug("NetworkStateChangeListener", "isWifiOrEthernetConnected: returning false: No active network", null);
                        } else {
                            i2 = activeNetworkInfo.getType();
                            Log2.debug("NetworkStateChangeListener", "isWifiOrEthernetConnected: current active network: " + i2, null);
                        }
                    }
                }
                networkStateReceiver.activeNetworkType = i2;
                networkStateReceiver.updateState(i2);
                // These flags are forced false after updateState, which had already read
                // mobileConnectionAllowed as false. A mobile network (type 0) therefore reports
                // networkConnected false until a later mobile-permission broadcast allows it.
                networkStateReceiver.state.bluetoothEnabled = false;
                Log2.info("NetworkStateChangeListener", "setIsMobileConnectionAllowed false", null);
                networkStateReceiver.state.mobileConnectionAllowed = false;
                // networkEvent is the receiver's state object, so the new event is built from the
                // flags just computed and is posted through the new handler.
                networkStateReceiver.notifyState(new NetworkEvent(networkEvent));
                this.networkStateReceiver = networkStateReceiver;
                try {
                    Log2.info(TAG, "Registering network state change listener, listener=" + this.networkStateReceiver, null);
                    Context context2 = this.context;
                    NetworkStateReceiver networkStateReceiver2 = this.networkStateReceiver;
                    IntentFilter intentFilter = new IntentFilter();
                    intentFilter.addAction("com.amazon.whisperplay.intent.mobile");
                    intentFilter.addAction("android.net.conn.CONNECTIVITY_CHANGE");
                    // Passing the handler makes onReceive run on the background thread. On failure
                    // the field is cleared and a RuntimeException is thrown, so start2 ends before
                    // the time receiver, the service registration and the hash database step.
                    context2.registerReceiver(networkStateReceiver2, intentFilter, null, handler);
                } catch (Exception e2) {
                    this.networkStateReceiver = null;
                    throw new RuntimeException("Starting NetworkStateChangeListener failed", e2);
                }
            }
            Handler handler2 = this.handler;
            if (this.timeChangeReceiver == null) {
                // Listens for clock and time-zone changes on the same background handler. A
                // registration failure clears the field and ends start2 in the same way as the
                // network receiver.
                TimeChangeReceiver receiver = this.timeChangeReceiver = new TimeChangeReceiver();
                try {
                    Context context3 = this.context;
                    IntentFilter intentFilter2 = new IntentFilter();
                    intentFilter2.addAction("android.intent.action.TIME_SET");
                    intentFilter2.addAction("android.intent.action.TIMEZONE_CHANGED");
                    context3.registerReceiver(receiver, intentFilter2, null, handler2);
                } catch (Exception e2) {
                    this.timeChangeReceiver = null;
                    throw new RuntimeException("Starting timeChangeListener failed");
                }
            }
        }
        RegistrarService registrar = PlatformCoreManager.getInstance().getRegistrar();
        ServiceConfig config = this.serviceConfig;
        List startableServices = (List) config.startableServices;
        List sessionServices = (List) config.sessionServices;
        // Session services are put into the registrar by sid, and null entries are skipped. A
        // later entry with the same sid replaces an earlier one.
        for (ServiceEntry serviceEntry : (List<ServiceEntry>) sessionServices) {
            if (serviceEntry != null) {
                registrar.serviceSessions.put(serviceEntry.getDescription().sid, serviceEntry);
            }
        }
        ArrayList arrayList = new ArrayList();
        // Each startable service is either skipped or added to parsedServices and the device store
        // and collected for announcement. A restricted service is skipped when no
        // AuthenticationProvider is registered. A service whose existing record matches its
        // description is skipped as unchanged.
        for (ServiceEntry serviceEntry2 : (List<ServiceEntry>) startableServices) {
            Service2 description = serviceEntry2.getDescription();
            String str = description.sid;
            boolean restricted = Log2.hasFlag(serviceEntry2.getDescription().flags, ServiceFlags.RESTRICTED);
            String str2 = serviceEntry2.packageName;
            if (restricted && ((AuthenticationProvider) PlatformCoreManager.getInstance().getService(AuthenticationProvider.class)) == null) {
                Log2.warn("RegistrarService", Q.i_2.i("Ignoring invalid service ", str, " from package ", str2), null);
                continue;
            }
            ServiceRecord record = (ServiceRecord) registrar.serviceRecords.get(str);
            if (record != null && record.description.matches(description)) {
                Log2.debug("RegistrarService", "Re-installing with no change, ignore, sid=" + str, null);
                continue;
            }
            Log2.info("RegistrarService", Q.i_2.i("Adding startable service ", str, " from package ", str2), null);
            registrar.parsedServices.put(str, serviceEntry2);
            DeviceInfo localDevice = Log2.getLocalDevice();
            registrar.deviceStore.addService(description, localDevice);
            arrayList.add(description);
        }
        Log2.debug("RegistrarService", "services added for announcement=" + arrayList.size(), null);
        // A re-announce task is scheduled only when at least one service was added and
        // searchState.update reports a change.
        if (!arrayList.isEmpty() && registrar.searchState.update(arrayList)) {
            TaskScheduler.runAsync(new CacheTrimTask(registrar, 1), "RegistrarService_reAnnounce");
        }
        // The hash database opens asynchronously, so it may not be ready when start2 returns.
        TaskScheduler.runAsync(new DatabaseTask(this, 0), "GenericAndroidPlatform_hashStart");
        Log2.debug(TAG, "Started.", null);
    }

    /**
     * Closes the auth database under its lock and resets the static handle and isOpen flag, so the
     * next start2 reopens it. Close errors are logged and the reset still happens.
     */
    public final void stop() {
        SQLiteOpenHelper helper = ((AuthDataStorageProvider) this.services.get(AuthDataStorageProvider.class)).dbHelper;
        synchronized (helper) {
            try {
                helper.close();
            } catch (Exception e2) {
                Log2.error("AuthDataStorageProviderImpl", "Unable to close database!", e2);
            }
            AuthDatabaseHelper.database = null;
            AuthDatabaseHelper.isOpen = false;
        }
        Log2.debug(TAG, "Stopping.", null);
        // Without a context nothing was registered, so only the database steps run.
        if (this.context != null) {
            Log2.info(TAG, "Tearing down network state change listener, listner=" + this.networkStateReceiver, null);
            NetworkStateReceiver networkStateReceiver = this.networkStateReceiver;
            if (networkStateReceiver != null) {
                unregisterReceiver(this.context, networkStateReceiver);
                this.networkStateReceiver = null;
            }
            Log2.info(TAG, "Tearing down time change listener", null);
            TimeChangeReceiver receiver = this.timeChangeReceiver;
            if (receiver != null) {
                unregisterReceiver(this.context, receiver);
                this.timeChangeReceiver = null;
            }
            HandlerThread handlerThread = this.handlerThread;
            if (handlerThread != null) {
                // quit stops the Looper without running messages still queued, and interrupt wakes
                // the thread if it is blocked. The field is nulled so a later start2 creates a new
                // thread.
                handlerThread.quit();
                this.handlerThread.interrupt();
                this.handlerThread = null;
            }
        }
        // The close runs through TaskScheduler, so it may finish after stop returns.
        TaskScheduler.runAsync(new DatabaseTask(this, 1), "GenericAndroidPlatform_hashStop");
        Log2.debug(TAG, "Stopped.", null);
    }

    /**
     * Collects channels from ServiceLocator that report themselves available and logs an error and
     * returns when there are none. It then asks each channel again whether it is available and, if
     * so, adds its non-null route to the local device under the channel id. A channel that becomes
     * unavailable between the two checks is skipped, and a caught exception for one channel is
     * logged as a warning while the loop moves on to the next.
     */
    public final void addExternalRoutes() {
        Collection values = ServiceLocator.getInstance().channels.values();
        ArrayList arrayList = new ArrayList<>(values.size());
        if (values.size() > 0) {
            for (TransportHandle transportHandle : (Collection<TransportHandle>) values) {
                if (transportHandle.isAvailable()) {
                    arrayList.add(transportHandle);
                }
            }
        } else {
            // An empty channel map leaves the list null, which the check below treats the same as
            // finding no available channel.
            arrayList = null;
        }
        ExtendedTransportFactory[] extendedTransportFactoryArr;
        if (arrayList == null) {
            extendedTransportFactoryArr = null;
        } else {
            extendedTransportFactoryArr = new ExtendedTransportFactory[arrayList.size()];
            arrayList.toArray(extendedTransportFactoryArr);
        }
        if (extendedTransportFactoryArr == null || extendedTransportFactoryArr.length == 0) {
            Log2.error(TAG, "No external channel is available", null);
            return;
        }
        for (ExtendedTransportFactory extendedTransportFactory : extendedTransportFactoryArr) {
            if (extendedTransportFactory.isAvailable()) {
                try {
                    if (false) {
                        throw (Gd.e_2) null;
                    }
                    Route2 route = extendedTransportFactory.getRoute();
                    if (route != null) {
                        this.device.addRoute(extendedTransportFactory.getChannelId(), route);
                    }
                } catch (Gd.e_2 e2) {
                    Log2.warn(TAG, "Couldn't add route for channel: " + extendedTransportFactory.getChannelId() + ". Reason :" + e2.getMessage(), null);
                }
            }
        }
    }
}

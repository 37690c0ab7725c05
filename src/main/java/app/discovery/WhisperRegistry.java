package app.discovery;

import android.os.Build;
import android.util.Log;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import platform.Log2;
import platform.RegistrarHandle;
import platform.ServiceHandle;
import discovery.DiscoveryListener;
import app.worker.CallbackProcessor;
import app.worker.WPServer;
import devices.DeviceCapabilities;
import app.device2.DeviceInfo;
import app.device2.DeviceService3;
import app.device2.ExtendedDeviceInfo;
import app.device2.UserListener;

/**
 * This class manages the registrar and other long term information we need fromt the Whisperplay Discovery service
 */
public abstract class WhisperRegistry {
    // Registrar handle used when querying devices
    public static RegistrarHandle registrar;
    // Manages the current registrarListener
    public static WPServer callbackHandler;
    public static final HashMap discoveredDevices = new HashMap();
    // monitor for synchronizing the registrar
    public static final Object registrarLock = new Object();
    // monitor for synchronizing the callbackHandler
    public static final Object handlerLock = new Object();
    // boolean flag denoting the callback Handler is ready
    public static volatile boolean handlerReady = false;
    public static String appId;
    public static String deviceName;
    // Player listener interface to interact with
    public static DiscoveryListener playerListener;
    public static final EmptyHolder connectionLock = new EmptyHolder();

    /**
     * Initializes a registrarListener with our currently discovered device list
     */
    public static void initRegistrarListener() {
        ServiceHandle serviceHandle = null;
        try {
            // The connection is closed in finally on every path.
            serviceHandle = Log2.openRegistrarConnection();
            DeviceService3 client = (DeviceService3)serviceHandle.getClient();
            if (callbackHandler != null) {
                // The whole search and every playerDiscovered callback run while registrarLock is
                // held.
                synchronized (registrarLock) {
                    // Requires a RegistrarListener processor in callbackHandler.
                    client.updateDeviceRecord(((CallbackProcessor)callbackHandler.findProcessorByClass(RegistrarListener.class)).userListener);
                    Log.i("WPControllerAdapter", "initRegistrarListener - searchAll");
                    List<String> recordNames = client.getRecordNames();
                    if (recordNames != null) {
                        // "tcomm" is left out of the saved names. A null list becomes empty, so
                        // saveRecords always receives a list.
                        recordNames.remove("tcomm");
                    } else {
                        recordNames = new ArrayList();
                    }
                    client.saveRecords((String)null, recordNames, false);
                    ArrayList<DeviceInfo> devices = findRoutableDevices(client, registrar);
                    Iterator iterator = devices.iterator();

                    while(iterator.hasNext()) {
                        DeviceInfo s = (DeviceInfo)iterator.next();
                        // A failing listener callback is logged and does not stop the remaining
                        // devices.
                        try {
                            playerListener.playerDiscovered(new DiscoveredPlayer(s));
                        } catch (Exception e) {
                            Log.e("WPControllerAdapter", "Exception in client discovery callback", e);
                        }
                    }

                    Log.i("WPControllerAdapter", "Number of initial devices supporting:" + devices.size());
                }
            } else {
                Log.e("WPControllerAdapter", "initRegistrar - CallbackHandler was null");
            }
        } catch (Dd.d_2 e) {
            Log.e("WPControllerAdapter", "TException connecting to registrar", e);
        } finally {
            if(serviceHandle!=null)serviceHandle.close();
        }
    }

    /**
     * Waits until the callback handler is ready, then returns its device callback with the SDK version attached
     */
    public static final UserListener getHandler() {
        synchronized (handlerLock) {
            // The loop rechecks the flag after each wake-up. An interrupt is logged, the interrupt
            // status is restored, and the wait ends with null.
            while (!handlerReady) {
                try {
                    Log.d("WPControllerAdapter", "getHandler - wait for WhisperPlayAvailable");
                    handlerLock.wait();
                } catch (InterruptedException e) {
                    Log.e("WPControllerAdapter", "InterruptedException msg=" + e);
                    Thread.currentThread().interrupt();
                    return null;
                }
            }
        }

        if (callbackHandler != null) {
            // Requires a RemoteHandle processor in callbackHandler.
            UserListener handler = ((CallbackProcessor)callbackHandler.findProcessorByClass(RemoteHandle.class)).userListener;
            if (handler.device.extendedInfo == null) {
                handler.device.extendedInfo = new ExtendedDeviceInfo();
            }

            handler.device.extendedInfo.manufacturer = Build.MANUFACTURER;
            handler.device.extendedInfo.model = Build.MODEL;
            DeviceCapabilities capabilities = new DeviceCapabilities();
            Object c = new HashMap();
            // An existing capabilities object and its attribute map are reused and changed in
            // place. New ones are created only when absent.
            capabilities = handler.device.extendedInfo.capabilities;
            if (capabilities!=null){
                if (capabilities.attributes != null) {
                    c = capabilities.attributes;
                }
            } else {
                capabilities = new DeviceCapabilities();
            }

            ((Map)c).put("FlingSDKVersion", "1.4.0");
            // Every returned handler carries the SDK version attribute.
            capabilities.attributes = (Map)c;
            handler.device.extendedInfo.capabilities = capabilities;
            return handler;
        } else {
            Log.e("WPControllerAdapter", "getHandler - mCallbackHandler was null");
            return null;
        }
    }

    /**
     * Returns the devices of the given DeviceService3 that have routes other than only "cloud"
     * @param r Registrar Handle instance
     */
    public static ArrayList<DeviceInfo> findRoutableDevices(DeviceService3 client, RegistrarHandle r) {
        // The query result must not be null.
        List<DeviceInfo> deviceInfos = client.queryRecords(r);
        ArrayList<DeviceInfo> devices = new ArrayList();
        Iterator iterator = deviceInfos.iterator();

        while(iterator.hasNext()) {
            DeviceInfo d = (DeviceInfo)iterator.next();
            Map<String, String> routes = d.routes;
            // Devices with null routes are dropped.
            if (routes != null) {
                Log.d("WPControllerAdapter", "device=" + d.identifier + " routes=" + routes.keySet().toString());
                // A device is kept when it has at least one route and its routes are not only
                // "cloud". For example, {cloud} is dropped, {cloud, inet} is kept, and {} is
                // dropped.
                if (routes.size() > 0 && (!routes.containsKey("cloud") || routes.size() != 1)) {
                    devices.add(d);
                }
            }
        }

        return devices;
    }
}

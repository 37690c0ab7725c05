// Replacement for Connect SDK (not served by any registry): written from the app's callers, not from the SDK's source.
package com.connectsdk.device;

import com.connectsdk.service.DeviceService;
import com.connectsdk.service.capability.CapabilityMethods;
import com.connectsdk.service.capability.Launcher;
import com.connectsdk.service.capability.MediaControl;
import com.connectsdk.service.capability.MediaPlayer;
import com.connectsdk.service.command.ServiceCommandError;
import com.connectsdk.service.config.ServiceDescription;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * A TV found on the network (or rebuilt from JSON), with the services it was found with. Connecting connects its
 * services; the device is ready when one of them is connected.
 */
public class ConnectableDevice {
    private String id;
    private String ipAddress;
    private String friendlyName;
    private String modelName;
    private String modelNumber;
    private String manufacturer;
    private String serviceId;
    private DeviceService.PairingType pairingType = DeviceService.PairingType.NONE;
    private final Map<String, DeviceService> services = Collections.synchronizedMap(new LinkedHashMap<>());
    private final List<ConnectableDeviceListener> listeners = new CopyOnWriteArrayList<>();

    public ConnectableDevice() {
        id = UUID.randomUUID().toString();
    }

    /** Rebuilds a device from toJSONObject's output, services included. */
    public ConnectableDevice(JSONObject json) {
        id = json.optString("id", UUID.randomUUID().toString());
        ipAddress = json.optString("ipAddress", null);
        friendlyName = json.optString("friendlyName", null);
        modelName = json.optString("modelName", null);
        modelNumber = json.optString("modelNumber", null);
        manufacturer = json.optString("manufacturer", null);
        JSONObject servicesJson = json.optJSONObject("services");
        if (servicesJson != null) {
            Iterator<String> keys = servicesJson.keys();
            while (keys.hasNext()) {
                DeviceService service = DeviceService.getService(servicesJson.optJSONObject(keys.next()));
                if (service != null) addService(service);
            }
        }
    }

    public String getId() { return id; }
    public void setId(String id) { this.id = id; }
    public String getIpAddress() { return ipAddress; }
    public void setIpAddress(String ipAddress) { this.ipAddress = ipAddress; }
    public String getFriendlyName() { return friendlyName; }
    public void setFriendlyName(String friendlyName) { this.friendlyName = friendlyName; }
    public String getModelName() { return modelName; }
    public void setModelName(String modelName) { this.modelName = modelName; }
    public String getModelNumber() { return modelNumber; }
    public void setModelNumber(String modelNumber) { this.modelNumber = modelNumber; }
    public String getManufacturer() { return manufacturer; }
    public void setManufacturer(String manufacturer) { this.manufacturer = manufacturer; }

    /** The id set on the device, else the ids of its services joined by ", " (null with no service). */
    public String getServiceId() {
        if (serviceId != null) return serviceId;
        List<String> ids = new ArrayList<>();
        for (DeviceService s : getServices()) {
            if (s.getServiceName() != null) ids.add(s.getServiceName());
        }
        return ids.isEmpty() ? null : String.join(", ", ids);
    }

    public void setServiceId(String serviceId) { this.serviceId = serviceId; }

    public Collection<DeviceService> getServices() {
        synchronized (services) {
            return new ArrayList<>(services.values());
        }
    }

    /** The description of the first service, or null. */
    public ServiceDescription getServiceDescription() {
        Collection<DeviceService> all = getServices();
        return all.isEmpty() ? null : all.iterator().next().getServiceDescription();
    }

    /** Adds a service (one per service id); the device takes its fields from the service's description when unset. */
    public void addService(DeviceService service) {
        ServiceDescription d = service.getServiceDescription();
        if (ipAddress == null) ipAddress = d.getIpAddress();
        if (friendlyName == null) friendlyName = d.getFriendlyName();
        if (manufacturer == null) manufacturer = d.getManufacturer();
        if (modelName == null) modelName = d.getModelName();
        if (modelNumber == null) modelNumber = d.getModelNumber();
        service.setListener(serviceListener);
        service.setPairingType(pairingType);
        services.put(service.getServiceName() == null ? service.getClass().getSimpleName() : service.getServiceName(), service);
    }

    public void removeService(DeviceService service) {
        synchronized (services) {
            services.values().remove(service);
        }
    }

    /** A copy, so callers may remove listeners while walking it. */
    public List<ConnectableDeviceListener> getListeners() {
        return new ArrayList<>(listeners);
    }

    public void addListener(ConnectableDeviceListener listener) {
        if (!listeners.contains(listener)) listeners.add(listener);
    }

    public void removeListener(ConnectableDeviceListener listener) {
        listeners.remove(listener);
    }

    public void setPairingType(DeviceService.PairingType pairingType) {
        this.pairingType = pairingType;
        for (DeviceService s : getServices()) s.setPairingType(pairingType);
    }

    public void sendPairingKey(String pairingKey) {
        for (DeviceService s : getServices()) s.sendPairingKey(pairingKey);
    }

    /**
     * This stub returns true as soon as any one service is connected, whereas Connect SDK's own
     * device counts itself connected only when every connectable service is.
     */
    public boolean isConnected() {
        for (DeviceService s : getServices()) {
            if (s.isConnected()) return true;
        }
        return false;
    }

    public void connect() {
        for (DeviceService s : getServices()) {
            if (!s.isConnected()) s.connect();
        }
    }

    public void disconnect() {
        for (DeviceService s : getServices()) s.disconnect();
    }

    public boolean hasCapability(String capability) {
        for (DeviceService s : getServices()) {
            if (s.hasCapability(capability)) return true;
        }
        return false;
    }

    /** The first service offering the capability, or null. */
    public <T extends CapabilityMethods> T getCapability(Class<T> capability) {
        for (DeviceService s : getServices()) {
            T api = s.getAPI(capability);
            if (api != null) return api;
        }
        return null;
    }

    public Launcher getLauncher() {
        return getCapability(Launcher.class);
    }

    public MediaPlayer getMediaPlayer() {
        return getCapability(MediaPlayer.class);
    }

    public MediaControl getMediaControl() {
        return getCapability(MediaControl.class);
    }

    public JSONObject toJSONObject() {
        JSONObject json = new JSONObject();
        try {
            json.put("id", id);
            json.put("ipAddress", ipAddress);
            json.put("friendlyName", friendlyName);
            json.put("modelName", modelName);
            json.put("modelNumber", modelNumber);
            json.put("manufacturer", manufacturer);
            JSONObject servicesJson = new JSONObject();
            for (DeviceService s : getServices()) {
                servicesJson.put(s.getServiceName() == null ? s.getClass().getSimpleName() : s.getServiceName(), s.toJSONObject());
            }
            json.put("services", servicesJson);
        } catch (JSONException ignored) {
            // keys are never null
        }
        return json;
    }

    /** Events from the services, passed on to the device's listeners. */
    private final DeviceService.DeviceServiceListener serviceListener = new DeviceService.DeviceServiceListener() {
        @Override
        public void onConnectionSuccess(DeviceService service) {
            // Fires onDeviceReady on each service's success with no check that the device as a
            // whole is connected, unlike Connect SDK, which checks isConnected first.
            for (ConnectableDeviceListener l : listeners) l.onDeviceReady(ConnectableDevice.this);
        }

        @Override
        public void onPairingRequired(DeviceService service, DeviceService.PairingType pairingType) {
            for (ConnectableDeviceListener l : listeners) l.onPairingRequired(ConnectableDevice.this, service, pairingType);
        }

        @Override
        public void onConnectionFailure(DeviceService service, ServiceCommandError error) {
            for (ConnectableDeviceListener l : listeners) l.onConnectionFailed(ConnectableDevice.this, error);
        }

        @Override
        public void onDisconnect(DeviceService service, ServiceCommandError error) {
            for (ConnectableDeviceListener l : listeners) l.onDeviceDisconnected(ConnectableDevice.this);
        }
    };

    @Override
    public String toString() {
        return "ConnectableDevice{" + friendlyName + " " + ipAddress + " " + getServiceId() + "}";
    }
}

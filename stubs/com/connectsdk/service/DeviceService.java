// Replacement for Connect SDK (not served by any registry): written from the app's callers, not from the SDK's source.
package com.connectsdk.service;

import com.connectsdk.service.capability.CapabilityMethods;
import com.connectsdk.service.capability.listeners.ResponseListener;
import com.connectsdk.service.command.ServiceCommandError;
import com.connectsdk.service.config.ServiceDescription;
import com.connectsdk.service.sessions.LaunchSession;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * One way of talking to a device (webOS, DLNA, Roku, Cast, Fire TV). A subclass declares its ID and, when found by
 * SSDP, its search target (static discoveryFilter()). This base has no device behind it: connect fails.
 */
public abstract class DeviceService {
    public enum PairingType { NONE, FIRST_SCREEN, PIN_CODE, MIXED }

    /** How a service reports its connection to the device that holds it. */
    public interface DeviceServiceListener {
        void onConnectionSuccess(DeviceService service);

        void onPairingRequired(DeviceService service, PairingType pairingType);

        void onConnectionFailure(DeviceService service, ServiceCommandError error);

        void onDisconnect(DeviceService service, ServiceCommandError error);
    }

    protected final ServiceDescription serviceDescription;
    protected DeviceServiceListener listener;
    protected PairingType pairingType = PairingType.NONE;

    protected DeviceService(ServiceDescription serviceDescription) {
        this.serviceDescription = serviceDescription;
    }

    public ServiceDescription getServiceDescription() {
        return serviceDescription;
    }

    public String getServiceName() {
        return serviceDescription.getServiceID();
    }

    public PairingType getPairingType() {
        return pairingType;
    }

    public void setPairingType(PairingType pairingType) {
        this.pairingType = pairingType;
    }

    public void setListener(DeviceServiceListener listener) {
        this.listener = listener;
    }

    public boolean isConnected() {
        return false;
    }

    public void connect() {
        if (listener != null) {
            listener.onConnectionFailure(this, new ServiceCommandError(getClass().getSimpleName() + " has no connection in this replacement"));
        }
    }

    public void disconnect() {
    }

    public void sendPairingKey(String pairingKey) {
    }

    /** Capability names, such as "MediaControl.Position". */
    public List<String> getCapabilities() {
        // This is always empty here, so hasCapability is false for every service that doesn't
        // override it; in Connect SDK each service reports its own capability list.
        return new ArrayList<>();
    }

    public boolean hasCapability(String capability) {
        return getCapabilities().contains(capability);
    }

    @SuppressWarnings("unchecked")
    public <T extends CapabilityMethods> T getAPI(Class<T> capability) {
        return capability.isInstance(this) ? (T) this : null;
    }

    public void closeLaunchSession(LaunchSession launchSession, ResponseListener<Object> listener) {
        if (listener != null) listener.onError(new ServiceCommandError("nothing to close"));
    }

    public JSONObject toJSONObject() {
        JSONObject json = new JSONObject();
        try {
            json.put("class", getClass().getSimpleName());
            json.put("description", serviceDescription.toJSONObject());
        } catch (JSONException ignored) {
            // keys are never null
        }
        return json;
    }

    /** Takes back what a subclass wrote as "config" in its toJSONObject (such as a pairing key). */
    protected void readConfig(JSONObject config) {
    }

    /** A new service of the given class for a description, or null when the class can't be made. */
    public static DeviceService getService(Class<? extends DeviceService> serviceClass, ServiceDescription description) {
        try {
            return serviceClass.getConstructor(ServiceDescription.class).newInstance(description);
        } catch (ReflectiveOperationException e) {
            return null;
        }
    }

    /**
     * Rebuilds a service, with its config, from JSON written by toJSONObject. The record is looked up in the object
     * itself, or in a device's JSON (its "services"), or in a map of services: the first record with a "class" wins.
     * Null if none.
     */
    @SuppressWarnings("unchecked")
    public static DeviceService getService(JSONObject json) {
        if (json == null) return null;
        String className = json.optString("class", "");
        if (!className.isEmpty()) {
            try {
                Class<?> cls = Class.forName(DeviceService.class.getPackage().getName() + "." + className);
                JSONObject description = json.optJSONObject("description");
                DeviceService service = getService((Class<? extends DeviceService>) cls,
                        description == null ? new ServiceDescription() : ServiceDescription.fromJSONObject(description));
                JSONObject config = json.optJSONObject("config");
                if (service != null && config != null) service.readConfig(config);
                return service;
            } catch (ClassNotFoundException e) {
                return null;
            }
        }
        JSONObject services = json.optJSONObject("services");
        if (services != null) return getService(services);
        Iterator<String> keys = json.keys();
        while (keys.hasNext()) {
            JSONObject inner = json.optJSONObject(keys.next());
            if (inner != null && inner.has("class")) return getService(inner);
        }
        return null;
    }

    @Override
    public String toString() {
        return getClass().getSimpleName() + "{" + serviceDescription + "}";
    }
}

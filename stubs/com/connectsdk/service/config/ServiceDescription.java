// Replacement for Connect SDK (not served by any registry): written from the app's callers, not from the SDK's source.
package com.connectsdk.service.config;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/** What discovery learnt about one service of a device: address, port, ids and the description's fields. */
public class ServiceDescription {
    private String serviceID;
    private String uuid;
    private String ipAddress;
    private int port;
    private String serviceFilter;
    private String locationUrl;
    private String friendlyName;
    private String manufacturer;
    private String modelName;
    private String modelNumber;
    private List<String> serviceTypes = new ArrayList<>();

    public ServiceDescription() {
    }

    public String getServiceID() { return serviceID; }
    public void setServiceID(String serviceID) { this.serviceID = serviceID; }
    public String getUUID() { return uuid; }
    public void setUUID(String uuid) { this.uuid = uuid; }
    public String getIpAddress() { return ipAddress; }
    public void setIpAddress(String ipAddress) { this.ipAddress = ipAddress; }
    public int getPort() { return port; }
    public void setPort(int port) { this.port = port; }
    public String getServiceFilter() { return serviceFilter; }
    public void setServiceFilter(String serviceFilter) { this.serviceFilter = serviceFilter; }
    public String getLocationUrl() { return locationUrl; }
    public void setLocationUrl(String locationUrl) { this.locationUrl = locationUrl; }
    public String getFriendlyName() { return friendlyName; }
    public void setFriendlyName(String friendlyName) { this.friendlyName = friendlyName; }
    public String getManufacturer() { return manufacturer; }
    public void setManufacturer(String manufacturer) { this.manufacturer = manufacturer; }
    public String getModelName() { return modelName; }
    public void setModelName(String modelName) { this.modelName = modelName; }
    public String getModelNumber() { return modelNumber; }
    public void setModelNumber(String modelNumber) { this.modelNumber = modelNumber; }
    /** The serviceType entries of the device description. */
    public List<String> getServiceTypes() { return serviceTypes; }
    public void setServiceTypes(List<String> serviceTypes) { this.serviceTypes = serviceTypes; }

    public JSONObject toJSONObject() {
        JSONObject json = new JSONObject();
        try {
            json.put("serviceId", serviceID);
            json.put("uuid", uuid);
            json.put("ipAddress", ipAddress);
            json.put("port", port);
            json.put("serviceFilter", serviceFilter);
            json.put("locationUrl", locationUrl);
            json.put("friendlyName", friendlyName);
            json.put("manufacturer", manufacturer);
            json.put("modelName", modelName);
            json.put("modelNumber", modelNumber);
        } catch (JSONException ignored) {
            // keys are never null
        }
        return json;
    }

    public static ServiceDescription fromJSONObject(JSONObject json) {
        ServiceDescription d = new ServiceDescription();
        d.serviceID = json.optString("serviceId", null);
        d.uuid = json.optString("uuid", null);
        d.ipAddress = json.optString("ipAddress", null);
        d.port = json.optInt("port", 0);
        d.serviceFilter = json.optString("serviceFilter", null);
        d.locationUrl = json.optString("locationUrl", null);
        d.friendlyName = json.optString("friendlyName", null);
        d.manufacturer = json.optString("manufacturer", null);
        d.modelName = json.optString("modelName", null);
        d.modelNumber = json.optString("modelNumber", null);
        return d;
    }

    @Override
    public String toString() {
        return "ServiceDescription{" + serviceID + " " + ipAddress + ":" + port + " " + friendlyName + "}";
    }
}

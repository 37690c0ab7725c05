// Plain stand-in for the Samsung multiscreen SDK (a device library, not served by any registry): written from the app's callers.
package com.samsung.multiscreen;

import android.content.Context;
import android.net.Uri;

import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Plain stand-in for the Samsung multiscreen SDK (a device library): a TV's multiscreen service,
 * found by reading the TV's service description (JSON with "id" and "name") at its API address.
 */
public class Service {
    private final String id;
    private final String name;
    private final Uri uri;

    Service(String id, String name, Uri uri) {
        this.id = id;
        this.name = name;
        this.uri = uri;
    }

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public Uri getUri() {
        return uri;
    }

    /** Reads the description on a background thread; the result is given on that thread. */
    public static void getByURI(Uri uri, long timeoutMillis, Result<Service> result) {
        new Thread(() -> {
            Service service;
            try {
                HttpURLConnection connection = (HttpURLConnection) new URL(uri.toString()).openConnection();
                connection.setConnectTimeout((int) timeoutMillis);
                connection.setReadTimeout((int) timeoutMillis);
                try (InputStream in = connection.getInputStream()) {
                    ByteArrayOutputStream out = new ByteArrayOutputStream();
                    byte[] buffer = new byte[4096];
                    for (int n; (n = in.read(buffer)) > 0; ) out.write(buffer, 0, n);
                    JSONObject json = new JSONObject(out.toString("UTF-8"));
                    service = new Service(json.getString("id"), json.optString("name"), uri);
                } finally {
                    connection.disconnect();
                }
            } catch (Exception e) {
                result.onError(Error.create(-1, "SERVICE_NOT_FOUND", String.valueOf(e.getMessage())));
                return;
            }
            result.onSuccess(service);
        }, "multiscreen-getByURI").start();
    }

    /** The search shared by the process. */
    public static synchronized Search search(Context context) {
        if (Search.instance == null) Search.instance = new Search();
        return Search.instance;
    }
}

/*
 * Runs one of two heartbeat jobs, chosen by the action given at construction. Action 0 reads and
 * clears every stored heartbeat and returns them as an encoded header; any other value records the
 * current time together with the user agent. Both jobs lock on the controller, so a record never
 * lands between a read and its clear.
 */
package heartbeat;

import android.util.Base64OutputStream;

import app.compat.bridge.SettingsProvider;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.concurrent.Callable;
import java.util.zip.GZIPOutputStream;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class HeartbeatTask implements Callable {
    public final int action;
    public final HeartbeatController controller;

    public HeartbeatTask(HeartbeatController heartbeatController, int i) {
        this.action = i;
        this.controller = heartbeatController;
    }

    @Override
    public final Object call() throws IOException, JSONException {
        switch (action) {
            case 0: {
                // Builds the gzipped, URL-safe Base64 header from the stored heartbeats and clears them.
                synchronized (controller) {
                    // Reading and clearing happen under the same lock, so each stored heartbeat
                    // goes into one header only and none recorded in between is lost.
                    HeartbeatStorage storage = (HeartbeatStorage) controller.storageProvider.get();
                    ArrayList results = storage.getResults();
                    storage.clear();
                    JSONArray array = new JSONArray();
                    for (int i = 0; i < results.size(); i++) {
                        HeartBeatResult result = (HeartBeatResult) results.get(i);
                        JSONObject object = new JSONObject();
                        object.put("agent", result.userAgent);
                        // Each result becomes an object with its agent and its dates as a JSON
                        // array.
                        object.put("dates", new JSONArray(result.usedDates));
                        array.put(object);
                    }
                    JSONObject header = new JSONObject();
                    header.put("heartbeats", array);
                    header.put("version", "2");
                    ByteArrayOutputStream bytes = new ByteArrayOutputStream();
                    // Closing the resources writes the gzip trailer and the last Base64 bytes, so
                    // the buffer is read only after the try block ends.
                    try (Base64OutputStream base64 = new Base64OutputStream(bytes, 11);
                         OutputStream gzip = new GZIPOutputStream(base64)) {
                        gzip.write(header.toString().getBytes("UTF-8"));
                    }
                    // The Base64 output is plain ASCII, so decoding it as UTF-8 gives the header
                    // text unchanged.
                    return bytes.toString("UTF-8");
                }
            }
            default: {
                // Stores the time in milliseconds with the user agent from the settings provider,
                // under the lock the read job also takes.
                synchronized (controller) {
                    ((HeartbeatStorage) controller.storageProvider.get()).record(System.currentTimeMillis(), ((SettingsProvider) controller.os.get()).getUserAgent());
                }
                return null;
            }
        }
    }
}

// Replacement for Connect SDK (not served by any registry): written from the app's callers, not from the SDK's source.
package com.connectsdk.service;

import com.connectsdk.core.AppInfo;
import com.connectsdk.core.MediaInfo;
import com.connectsdk.core.TextInputStatusInfo;
import com.connectsdk.service.capability.KeyControl;
import com.connectsdk.service.capability.Launcher;
import com.connectsdk.service.capability.MediaControl;
import com.connectsdk.service.capability.MediaPlayer;
import com.connectsdk.service.capability.PowerControl;
import com.connectsdk.service.capability.TVControl;
import com.connectsdk.service.capability.TextInputControl;
import com.connectsdk.service.capability.VolumeControl;
import com.connectsdk.service.capability.listeners.ResponseListener;
import com.connectsdk.service.command.ServiceCommandError;
import com.connectsdk.service.command.ServiceSubscription;
import com.connectsdk.service.config.ServiceDescription;
import com.connectsdk.service.sessions.LaunchSession;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicInteger;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.WebSocket;
import okhttp3.WebSocketListener;

/**
 * An LG webOS TV, found by SSDP and driven over a websocket at ws://ip:port/ (the port of the device description).
 * The messages are this replacement's own JSON:
 * <ul>
 * <li>{"type":"register","id":n,"pairingType":"PIN"|"PROMPT","clientKey":k}: the TV answers {"type":"pin","id":n} when
 * it wants a PIN (then {"type":"sendPin","id":n,"pin":p}), and {"type":"registered","id":n,"clientKey":k} or
 * {"type":"error","id":n,"code":c,"message":m} (after which it closes the socket).</li>
 * <li>{"type":"request","id":n,"uri":u,"payload":{...}}: answered by {"type":"response","id":n,"payload":{...}} or an
 * error. URIs: key, volume/up|down|set|get, mute/set|get, channel/up|down, 3d/set, power/off, apps/list|launch|close,
 * browser/open, text/send, media/open|close|control|seek|position|duration|state.</li>
 * <li>{"type":"subscribe","id":n,"uri":u}: each change comes as a response with that id; {"type":"unsubscribe","id":n}.</li>
 * </ul>
 */
public class WebOSTVService extends DeviceService implements KeyControl, VolumeControl, TVControl, PowerControl,
        Launcher, MediaPlayer, MediaControl, TextInputControl {
    public static final String ID = "webOS TV";

    private static final List<String> CAPABILITIES = Arrays.asList(
            "KeyControl.Any", "VolumeControl.Any", "TVControl.Channel", "TVControl.3D", "PowerControl.Off",
            "Launcher.App", "Launcher.App.List", "Launcher.Browser", "Launcher.Browser.Params", "Launcher.YouTube",
            "Launcher.Netflix", "Launcher.Hulu", "MediaPlayer.Display.Image", "MediaPlayer.Play.Video",
            "MediaPlayer.Play.Audio", "MediaPlayer.Close", "MediaControl.Play", "MediaControl.Pause",
            "MediaControl.Stop", "MediaControl.Seek", MediaControl.Duration, MediaControl.Position,
            MediaControl.PlayState, MediaControl.PlayState + ".Subscribe", "TextInputControl.Send");

    private static final OkHttpClient CLIENT = new OkHttpClient();

    private interface Reply {
        void onPayload(JSONObject payload);

        void onError(ServiceCommandError error);
    }

    private final AtomicInteger nextId = new AtomicInteger(1);
    private final Map<Integer, Reply> pending = new ConcurrentHashMap<>();
    private final Map<Integer, Reply> subscriptions = new ConcurrentHashMap<>();
    /** The current connection; callbacks of an older one are ignored. */
    private volatile Link link;
    private volatile boolean connected;
    /**
     * The service's config as its JSON carries it: the TV's client key once paired. JSON written before pairing (a
     * device listed by discovery) holds this same object, so a device saved once connected carries the key too.
     */
    private final JSONObject config = new JSONObject();
    private int registerId;

    public WebOSTVService(ServiceDescription serviceDescription) {
        super(serviceDescription);
    }

    public static String discoveryFilter() {
        return "urn:lge-com:service:webos-second-screen:1";
    }

    @Override
    public boolean isConnected() {
        return connected;
    }

    @Override
    public List<String> getCapabilities() {
        return new ArrayList<>(CAPABILITIES);
    }

    /** One websocket connection and its callbacks. */
    private final class Link extends WebSocketListener {
        volatile WebSocket socket;

        @Override
        public void onOpen(WebSocket webSocket, Response response) {
            socket = webSocket;
            registerId = nextId.getAndIncrement();
            JSONObject msg = message("register", registerId);
            put(msg, "pairingType", pairingType == PairingType.PIN_CODE ? "PIN" : "PROMPT");
            if (config.has("clientKey")) put(msg, "clientKey", config.opt("clientKey"));
            webSocket.send(msg.toString());
        }

        @Override
        public void onMessage(WebSocket webSocket, String text) {
            if (link == this) handle(text);
        }

        @Override
        public void onClosing(WebSocket webSocket, int code, String reason) {
            webSocket.close(1000, null);
            closed(this, new ServiceCommandError(code, reason, null));
        }

        @Override
        public void onClosed(WebSocket webSocket, int code, String reason) {
            closed(this, new ServiceCommandError(code, reason, null));
        }

        @Override
        public void onFailure(WebSocket webSocket, Throwable t, Response response) {
            ServiceCommandError error = new ServiceCommandError(0, String.valueOf(t.getMessage()), t);
            if (!connected && listener != null && link == this) listener.onConnectionFailure(WebOSTVService.this, error);
            closed(this, error);
        }
    }

    private WebSocket socket() {
        Link l = link;
        return l == null ? null : l.socket;
    }

    /** With the config, so a service rebuilt from this JSON registers with the client key and needs no PIN. */
    @Override
    public JSONObject toJSONObject() {
        return put(super.toJSONObject(), "config", config);
    }

    @Override
    protected void readConfig(JSONObject saved) {
        put(config, "clientKey", saved.opt("clientKey"));
    }

    @Override
    public synchronized void connect() {
        if (link != null) return;
        // The socket opens on the port from the device description and speaks this replacement's
        // JSON, whereas Connect SDK speaks LG's SSAP protocol on the TV's own fixed websocket
        // port.
        String url = "ws://" + serviceDescription.getIpAddress() + ":" + serviceDescription.getPort() + "/";
        Link l = new Link();
        link = l;
        l.socket = CLIENT.newWebSocket(new Request.Builder().url(url).build(), l);
    }

    @Override
    public void disconnect() {
        Link l = link;
        if (l != null) {
            if (l.socket != null) l.socket.close(1000, "disconnect");
            closed(l, null);
        }
    }

    @Override
    public void sendPairingKey(String pairingKey) {
        WebSocket s = socket();
        if (s == null) return;
        JSONObject msg = message("sendPin", registerId);
        put(msg, "pin", pairingKey);
        s.send(msg.toString());
    }

    private synchronized void closed(Link l, ServiceCommandError error) {
        if (link != l) return;
        link = null;
        boolean was = connected;
        connected = false;
        ServiceCommandError gone = new ServiceCommandError("connection closed");
        for (Reply r : pending.values()) r.onError(gone);
        pending.clear();
        subscriptions.clear();
        if (listener != null && (was || error != null)) listener.onDisconnect(this, error);
    }

    private void handle(String text) {
        JSONObject msg;
        try {
            msg = new JSONObject(text);
        } catch (JSONException e) {
            return;
        }
        String type = msg.optString("type");
        int id = msg.optInt("id", -1);
        if (id == registerId && !connected) {
            switch (type) {
                case "pin":
                    if (listener != null) listener.onPairingRequired(this, PairingType.PIN_CODE);
                    return;
                case "registered":
                    put(config, "clientKey", msg.opt("clientKey"));
                    connected = true;
                    if (listener != null) listener.onConnectionSuccess(this);
                    return;
                case "error":
                    if (listener != null) listener.onConnectionFailure(this, error(msg));
                    return;
                default:
                    return;
            }
        }
        Reply reply = subscriptions.get(id);
        if (reply == null) reply = pending.remove(id);
        if (reply == null) return;
        if ("error".equals(type)) {
            reply.onError(error(msg));
        } else {
            JSONObject payload = msg.optJSONObject("payload");
            reply.onPayload(payload == null ? new JSONObject() : payload);
        }
    }

    private static ServiceCommandError error(JSONObject msg) {
        return new ServiceCommandError(msg.optInt("code", 0), msg.optString("message", "error"), msg);
    }

    private static JSONObject message(String type, int id) {
        JSONObject msg = new JSONObject();
        put(msg, "type", type);
        put(msg, "id", id);
        return msg;
    }

    private static JSONObject put(JSONObject json, String key, Object value) {
        try {
            json.put(key, value);
        } catch (JSONException e) {
            throw new IllegalArgumentException(e);
        }
        return json;
    }

    private static JSONObject payload(Object... keyValues) {
        JSONObject json = new JSONObject();
        for (int i = 0; i < keyValues.length; i += 2) put(json, (String) keyValues[i], keyValues[i + 1]);
        return json;
    }

    /** Sends a request; the reply goes to the given handler (on the socket's thread). */
    private void request(String uri, JSONObject payload, Reply reply) {
        WebSocket s = socket();
        if (s == null || !connected) {
            reply.onError(new ServiceCommandError("not connected"));
            return;
        }
        int id = nextId.getAndIncrement();
        pending.put(id, reply);
        JSONObject msg = message("request", id);
        put(msg, "uri", uri);
        put(msg, "payload", payload == null ? new JSONObject() : payload);
        if (!s.send(msg.toString()) && pending.remove(id) != null) {
            reply.onError(new ServiceCommandError("not sent"));
        }
    }

    /** A request whose answer carries nothing the caller needs. */
    private void request(String uri, JSONObject payload, ResponseListener<Object> listener) {
        request(uri, payload, new Reply() {
            @Override
            public void onPayload(JSONObject p) {
                // Listeners run directly on OkHttp's socket thread here, whereas Connect SDK posts
                // success and error callbacks to the Android main thread.
                if (listener != null) listener.onSuccess(p);
            }

            @Override
            public void onError(ServiceCommandError error) {
                if (listener != null) listener.onError(error);
            }
        });
    }

    private abstract static class Answer<T> implements Reply {
        private final ResponseListener<T> listener;

        Answer(ResponseListener<T> listener) {
            this.listener = listener;
        }

        abstract T read(JSONObject payload) throws JSONException;

        @Override
        public void onPayload(JSONObject payload) {
            if (listener == null) return;
            T value;
            try {
                value = read(payload);
            } catch (JSONException e) {
                listener.onError(new ServiceCommandError(0, "bad answer: " + e.getMessage(), payload));
                return;
            }
            listener.onSuccess(value);
        }

        @Override
        public void onError(ServiceCommandError error) {
            if (listener != null) listener.onError(error);
        }
    }

    private <L> ServiceSubscription<L> subscribe(String uri, L listener, Reply reply) {
        WebSocket s = socket();
        int id = nextId.getAndIncrement();
        if (s == null || !connected) {
            reply.onError(new ServiceCommandError("not connected"));
        } else {
            subscriptions.put(id, reply);
            JSONObject msg = message("subscribe", id);
            put(msg, "uri", uri);
            s.send(msg.toString());
        }
        return new ServiceSubscription<L>() {
            @Override
            public void unsubscribe() {
                if (subscriptions.remove(id) != null) {
                    WebSocket ws = socket();
                    if (ws != null) ws.send(message("unsubscribe", id).toString());
                }
            }

            @Override
            public L getListener() {
                return listener;
            }
        };
    }

    private LaunchSession session(JSONObject payload, String appId, LaunchSession.LaunchSessionType type) throws JSONException {
        return new LaunchSession(appId, payload.getString("sessionId"), type, this);
    }

    // KeyControl

    private void key(String name, ResponseListener<Object> listener) {
        request("key", payload("name", name), listener);
    }

    @Override public void up(ResponseListener<Object> listener) { key("UP", listener); }
    @Override public void down(ResponseListener<Object> listener) { key("DOWN", listener); }
    @Override public void left(ResponseListener<Object> listener) { key("LEFT", listener); }
    @Override public void right(ResponseListener<Object> listener) { key("RIGHT", listener); }
    @Override public void ok(ResponseListener<Object> listener) { key("OK", listener); }
    @Override public void back(ResponseListener<Object> listener) { key("BACK", listener); }
    @Override public void home(ResponseListener<Object> listener) { key("HOME", listener); }

    @Override
    public void sendKeyCode(KeyCode keyCode, ResponseListener<Object> listener) {
        String name = keyCode.name();
        key(name.startsWith("NUM_") ? name.substring(4) : name, listener);
    }

    // VolumeControl

    @Override public void volumeUp(ResponseListener<Object> listener) { request("volume/up", null, listener); }
    @Override public void volumeDown(ResponseListener<Object> listener) { request("volume/down", null, listener); }

    @Override
    public void setVolume(float volume, ResponseListener<Object> listener) {
        request("volume/set", payload("volume", (double) volume), listener);
    }

    @Override
    public void getVolume(VolumeListener listener) {
        request("volume/get", null, new Answer<Float>(listener) {
            @Override
            Float read(JSONObject p) throws JSONException {
                return (float) p.getDouble("volume");
            }
        });
    }

    @Override
    public void setMute(boolean isMute, ResponseListener<Object> listener) {
        request("mute/set", payload("mute", isMute), listener);
    }

    @Override
    public void getMute(MuteListener listener) {
        request("mute/get", null, new Answer<Boolean>(listener) {
            @Override
            Boolean read(JSONObject p) throws JSONException {
                return p.getBoolean("mute");
            }
        });
    }

    // TVControl, PowerControl, TextInputControl

    @Override public void channelUp(ResponseListener<Object> listener) { request("channel/up", null, listener); }
    @Override public void channelDown(ResponseListener<Object> listener) { request("channel/down", null, listener); }

    @Override
    public void set3DEnabled(boolean enabled, ResponseListener<Object> listener) {
        request("3d/set", payload("enabled", enabled), listener);
    }

    @Override public void powerOff(ResponseListener<Object> listener) { request("power/off", null, listener); }

    @Override
    public void sendText(String input) {
        request("text/send", payload("text", input), (ResponseListener<Object>) null);
    }

    @Override
    public ServiceSubscription<TextInputStatusListener> subscribeTextInputStatus(TextInputStatusListener listener) {
        return subscribe("text/status", listener, new Answer<TextInputStatusInfo>(listener) {
            @Override
            TextInputStatusInfo read(JSONObject p) {
                return new TextInputStatusInfo(p.optBoolean("focused"));
            }
        });
    }

    // Launcher

    private void launch(String uri, String appId, JSONObject payload, AppLaunchListener listener) {
        request(uri, payload, new Answer<LaunchSession>(listener) {
            @Override
            LaunchSession read(JSONObject p) throws JSONException {
                return session(p, p.optString("id", appId), LaunchSession.LaunchSessionType.App);
            }
        });
    }

    @Override
    public void launchApp(String appId, AppLaunchListener listener) {
        launch("apps/launch", appId, payload("id", appId), listener);
    }

    @Override
    public void launchBrowser(String url, AppLaunchListener listener) {
        launch("browser/open", null, payload("url", url), listener);
    }

    @Override
    public void launchYouTube(String contentId, AppLaunchListener listener) {
        launchYouTube(contentId, 0f, listener);
    }

    @Override
    public void launchYouTube(String contentId, float startTime, AppLaunchListener listener) {
        JSONObject params = payload("contentId", contentId == null ? "" : contentId, "startTime", (double) startTime);
        launch("apps/launch", "youtube.leanback.v4", payload("id", "youtube.leanback.v4", "params", params), listener);
    }

    @Override
    public void launchNetflix(String contentId, AppLaunchListener listener) {
        JSONObject params = payload("contentId", contentId == null ? "" : contentId);
        launch("apps/launch", "netflix", payload("id", "netflix", "params", params), listener);
    }

    @Override
    public void launchHulu(String contentId, AppLaunchListener listener) {
        JSONObject params = payload("contentId", contentId == null ? "" : contentId);
        launch("apps/launch", "hulu", payload("id", "hulu", "params", params), listener);
    }

    @Override
    public void closeApp(LaunchSession launchSession, ResponseListener<Object> listener) {
        if (launchSession.getSessionType() == LaunchSession.LaunchSessionType.Media) {
            closeMedia(launchSession, listener);
        } else {
            request("apps/close", payload("sessionId", launchSession.getSessionId()), listener);
        }
    }

    @Override
    public void getAppList(AppListListener listener) {
        request("apps/list", null, new Answer<List<AppInfo>>(listener) {
            @Override
            List<AppInfo> read(JSONObject p) throws JSONException {
                JSONArray apps = p.getJSONArray("apps");
                List<AppInfo> list = new ArrayList<>();
                for (int i = 0; i < apps.length(); i++) {
                    JSONObject app = apps.getJSONObject(i);
                    AppInfo info = new AppInfo(app.getString("id"));
                    info.setName(app.optString("title"));
                    info.setRawData(app);
                    list.add(info);
                }
                return list;
            }
        });
    }

    // MediaPlayer

    private void open(MediaInfo mediaInfo, boolean loop, LaunchListener listener) {
        JSONObject p = payload("url", mediaInfo.getUrl(), "mimeType", mediaInfo.getMimeType(), "loop", loop);
        if (mediaInfo.getTitle() != null) put(p, "title", mediaInfo.getTitle());
        if (mediaInfo.getDescription() != null) put(p, "description", mediaInfo.getDescription());
        if (!mediaInfo.getImages().isEmpty()) put(p, "icon", mediaInfo.getImages().get(0).getUrl());
        request("media/open", p, new Answer<MediaLaunchObject>(listener) {
            @Override
            MediaLaunchObject read(JSONObject r) throws JSONException {
                return new MediaLaunchObject(session(r, "media.viewer", LaunchSession.LaunchSessionType.Media), WebOSTVService.this);
            }
        });
    }

    @Override
    public void displayImage(MediaInfo mediaInfo, LaunchListener listener) {
        open(mediaInfo, false, listener);
    }

    @Override
    public void playMedia(MediaInfo mediaInfo, boolean shouldLoop, LaunchListener listener) {
        open(mediaInfo, shouldLoop, listener);
    }

    @Override
    public void closeMedia(LaunchSession launchSession, ResponseListener<Object> listener) {
        request("media/close", payload("sessionId", launchSession.getSessionId()), listener);
    }

    @Override
    public void closeLaunchSession(LaunchSession launchSession, ResponseListener<Object> listener) {
        closeApp(launchSession, listener);
    }

    // MediaControl

    private void control(String action, ResponseListener<Object> listener) {
        request("media/control", payload("action", action), listener);
    }

    @Override public void play(ResponseListener<Object> listener) { control("play", listener); }
    @Override public void pause(ResponseListener<Object> listener) { control("pause", listener); }
    @Override public void stop(ResponseListener<Object> listener) { control("stop", listener); }
    @Override public void rewind(ResponseListener<Object> listener) { control("rewind", listener); }
    @Override public void fastForward(ResponseListener<Object> listener) { control("fastForward", listener); }

    @Override
    public void seek(long position, ResponseListener<Object> listener) {
        request("media/seek", payload("position", position), listener);
    }

    @Override
    public void getDuration(DurationListener listener) {
        request("media/duration", null, new Answer<Long>(listener) {
            @Override
            Long read(JSONObject p) throws JSONException {
                return p.getLong("duration");
            }
        });
    }

    @Override
    public void getPosition(PositionListener listener) {
        request("media/position", null, new Answer<Long>(listener) {
            @Override
            Long read(JSONObject p) throws JSONException {
                return p.getLong("position");
            }
        });
    }

    private static PlayStateStatus state(JSONObject p) {
        try {
            return PlayStateStatus.valueOf(p.optString("state"));
        } catch (IllegalArgumentException e) {
            return PlayStateStatus.Unknown;
        }
    }

    @Override
    public void getPlayState(PlayStateListener listener) {
        request("media/state", null, new Answer<PlayStateStatus>(listener) {
            @Override
            PlayStateStatus read(JSONObject p) {
                return state(p);
            }
        });
    }

    @Override
    public ServiceSubscription<PlayStateListener> subscribePlayState(PlayStateListener listener) {
        return subscribe("media/state", listener, new Answer<PlayStateStatus>(listener) {
            @Override
            PlayStateStatus read(JSONObject p) {
                return state(p);
            }
        });
    }
}

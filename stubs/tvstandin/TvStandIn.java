// Stand-in for a device: an LG webOS TV on loopback, for runs and tests of the Connect SDK replacement
// (stubs/com/connectsdk). It speaks that replacement's own JSON messages, described in WebOSTVService.
package tvstandin;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.ByteArrayOutputStream;
import java.io.EOFException;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.HttpURLConnection;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.Base64;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * A TV on 127.0.0.1: answers SSDP M-SEARCH (UDP) as an LG webOS TV, serves its device description over HTTP and takes
 * the websocket on the same HTTP port. Pairing asks for a PIN, which it prints and lets a test read (lastPin).
 * It keeps volume, mute, channel and a short list of apps; it records each key, text, app launch and power-off.
 * On a media request it fetches the URL over HTTP and prints how many bytes of which content type arrived; a video or
 * audio item then "plays" at a nominal 1 byte per millisecond (its duration in ms is its size in bytes), so play
 * state, position and duration follow from the bytes and the clock.
 */
public class TvStandIn {
    public static final String SEARCH_TARGET = "urn:lge-com:service:webos-second-screen:1";
    private static final String WS_GUID = "258EAFA5-E914-47DA-95CA-C5AB0DC85B11";

    /** A media item the TV fetched. */
    public static final class Media {
        public final String url;
        public final String contentType;
        public final int size;
        public final String sessionId;
        public final boolean loop;

        Media(String url, String contentType, int size, String sessionId, boolean loop) {
            this.url = url;
            this.contentType = contentType;
            this.size = size;
            this.sessionId = sessionId;
            this.loop = loop;
        }
    }

    private final String friendlyName;
    private final String manufacturer;
    private final String uuid = UUID.randomUUID().toString();
    private final SecureRandom random = new SecureRandom();
    private DatagramSocket ssdp;
    private ServerSocket http;
    private volatile boolean running;
    private final List<Socket> sockets = new CopyOnWriteArrayList<>();
    private final List<String> clientKeys = new CopyOnWriteArrayList<>();
    private final List<Connection> connections = new CopyOnWriteArrayList<>();

    // TV state, guarded by this
    private volatile String lastPin;
    private float volume = 0.2f;
    private boolean muted;
    private int channel = 1;
    private boolean threeD;
    private final Map<String, String> apps = new LinkedHashMap<>();
    private final List<String> keys = new ArrayList<>();
    private final List<String> texts = new ArrayList<>();
    private final List<String> launches = new ArrayList<>();
    private final List<String> browserUrls = new ArrayList<>();
    private int powerOffs;
    private final Map<String, String> sessions = new HashMap<>();
    private Media media;
    private final List<Media> shown = new ArrayList<>();
    private String playState = "Idle";
    private long position;
    private long playingSince;
    private final List<Subscription> stateSubscriptions = new CopyOnWriteArrayList<>();

    private static final class Subscription {
        final Connection connection;
        final int id;

        Subscription(Connection connection, int id) {
            this.connection = connection;
            this.id = id;
        }
    }

    public TvStandIn() {
        this("Living Room TV", "LG Electronics");
    }

    public TvStandIn(String friendlyName, String manufacturer) {
        this.friendlyName = friendlyName;
        this.manufacturer = manufacturer;
        apps.put("youtube.leanback.v4", "YouTube");
        apps.put("netflix", "Netflix");
        apps.put("hulu", "Hulu");
        apps.put("com.webos.app.browser", "Web Browser");
    }

    /** Binds the SSDP responder and the HTTP/websocket server on 127.0.0.1 (port 0 = a free port). */
    public synchronized TvStandIn start(int ssdpPort, int httpPort) throws IOException {
        InetAddress lo = InetAddress.getByName("127.0.0.1");
        ssdp = new DatagramSocket(ssdpPort, lo);
        http = new ServerSocket(httpPort, 50, lo);
        running = true;
        thread("tv-ssdp", this::serveSsdp);
        thread("tv-http", this::serveHttp);
        thread("tv-clock", this::clock);
        log("SSDP on 127.0.0.1:" + ssdp.getLocalPort() + ", description " + descriptionUrl());
        return this;
    }

    public TvStandIn start() throws IOException {
        return start(0, 0);
    }

    public synchronized void stop() {
        running = false;
        if (ssdp != null) ssdp.close();
        try {
            if (http != null) http.close();
        } catch (IOException ignored) {
            // closing anyway
        }
        for (Socket s : sockets) {
            try {
                s.close();
            } catch (IOException ignored) {
                // closing anyway
            }
        }
    }

    public int ssdpPort() { return ssdp.getLocalPort(); }
    public int httpPort() { return http.getLocalPort(); }
    public String descriptionUrl() { return "http://127.0.0.1:" + httpPort() + "/description.xml"; }
    /** The PIN the TV showed last (null before any pairing). */
    public String lastPin() { return lastPin; }
    public synchronized float volume() { return volume; }
    public synchronized boolean muted() { return muted; }
    public synchronized int channel() { return channel; }
    public synchronized List<String> keys() { return new ArrayList<>(keys); }
    public synchronized List<String> texts() { return new ArrayList<>(texts); }
    public synchronized List<String> launches() { return new ArrayList<>(launches); }
    public synchronized List<String> browserUrls() { return new ArrayList<>(browserUrls); }
    public synchronized int powerOffs() { return powerOffs; }
    public synchronized boolean threeD() { return threeD; }
    /** Open websocket connections. */
    public int connections() { return connections.size(); }
    /** The media item on screen, or null. */
    public synchronized Media media() { return media; }
    /** Every media item fetched so far. */
    public synchronized List<Media> shown() { return new ArrayList<>(shown); }
    public synchronized String playState() { tick(); return playState; }
    public synchronized long position() { tick(); return position; }

    private static void log(String line) {
        System.out.println("[tv] " + line);
    }

    private void thread(String name, Runnable body) {
        Thread t = new Thread(body, name);
        t.setDaemon(true);
        t.start();
    }

    // SSDP

    private void serveSsdp() {
        byte[] buf = new byte[2048];
        while (running) {
            DatagramPacket p = new DatagramPacket(buf, buf.length);
            try {
                ssdp.receive(p);
            } catch (IOException e) {
                return;
            }
            String msg = new String(p.getData(), 0, p.getLength(), StandardCharsets.US_ASCII);
            if (!msg.startsWith("M-SEARCH")) continue;
            String st = null;
            for (String line : msg.split("\r\n")) {
                if (line.toUpperCase(Locale.ROOT).startsWith("ST:")) st = line.substring(3).trim();
            }
            // A UPnP device also answers searches for upnp:rootdevice and for its own uuid. This
            // one answers only its service type and ssdp:all. For ssdp:all it sends this single
            // reply, where a UPnP device sends one reply for each of its targets.
            if (!SEARCH_TARGET.equals(st) && !"ssdp:all".equals(st)) continue;
            String reply = "HTTP/1.1 200 OK\r\nCACHE-CONTROL: max-age=1800\r\nEXT:\r\nLOCATION: " + descriptionUrl()
                    + "\r\nSERVER: Linux/4.4 UPnP/1.0 TvStandIn/1.0\r\nST: " + SEARCH_TARGET + "\r\nUSN: uuid:" + uuid + "::"
                    + SEARCH_TARGET + "\r\n\r\n";
            byte[] out = reply.getBytes(StandardCharsets.US_ASCII);
            try {
                ssdp.send(new DatagramPacket(out, out.length, p.getAddress(), p.getPort()));
            } catch (IOException e) {
                return;
            }
        }
    }

    private String description() {
        return "<?xml version=\"1.0\"?>\n<root xmlns=\"urn:schemas-upnp-org:device-1-0\">\n<specVersion><major>1</major><minor>0</minor></specVersion>\n"
                + "<device>\n<deviceType>urn:schemas-upnp-org:device:Basic:1</deviceType>\n<friendlyName>" + friendlyName + "</friendlyName>\n"
                + "<manufacturer>" + manufacturer + "</manufacturer>\n<modelName>WEBOS-STANDIN</modelName>\n<modelNumber>1.0</modelNumber>\n"
                + "<UDN>uuid:" + uuid + "</UDN>\n<serviceList><service><serviceType>" + SEARCH_TARGET + "</serviceType>"
                + "<serviceId>urn:lge-com:serviceId:webos-second-screen-3000-3001</serviceId></service></serviceList>\n</device>\n</root>\n";
    }

    // HTTP and websocket

    private void serveHttp() {
        while (running) {
            Socket s;
            try {
                s = http.accept();
            } catch (IOException e) {
                return;
            }
            sockets.add(s);
            thread("tv-conn", () -> {
                try {
                    serve(s);
                } catch (IOException ignored) {
                    // the client went away
                } finally {
                    sockets.remove(s);
                    try {
                        s.close();
                    } catch (IOException ignored) {
                        // closing anyway
                    }
                }
            });
        }
    }

    private static String readLine(InputStream in) throws IOException {
        ByteArrayOutputStream b = new ByteArrayOutputStream();
        int c;
        while ((c = in.read()) != -1 && c != '\n') {
            if (c != '\r') b.write(c);
        }
        if (c == -1 && b.size() == 0) throw new EOFException();
        return b.toString("ISO-8859-1");
    }

    private void serve(Socket s) throws IOException {
        InputStream in = s.getInputStream();
        OutputStream out = s.getOutputStream();
        String requestLine = readLine(in);
        Map<String, String> headers = new HashMap<>();
        for (String line = readLine(in); !line.isEmpty(); line = readLine(in)) {
            int colon = line.indexOf(':');
            if (colon > 0) headers.put(line.substring(0, colon).trim().toLowerCase(Locale.ROOT), line.substring(colon + 1).trim());
        }
        String path = requestLine.split(" ").length > 1 ? requestLine.split(" ")[1] : "/";
        // Only the Upgrade header and the key are checked. RFC 6455 also has the server check that
        // the request is a GET with Connection: Upgrade and Sec-WebSocket-Version 13.
        if ("websocket".equalsIgnoreCase(headers.get("upgrade")) && headers.containsKey("sec-websocket-key")) {
            String accept;
            try {
                accept = Base64.getEncoder().encodeToString(MessageDigest.getInstance("SHA-1")
                        .digest((headers.get("sec-websocket-key") + WS_GUID).getBytes(StandardCharsets.US_ASCII)));
            } catch (Exception e) {
                throw new IOException(e);
            }
            out.write(("HTTP/1.1 101 Switching Protocols\r\nUpgrade: websocket\r\nConnection: Upgrade\r\nSec-WebSocket-Accept: "
                    + accept + "\r\n\r\n").getBytes(StandardCharsets.US_ASCII));
            out.flush();
            new Connection(s, in, out).run();
            return;
        }
        byte[] body;
        String status;
        // Every other path gets 404, including the /icon/ URLs that apps/list hands out, so no
        // icon image is ever served.
        if (path.equals("/description.xml")) {
            body = description().getBytes(StandardCharsets.UTF_8);
            status = "200 OK";
        } else {
            body = "not found".getBytes(StandardCharsets.UTF_8);
            status = "404 Not Found";
        }
        out.write(("HTTP/1.1 " + status + "\r\nContent-Type: " + (status.startsWith("200") ? "text/xml" : "text/plain")
                + "\r\nContent-Length: " + body.length + "\r\nConnection: close\r\n\r\n").getBytes(StandardCharsets.US_ASCII));
        out.write(body);
        out.flush();
    }

    /** One websocket client: text frames in and out, ping/pong and close. */
    private final class Connection {
        private final Socket socket;
        private final InputStream in;
        private final OutputStream out;
        private boolean registered;
        private int registerId = -1;
        private String pin;

        Connection(Socket socket, InputStream in, OutputStream out) {
            this.socket = socket;
            this.in = in;
            this.out = out;
        }

        private int read() throws IOException {
            int b = in.read();
            if (b == -1) throw new EOFException();
            return b;
        }

        void run() throws IOException {
            ByteArrayOutputStream message = new ByteArrayOutputStream();
            connections.add(this);
            try {
                while (running) {
                    int b0 = read();
                    int b1 = read();
                    int opcode = b0 & 0x0f;
                    long len = b1 & 0x7f;
                    if (len == 126) len = (read() << 8) | read();
                    else if (len == 127) {
                        len = 0;
                        for (int i = 0; i < 8; i++) len = (len << 8) | read();
                    }
                    byte[] mask = new byte[4];
                    // RFC 6455 has a server close the connection on a client frame without the
                    // mask bit; here such a frame is read as it stands.
                    if ((b1 & 0x80) != 0) for (int i = 0; i < 4; i++) mask[i] = (byte) read();
                    byte[] data = new byte[(int) len];
                    for (int i = 0; i < len; i++) data[i] = (byte) (read() ^ mask[i % 4]);
                    if (opcode == 8) {
                        frame(8, data);
                        return;
                    } else if (opcode == 9) {
                        frame(10, data);
                    } else if (opcode == 1 || opcode == 0) {
                        message.write(data);
                        if ((b0 & 0x80) != 0) {
                            String text = message.toString("UTF-8");
                            message.reset();
                            handle(text);
                        }
                    }
                }
            } finally {
                connections.remove(this);
                for (Subscription sub : stateSubscriptions) {
                    if (sub.connection == this) stateSubscriptions.remove(sub);
                }
            }
        }

        synchronized void frame(int opcode, byte[] data) throws IOException {
            out.write(0x80 | opcode);
            if (data.length < 126) {
                out.write(data.length);
            } else if (data.length < 65536) {
                out.write(126);
                out.write(data.length >> 8);
                out.write(data.length & 0xff);
            } else {
                out.write(127);
                for (int i = 7; i >= 0; i--) out.write((int) ((long) data.length >> (8 * i)) & 0xff);
            }
            out.write(data);
            out.flush();
        }

        void send(JsonObject msg) {
            try {
                frame(1, msg.toString().getBytes(StandardCharsets.UTF_8));
            } catch (IOException ignored) {
                // the client went away; its reader ends the connection
            }
        }

        private JsonObject reply(String type, int id) {
            JsonObject msg = new JsonObject();
            msg.addProperty("type", type);
            msg.addProperty("id", id);
            return msg;
        }

        private void error(int id, int code, String message) {
            JsonObject msg = reply("error", id);
            msg.addProperty("code", code);
            msg.addProperty("message", message);
            send(msg);
        }

        private void registered(int id) {
            registered = true;
            String key = UUID.randomUUID().toString();
            clientKeys.add(key);
            JsonObject msg = reply("registered", id);
            msg.addProperty("clientKey", key);
            send(msg);
            log("paired");
        }

        private void handle(String text) throws IOException {
            JsonObject msg = JsonParser.parseString(text).getAsJsonObject();
            String type = msg.has("type") ? msg.get("type").getAsString() : "";
            int id = msg.has("id") ? msg.get("id").getAsInt() : -1;
            switch (type) {
                case "register":
                    registerId = id;
                    if (msg.has("clientKey") && clientKeys.contains(msg.get("clientKey").getAsString())) {
                        registered(id);
                    } else if (msg.has("pairingType") && "PIN".equals(msg.get("pairingType").getAsString())) {
                        pin = String.format(Locale.ROOT, "%08d", random.nextInt(100_000_000));
                        lastPin = pin;
                        log("PIN " + pin);
                        send(reply("pin", id));
                    } else {
                        registered(id);
                    }
                    return;
                case "sendPin":
                    if (pin != null && id == registerId && pin.equals(msg.get("pin").getAsString())) {
                        pin = null;
                        registered(id);
                    } else {
                        log("wrong PIN");
                        error(registerId, 401, "wrong PIN");
                        frame(8, new byte[]{0x03, (byte) 0xe8});
                        socket.close();
                    }
                    return;
                case "request":
                    if (!registered) {
                        error(id, 401, "not paired");
                        return;
                    }
                    JsonObject payload = msg.has("payload") ? msg.getAsJsonObject("payload") : new JsonObject();
                    try {
                        JsonObject answer = request(msg.get("uri").getAsString(), payload);
                        JsonObject r = reply("response", id);
                        r.add("payload", answer);
                        send(r);
                    } catch (IllegalArgumentException e) {
                        error(id, 404, e.getMessage());
                    } catch (IOException e) {
                        error(id, 500, e.getMessage());
                    }
                    return;
                case "subscribe":
                    if (!registered) {
                        error(id, 401, "not paired");
                        return;
                    }
                    String uri = msg.get("uri").getAsString();
                    JsonObject first = reply("response", id);
                    if (uri.equals("media/state")) {
                        stateSubscriptions.add(new Subscription(this, id));
                        first.add("payload", state());
                    } else if (uri.equals("text/status")) {
                        JsonObject focused = new JsonObject();
                        focused.addProperty("focused", true);
                        first.add("payload", focused);
                    } else {
                        error(id, 404, "no such subscription: " + uri);
                        return;
                    }
                    send(first);
                    return;
                case "unsubscribe":
                    for (Subscription sub : stateSubscriptions) {
                        if (sub.connection == this && sub.id == id) stateSubscriptions.remove(sub);
                    }
                    return;
                default:
                    error(id, 400, "unknown message type " + type);
            }
        }
    }

    // The TV's state

    private static JsonObject obj(Object... kv) {
        JsonObject o = new JsonObject();
        for (int i = 0; i < kv.length; i += 2) {
            Object v = kv[i + 1];
            if (v instanceof Number) o.addProperty((String) kv[i], (Number) v);
            else if (v instanceof Boolean) o.addProperty((String) kv[i], (Boolean) v);
            else o.addProperty((String) kv[i], String.valueOf(v));
        }
        return o;
    }

    private static String str(JsonObject p, String key) {
        if (!p.has(key)) throw new IllegalArgumentException("missing " + key);
        return p.get(key).getAsString();
    }

    private JsonObject request(String uri, JsonObject p) throws IOException {
        switch (uri) {
            case "media/open":
                return open(str(p, "url"), p.has("loop") && p.get("loop").getAsBoolean());
            default:
                break;
        }
        synchronized (this) {
            tick();
            switch (uri) {
                case "key":
                    keys.add(str(p, "name"));
                    log("key " + str(p, "name"));
                    return new JsonObject();
                case "volume/up":
                    volume = Math.min(1f, Math.round(volume * 100 + 1) / 100f);
                    log("volume " + volume);
                    return obj("volume", volume);
                case "volume/down":
                    volume = Math.max(0f, Math.round(volume * 100 - 1) / 100f);
                    log("volume " + volume);
                    return obj("volume", volume);
                case "volume/set":
                    volume = Math.max(0f, Math.min(1f, p.get("volume").getAsFloat()));
                    log("volume " + volume);
                    return obj("volume", volume);
                case "volume/get":
                    return obj("volume", volume);
                case "mute/set":
                    muted = p.get("mute").getAsBoolean();
                    log("mute " + muted);
                    return obj("mute", muted);
                case "mute/get":
                    return obj("mute", muted);
                case "channel/up":
                    channel++;
                    log("channel " + channel);
                    return obj("channel", channel);
                case "channel/down":
                    channel = Math.max(1, channel - 1);
                    log("channel " + channel);
                    return obj("channel", channel);
                case "3d/set":
                    threeD = p.get("enabled").getAsBoolean();
                    return obj("enabled", threeD);
                case "power/off":
                    powerOffs++;
                    log("power off");
                    return new JsonObject();
                case "text/send":
                    texts.add(str(p, "text"));
                    log("text " + str(p, "text"));
                    return new JsonObject();
                case "apps/list": {
                    JsonArray list = new JsonArray();
                    for (Map.Entry<String, String> app : apps.entrySet()) {
                        String icon = "http://127.0.0.1:" + httpPort() + "/icon/" + app.getKey() + ".png";
                        list.add(obj("id", app.getKey(), "title", app.getValue(), "icon", icon,
                                "largeIcon", app.getKey().startsWith("com.webos") ? "" : icon));
                    }
                    JsonObject r = new JsonObject();
                    r.add("apps", list);
                    return r;
                }
                case "apps/launch": {
                    String appId = str(p, "id");
                    if (!apps.containsKey(appId)) throw new IllegalArgumentException("no such app: " + appId);
                    launches.add(appId);
                    log("launch " + appId);
                    return obj("id", appId, "sessionId", newSession(appId));
                }
                case "browser/open": {
                    browserUrls.add(str(p, "url"));
                    launches.add("com.webos.app.browser");
                    log("browser " + str(p, "url"));
                    return obj("id", "com.webos.app.browser", "sessionId", newSession("com.webos.app.browser"));
                }
                case "apps/close": {
                    String app = sessions.remove(str(p, "sessionId"));
                    if (app == null) throw new IllegalArgumentException("no such session");
                    log("close " + app);
                    return new JsonObject();
                }
                case "media/close":
                    if (media == null || !media.sessionId.equals(str(p, "sessionId"))) throw new IllegalArgumentException("no such media");
                    log("media closed");
                    media = null;
                    setState("Idle", 0);
                    return new JsonObject();
                case "media/control":
                    return control(str(p, "action"));
                case "media/seek":
                    if (!isPlayable()) throw new IllegalArgumentException("nothing to seek");
                    position = Math.max(0, Math.min(media.size, p.get("position").getAsLong()));
                    playingSince = System.currentTimeMillis();
                    log("seek " + position);
                    return obj("position", position);
                case "media/position":
                    if (!isPlayable()) throw new IllegalArgumentException("nothing playing");
                    return obj("position", position);
                case "media/duration":
                    if (!isPlayable()) throw new IllegalArgumentException("nothing playing");
                    return obj("duration", media.size);
                case "media/state":
                    return state();
                default:
                    throw new IllegalArgumentException("unknown request " + uri);
            }
        }
    }

    private String newSession(String appId) {
        String id = UUID.randomUUID().toString();
        sessions.put(id, appId);
        return id;
    }

    private JsonObject open(String url, boolean loop) throws IOException {
        HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
        conn.setConnectTimeout(3000);
        conn.setReadTimeout(5000);
        byte[] bytes;
        String contentType;
        try (InputStream in = conn.getInputStream()) {
            contentType = conn.getContentType();
            ByteArrayOutputStream b = new ByteArrayOutputStream();
            byte[] buf = new byte[8192];
            for (int n; (n = in.read(buf)) != -1; ) b.write(buf, 0, n);
            bytes = b.toByteArray();
        } finally {
            conn.disconnect();
        }
        log("media: " + bytes.length + " bytes of " + contentType + " from " + url);
        synchronized (this) {
            media = new Media(url, contentType, bytes.length, UUID.randomUUID().toString(), loop);
            shown.add(media);
            if (isPlayable()) setState("Playing", 0);
            else setState("Idle", 0);
            return obj("sessionId", media.sessionId);
        }
    }

    private boolean isPlayable() {
        return media != null && media.contentType != null
                && (media.contentType.startsWith("video") || media.contentType.startsWith("audio"));
    }

    private JsonObject control(String action) {
        if (!isPlayable()) throw new IllegalArgumentException("nothing playing");
        log("media " + action);
        switch (action) {
            case "play":
                setState("Playing", playState.equals("Finished") ? 0 : position);
                break;
            case "pause":
                setState("Paused", position);
                break;
            case "stop":
                setState("Idle", 0);
                break;
            case "rewind":
                setState(playState, Math.max(0, position - 10_000));
                break;
            case "fastForward":
                setState(playState, Math.min(media.size, position + 10_000));
                break;
            default:
                throw new IllegalArgumentException("unknown action " + action);
        }
        return state();
    }

    /** Moves the position on with the clock while playing; the end gives Finished (or the start again with loop). */
    private void tick() {
        if (!"Playing".equals(playState) || media == null) return;
        long now = System.currentTimeMillis();
        position += now - playingSince;
        playingSince = now;
        if (position >= media.size) {
            if (media.loop) {
                position = position % Math.max(1, media.size);
            } else {
                setState("Finished", media.size);
            }
        }
    }

    private void setState(String state, long pos) {
        boolean changed = !state.equals(playState);
        playState = state;
        position = pos;
        playingSince = System.currentTimeMillis();
        if (!changed) return;
        JsonObject s = state();
        for (Subscription sub : stateSubscriptions) {
            JsonObject msg = new JsonObject();
            msg.addProperty("type", "response");
            msg.addProperty("id", sub.id);
            msg.add("payload", s);
            sub.connection.send(msg);
        }
    }

    private JsonObject state() {
        return obj("state", playState);
    }

    private void clock() {
        while (running) {
            synchronized (this) {
                tick();
            }
            try {
                Thread.sleep(50);
            } catch (InterruptedException e) {
                return;
            }
        }
    }

    /** Usage: TvStandIn [ssdpPort [httpPort [manufacturer]]]; ports default to 0 (free ports). Runs until killed. */
    public static void main(String[] args) throws Exception {
        int ssdpPort = args.length > 0 ? Integer.parseInt(args[0]) : 0;
        int httpPort = args.length > 1 ? Integer.parseInt(args[1]) : 0;
        String manufacturer = args.length > 2 ? args[2] : "LG Electronics";
        TvStandIn tv = new TvStandIn("Living Room TV", manufacturer).start(ssdpPort, httpPort);
        log("run the app with -Dconnectsdk.ssdp.address=127.0.0.1 -Dconnectsdk.ssdp.port=" + tv.ssdpPort());
        Thread.currentThread().join();
    }
}

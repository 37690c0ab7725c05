// Replacement for Connect SDK (not served by any registry): written from the app's callers, not from the SDK's source.
package com.connectsdk.discovery.provider;

import com.connectsdk.discovery.DiscoveryProvider;
import com.connectsdk.service.command.ServiceCommandError;
import com.connectsdk.service.config.ServiceDescription;

import org.w3c.dom.Document;
import org.w3c.dom.NodeList;

import java.io.IOException;
import java.io.InputStream;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.HttpURLConnection;
import java.net.InetAddress;
import java.net.SocketTimeoutException;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

import javax.xml.parsers.DocumentBuilderFactory;

/**
 * SSDP discovery: sends an M-SEARCH per search target to the SSDP address and port (system properties
 * connectsdk.ssdp.address, default 239.255.255.250, and connectsdk.ssdp.port, default 1900), again every
 * connectsdk.ssdp.interval ms (default 10000); for each reply it fetches the device description at LOCATION and
 * reports friendlyName, manufacturer, modelName, modelNumber, UDN and the serviceType entries.
 */
public class SSDPDiscoveryProvider implements DiscoveryProvider {
    private final List<String> searchTargets = new CopyOnWriteArrayList<>();
    private final Set<String> seen = ConcurrentHashMap.newKeySet();
    private volatile Listener listener;
    private volatile DatagramSocket socket;
    private Thread thread;
    /** Set when a search target is added while searching, so the next loop searches at once. */
    private volatile boolean searchNow;

    @Override
    public void setListener(Listener listener) {
        this.listener = listener;
    }

    @Override
    public void addSearchTarget(String searchTarget) {
        if (searchTarget != null && !searchTargets.contains(searchTarget)) {
            searchTargets.add(searchTarget);
            searchNow = true;
        }
    }

    @Override
    public synchronized void start() {
        seen.clear();
        if (thread != null) {
            searchNow = true; // started again: searches at once, at the address and port set now
            return;
        }
        try {
            socket = new DatagramSocket();
            socket.setSoTimeout(250);
        } catch (IOException e) {
            fail("SSDP socket: " + e.getMessage());
            return;
        }
        DatagramSocket s = socket;
        thread = new Thread(() -> run(s), "ssdp-discovery");
        thread.setDaemon(true);
        thread.start();
    }

    @Override
    public synchronized void stop() {
        DatagramSocket s = socket;
        socket = null;
        if (s != null) s.close();
        if (thread != null) thread.interrupt();
        thread = null;
    }

    private void fail(String message) {
        Listener l = listener;
        if (l != null) l.onDiscoveryFailed(this, new ServiceCommandError(message));
    }

    private void run(DatagramSocket s) {
        long interval = Long.getLong("connectsdk.ssdp.interval", 10000L);
        byte[] buffer = new byte[4096];
        long nextSearch = 0;
        while (socket == s && !s.isClosed()) {
            try {
                if (searchNow || System.currentTimeMillis() >= nextSearch) {
                    searchNow = false;
                    String address = System.getProperty("connectsdk.ssdp.address", "239.255.255.250");
                    int port = Integer.getInteger("connectsdk.ssdp.port", 1900);
                    InetAddress target = InetAddress.getByName(address);
                    for (String st : searchTargets) {
                        byte[] msg = ("M-SEARCH * HTTP/1.1\r\nHOST: " + address + ":" + port + "\r\nMAN: \"ssdp:discover\"\r\nMX: 1\r\nST: "
                                + st + "\r\n\r\n").getBytes(StandardCharsets.US_ASCII);
                        s.send(new DatagramPacket(msg, msg.length, target, port));
                    }
                    nextSearch = System.currentTimeMillis() + interval;
                }
                DatagramPacket packet = new DatagramPacket(buffer, buffer.length);
                try {
                    s.receive(packet);
                } catch (SocketTimeoutException e) {
                    continue;
                }
                reply(new String(packet.getData(), 0, packet.getLength(), StandardCharsets.UTF_8), packet.getAddress());
            } catch (IOException e) {
                if (socket == s) fail("SSDP: " + e.getMessage());
                return;
            }
        }
    }

    private static String header(String message, String name) {
        for (String line : message.split("\r?\n")) {
            int colon = line.indexOf(':');
            if (colon > 0 && line.substring(0, colon).trim().equalsIgnoreCase(name)) return line.substring(colon + 1).trim();
        }
        return null;
    }

    private void reply(String message, InetAddress from) {
        // Only unicast replies to M-SEARCH are handled, and NOTIFY announcements (ssdp:alive and
        // ssdp:byebye alike) never reach this method, so a device that leaves the network is never
        // reported gone, unlike Connect SDK's SSDP provider, which also listens for announcements
        // and removes services that say goodbye or stop answering.
        if (!message.startsWith("HTTP/1.1 200")) return;
        String location = header(message, "LOCATION");
        String st = header(message, "ST");
        if (location == null || st == null || !seen.add(location + " " + st)) return;
        try {
            ServiceDescription d = describe(new URL(location));
            d.setServiceFilter(st);
            if (d.getIpAddress() == null || d.getIpAddress().isEmpty()) d.setIpAddress(from.getHostAddress());
            Listener l = listener;
            if (l != null) l.onServiceAdded(this, d);
        } catch (Exception e) {
            seen.remove(location + " " + st);
            fail("device description " + location + ": " + e.getMessage());
        }
    }

    private static String text(Document doc, String tag) {
        NodeList nodes = doc.getElementsByTagName(tag);
        return nodes.getLength() == 0 ? null : nodes.item(0).getTextContent().trim();
    }

    /** Reads the device description XML at the URL. */
    static ServiceDescription describe(URL location) throws Exception {
        HttpURLConnection conn = (HttpURLConnection) location.openConnection();
        conn.setConnectTimeout(3000);
        conn.setReadTimeout(3000);
        Document doc;
        try (InputStream in = conn.getInputStream()) {
            doc = DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(in);
        } finally {
            conn.disconnect();
        }
        ServiceDescription d = new ServiceDescription();
        d.setLocationUrl(location.toString());
        d.setIpAddress(location.getHost());
        d.setPort(location.getPort() > 0 ? location.getPort() : 80);
        d.setFriendlyName(text(doc, "friendlyName"));
        d.setManufacturer(text(doc, "manufacturer"));
        d.setModelName(text(doc, "modelName"));
        d.setModelNumber(text(doc, "modelNumber"));
        String udn = text(doc, "UDN");
        d.setUUID(udn != null && udn.toLowerCase(Locale.ROOT).startsWith("uuid:") ? udn.substring(5) : udn);
        List<String> types = new ArrayList<>();
        String deviceType = text(doc, "deviceType");
        if (deviceType != null) types.add(deviceType);
        NodeList services = doc.getElementsByTagName("serviceType");
        for (int i = 0; i < services.getLength(); i++) types.add(services.item(i).getTextContent().trim());
        d.setServiceTypes(types);
        return d;
    }
}

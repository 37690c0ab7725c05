// Replacement for the websocket client the Samsung code extends (not served by any registry): hands on to OkHttp.
package websocket;

import java.net.URI;
import java.security.cert.X509Certificate;

import javax.net.ssl.SSLSocketFactory;
import javax.net.ssl.X509TrustManager;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.WebSocket;
import okhttp3.WebSocketListener;
import okio.ByteString;

/**
 * Replacement for the small websocket client the Samsung code was written against (not served by
 * any registry): it hands on to OkHttp's WebSocket. OkHttp answers pings itself and does not
 * report pings or pongs, so onPingReceived and onPongReceived are never called.
 */
public abstract class WebSocketClient {
    private final URI uri;
    private SSLSocketFactory sslSocketFactory;
    private WebSocket webSocket;

    public WebSocketClient(URI uri) {
        this.uri = uri;
    }

    public abstract void onOpen();

    public abstract void onTextReceived(String message);

    public abstract void onBinaryReceived(byte[] data);

    public abstract void onPingReceived(byte[] data);

    public abstract void onPongReceived(byte[] data);

    public abstract void onException(Exception e);

    public abstract void onCloseReceived();

    /**
     * The factory's own trust managers check the server's certificate during the handshake; the
     * host name is not checked against it.
     */
    public void setSSLSocketFactory(SSLSocketFactory sslSocketFactory) {
        this.sslSocketFactory = sslSocketFactory;
    }

    public synchronized void connect() {
        OkHttpClient.Builder builder = new OkHttpClient.Builder();
        if (sslSocketFactory != null) {
            builder.sslSocketFactory(sslSocketFactory, new PassThroughTrustManager())
                    .hostnameVerifier((hostname, session) -> true);
        }
        Request request = new Request.Builder().url(uri.toString()).build();
        webSocket = builder.build().newWebSocket(request, new WebSocketListener() {
            @Override
            public void onOpen(WebSocket socket, Response response) {
                WebSocketClient.this.onOpen();
            }

            @Override
            public void onMessage(WebSocket socket, String text) {
                onTextReceived(text);
            }

            @Override
            public void onMessage(WebSocket socket, ByteString bytes) {
                onBinaryReceived(bytes.toByteArray());
            }

            @Override
            public void onClosing(WebSocket socket, int code, String reason) {
                socket.close(code, null);
            }

            @Override
            public void onClosed(WebSocket socket, int code, String reason) {
                onCloseReceived();
            }

            @Override
            public void onFailure(WebSocket socket, Throwable t, Response response) {
                onException(t instanceof Exception ? (Exception) t : new Exception(t));
            }
        });
    }

    /** Messages sent before the connection opens are queued and go out once it is open. */
    public synchronized void send(String message) {
        if (webSocket != null) webSocket.send(message);
    }

    public synchronized void send(byte[] data) {
        if (webSocket != null) webSocket.send(ByteString.of(data));
    }

    public synchronized void close() {
        if (webSocket != null) webSocket.close(1000, null);
    }

    /** Used by OkHttp only to clean certificate chains; the handshake check is the factory's. */
    private static final class PassThroughTrustManager implements X509TrustManager {
        @Override
        public void checkClientTrusted(X509Certificate[] chain, String authType) {
        }

        @Override
        public void checkServerTrusted(X509Certificate[] chain, String authType) {
        }

        @Override
        public X509Certificate[] getAcceptedIssuers() {
            return new X509Certificate[0];
        }
    }
}

/*
 * Handles incoming onStatusChanged calls, turns received payloads into dispatches, and reports
 * failures, all through one owner object. For a call, a reads the header, decodes a
 * PlayerStatusEvent, and passes the status to the StatusListeners of the player registered under
 * the event's name in WhisperRegistry. owner is cast to ErrorCode, IncludeContext or Wrapper
 * depending on the method, so it must have the type the called method expects.
 */
package player.thrift;

import Dc.q_2;

import Ed.k;

import channel.Callback;
import channel.ErrorCode;

import checksum.ChecksumHandler;

import app.discovery.DiscoveredPlayer;
import app.discovery.WhisperRegistry;

import dispatch.Dispatcher;
import dispatch.PayloadListener;

import element.Element;
import element.PlayerBase;
import element.Wrapper;

import failure.FailureHandler;

import listener.StatusListener;

import settings.Settings;

import substitution.IncludeContext;

import android.util.Log;

import java.io.IOException;
import java.nio.ByteOrder;
import java.util.Iterator;

public final class PlayerDeviceImpl implements Dd.e_2, PlayerBase, PayloadListener, FailureHandler {

    public Object owner;

    public PlayerDeviceImpl(ErrorCode owner, Settings ignored) {
        this.owner = owner;
    }

    @Override
    public boolean a(q_2 request, q_2 response) throws Dd.d_2, IOException {
        k msg = request.V0();
        int sequenceId = msg.c;

        try {
            // Any other method name is answered with a Dd.a_2 built from code 1 and the name,
            // under the request's sequence id, and a still returns true.
            if (!msg.a.equals("onStatusChanged")) {
                Ed.a_2.c(request, (byte) 12);
                request.W0();

                Dd.a_2 exc = new Dd.a_2(1, "Invalid method name: '" + msg.a + "'");
                response.o1(new k(msg.a, (byte) 3, msg.c));
                exc.b(response);
                response.p1();
                ((Gd.d_2) response.c).c();
                return true;
            }

            PlayerStatusEvent event = new PlayerStatusEvent();
            // setFlags is allocated here because PlayerStatusEvent never creates it, and its read
            // stores setFlags[0] when the timestamp field arrives.
            event.setFlags = new boolean[1];
            event.read(request);
            request.W0();

            DiscoveredPlayer discoveredPlayer;
            String name = event.name;

            PlayerStatus playerStatus = event.status;
            long timestamp = event.timestamp;
            discoveredPlayer = (DiscoveredPlayer) WhisperRegistry.discoveredDevices.get(name);

            // An unregistered name ends the call with true and no listener is called; neither this
            // path nor a successful one writes a reply.
            if (discoveredPlayer == null) {
                return true;
            }

            Iterator iterator = discoveredPlayer.players.iterator();

            while (iterator.hasNext()) {
                StatusListener statusListener = (StatusListener) iterator.next();
                // Each listener is called in its own try, so a throwing listener is logged and the
                // remaining listeners still receive the status.
                try {
                    statusListener.onStatusChange(DiscoveredPlayer.convertParams(playerStatus), timestamp);
                } catch (Exception e) {
                    Log.e("PlayerDeviceImpl", "Error calling status listener", e);
                }
            }

            return true;
        } catch (Ed.l_2 e) {
            request.W0();
            Dd.a_2 exc = new Dd.a_2(7, e.getMessage());
            response.o1(new k(msg.a, (byte) 3, sequenceId));
            exc.b(response);
            response.p1();
            ((Gd.d_2) response.c).c();
        }
        return false;
    }

    @Override
    public void onPayload(Object payload) {
        byte[] buffer = (byte[]) payload;
        IncludeContext handle = (IncludeContext) owner;
        if (handle.checksumEnabled) {
            ((ChecksumHandler) handle.checksumHolder).checksum.update(buffer, 0, 2);
        }
        // When checksums are enabled, only buffer bytes 0 and 1 feed the checksum. The value read
        // is masked to its low 16 bits, 0 to 65535, so -1 dispatches as 65535.
        int n = ChecksumHandler.readShort(buffer, ByteOrder.LITTLE_ENDIAN) & 0xffff;
        ((Dispatcher) handle.dispatcher).dispatch(n, new Callback(this, 4));
    }

    /**
     * Ignores the index and returns owner as a Wrapper for any i.
     */
    @Override
    public Element get(int i) {
        return (Wrapper) this.owner;
    }

    /**
     * Passes the exception to the ErrorCode owner's errorHandler; output is not used.
     */
    @Override
    public void onFailure(Exception exception, Object output) {
        ErrorCode channel = (ErrorCode) this.owner;
        channel.errorHandler.handle(exception);
        throw null;
    }

    /**
     * Leaves owner null, so it must be assigned before any other method runs.
     */
    public PlayerDeviceImpl() {}
}

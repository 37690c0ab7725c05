/*
 * The server side reads a boolean flag from the inner channel and, if the flag is true, reads a
 * DeviceInfo after it. The client side writes a 1 or 0 byte and then its DeviceInfo when it has
 * one. The serverOpened and clientOpened flags are set only after a successful exchange, so later
 * open calls skip it, and a failed exchange can be tried again. Protocol failures are logged and
 * rethrown as TransportException.
 */
package app.transport;

import app.device2.DeviceInfo;
import errors.IllegalLayerException;
import log.Log;
import protocol.BinaryProtocol;
import wire.Transport;
import wire.TransportException;

import java.io.IOException;

/**
 * Transport wrapper which exchanges an optional DeviceInfo when it is opened: the client writes it
 * and the server reads it.
 */
public final class BridgeTransport extends ForwardingChannel {

    public boolean serverOpened;
    public boolean clientOpened;
    public DeviceInfo device;
    public final boolean server;

    public BridgeTransport(Transport channel, DeviceInfo hostDevice, boolean isServer) {
        super(channel);
        // On the server this may be null and is replaced only if the client sends a device.
        device = hostDevice;
        server = isServer;
    }

    @Override
    public final void open() throws TransportException, IOException {
        if (!channel.isOpen()) {
            // The inner transport is opened here only on the client side.
            if (!server) {
                channel.open();
            }
        }

        if (server) {
            if (!serverOpened) {
                try {
                    BinaryProtocol tb = new BinaryProtocol(channel);
                    // The client writes this flag as the single byte 1 or 0 in the branch below.
                    if (tb.readBool()) {
                        // Replaces any device given to the constructor with the one received.
                        device = new DeviceInfo();
                        device.read(tb);
                    }
                    serverOpened = true;
                } catch (IllegalLayerException e) {
                    Log.error("TBridgeTransport", "Open Server Error:", e);
                    throw new TransportException("Bad read of Device", e);
                }
            }
        } else {
            if (!clientOpened) {
                try {
                    BinaryProtocol tb = new BinaryProtocol(channel);
                    // The byte says whether a DeviceInfo follows, so the server knows whether to
                    // read one.
                    tb.writeByte(device != null ? (byte) 1 : (byte) 0);
                    if (device != null) {
                        device.write(tb);
                    }
                    clientOpened = true;
                } catch (IllegalLayerException e) {
                    Log.error("TBridgeTransport", "Open Client Error:", e);
                    throw new TransportException("Bad write of Device", e);
                }
            }
        }
    }
}

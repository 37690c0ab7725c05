/*
 * Background task that loops receiving datagrams on the server socket and appends each payload to
 * the owner's shared buffer. The append happens under the owner's lock, and any waiting read() is
 * woken when bytes arrive. When the buffer lacks room, the bytes read so far are compacted away
 * first. The loop ends when running is set, by cancel() or when a receive fails after the socket
 * was closed.
 */
package app.udp;

import app.support.Log2;
import app.support.WorkerTask;

import java.net.DatagramPacket;
import java.nio.Buffer;
import java.nio.BufferOverflowException;

public final class UdpReader extends WorkerTask {
    public final UdpServerSocket owner;
    /**
     * Despite its name, true means stop: the loop runs while it is false.
     */
    public volatile boolean running = false;

    public UdpReader(UdpServerSocket udpSocket) {
        this.owner = udpSocket;
        this.name = "TUdpReader-Receive";
    }

    @Override
    public final void execute() {
        // One 64 KiB array is reused for every packet. Its contents are copied into the owner's
        // buffer before the next receive overwrites them.
        byte[] bArr = new byte[65536];
        while (!this.running) {
            DatagramPacket datagramPacket = new DatagramPacket(bArr, 65536);
            try {
                // Blocks until a datagram arrives, or throws once the socket is closed.
                this.owner.socket.receive(datagramPacket);
                // Empty datagrams carry nothing to append and are skipped without waking readers.
                if (datagramPacket.getLength() <= 0) {
                    continue;
                }
                synchronized (this.owner.lock) {
                    // Saved so that later code can tell whether this packet actually appended any
                    // bytes.
                    int position = this.owner.buffer.position();
                    if (datagramPacket.getLength() > this.owner.buffer.remaining()) {
                        // Drop already consumed bytes to make room for the new packet
                        ((Buffer) this.owner.buffer).limit(this.owner.buffer.position());
                        ((Buffer) this.owner.buffer).position(this.owner.readPos);
                        // Example: with position 60000, readPos 50000 and an 8000-byte packet,
                        // only 5536 bytes remain. The 10000 unread bytes move to the start,
                        // position becomes 10000, and 55536 bytes are free.
                        this.owner.buffer.compact();
                        // The unread data now starts at index 0, so the read cursor must move with
                        // it.
                        this.owner.readPos = 0;
                    }
                    // Even after compaction the unread bytes plus the packet can exceed 65536. The
                    // put below then throws, and the packet is dropped with a second warning.
                    if (datagramPacket.getLength() > this.owner.buffer.remaining()) {
                        Log2.logWarning("TUdpReader", "Discarding UDP packet as the size is larger than buffer. Buffer Size :65536. Received Packet Size :" + datagramPacket.getLength(), null);
                    }
                    try {
                        this.owner.buffer.put(datagramPacket.getData(), 0, datagramPacket.getLength());
                    } catch (BufferOverflowException e) {
                        Log2.logWarning("TUdpReader", "BufferOverflow: Discarding UDP packet as the size is larger than buffer. Buffer Size :65536. Received Packet Size :" + datagramPacket.getLength(), null);
                    }
                    // Readers are woken only when bytes were really added, so a dropped packet
                    // does not cause a wake-up.
                    if (position != this.owner.buffer.position()) {
                        this.owner.lock.notifyAll();
                    }
                }
            } catch (Exception e2) {
                // Errors while the socket is still open are logged and the loop keeps receiving. A
                // failure after close means shutdown, so the loop is told to stop.
                if (this.owner.isOpen()) {
                    Log2.logWarning("TUdpReader", "Exception when reading data from UDP Socket", e2);
                } else {
                    this.running = true;
                    Log2.logInfo("TUdpReader", "Socket closed already. Stopping continuous receive thread", null);
                }
            }
        }
        // Final wake-up so that a read() still waiting finds no data and returns 0 instead of
        // blocking forever.
        synchronized (this.owner.lock) {
            this.owner.lock.notifyAll();
        }
    }

    @Override
    public final void cancel() {
        // Setting the flag before closing the socket lets the receive that the close interrupts
        // end the loop cleanly.
        this.running = true;
        this.owner.socket.close();
    }
}

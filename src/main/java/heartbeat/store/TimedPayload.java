/*
 * Pairs a long value with a heartbeat payload in two final fields.
 */
package heartbeat.store;

public final class TimedPayload {
    public final long field;
    public final HeartbeatPayload handler;

    public TimedPayload(long field, HeartbeatPayload handler) {
        this.field = field;
        this.handler = handler;
    }
}

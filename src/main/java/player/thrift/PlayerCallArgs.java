/*
 * Holds two q_2 values and a sequence id, with no methods.
 */
package player.thrift;

import Dc.q_2;

public final class PlayerCallArgs implements Dd.f_2 {
    public q_2 payload;
    public q_2 metadata;
    public int sequenceId;
}

/*
 * Sends a "seek" call for one session and reads its reply from the same call arguments. execute
 * writes the request to params.metadata, then reads params.payload, checks the reply's sequence
 * number against the one it sent and rethrows any error the reply carries. A clean reply gives
 * null.
 */
package app.discovery;

import Dc.q_2;
import player.thrift.PlayerCallArgs;
import player.thrift.PlayerEnum;
import player.thrift.PlayerException;
import player.thrift.PlayerFieldSpecs;

public final class SeekCommand implements Command {
    public final long sessionId;
    /**
     * The only constructor sets this to 1, so every instance sends PlayerEnum.ENDED's code.
     */
    public final int mode;

    public SeekCommand(long sessionId) {
        this.mode = 1;
        this.sessionId = sessionId;
    }

    @Override
    public final Object execute(PlayerCallArgs params) {
        try {
            PlayerEnum source = (this.mode == 1) ? PlayerEnum.ENDED : PlayerEnum.BUFFERING;
            q_2 protocol = params.metadata;

            // The sequence id is raised before sending, and the reply must carry the new value,
            // which is checked below.
            Ed.k request = new Ed.k("seek", (byte) 1, ++params.sequenceId);
            protocol.o1(request);

            protocol.r1();
            protocol.e1(PlayerFieldSpecs.errorCodeField);
            protocol.i1(source.code);
            protocol.f1();

            protocol.e1(PlayerFieldSpecs.idField);
            protocol.j1(sessionId);
            protocol.f1();

            protocol.g1();
            protocol.s1();
            protocol.p1();
            ((Gd.d_2) protocol.c).c();

            protocol = params.payload;

            Ed.k response = protocol.V0();
            // A header whose b is 3 carries an error object, which is read off the payload and
            // thrown.
            if (response.b == 3) {
                Dd.a_2 e = Dd.a_2.a(protocol);
                protocol.W0();
                throw e;
            }

            int expectedSequence = params.sequenceId;
            if (response.c != expectedSequence) {
                throw new Dd.a_2(4, "seek failed: out of sequence response");
            } else {
                protocol.a1();
                PlayerException e = null;

                while (true) {
                    Ed.d_2 fieldHeader = protocol.M0();
                    byte fieldType = fieldHeader.a;
                    // Field type 0 ends the reply; a PlayerException read earlier is thrown only
                    // after the whole reply has been read.
                    if (fieldType == 0) {
                        protocol.b1();
                        protocol.W0();
                        if (e != null) {
                            throw e;
                        }

                        return null;
                    }

                    // Only field 1 of type 12 is parsed; every other field goes to Ed.a_2.c.
                    if (fieldHeader.b != 1) {
                        Ed.a_2.c(protocol, fieldType);
                    } else if (fieldType == 12) {
                        e = new PlayerException();
                        e.read(protocol);
                    } else {
                        Ed.a_2.c(protocol, fieldType);
                    }

                    protocol.N0();
                }
            }
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    // Rethrows checked exceptions without declaring them.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}

/*
 * Tests a pair of ProtocolInfo instances and reports whether they match; implementations may throw
 * IllegalLayerException or IOException.
 */
package thrift.exception;

import thrift.protocol.ProtocolInfo;

import java.io.IOException;

public interface PairPredicate {
    boolean matches(ProtocolInfo left, ProtocolInfo right) throws IllegalLayerException, IOException;
}

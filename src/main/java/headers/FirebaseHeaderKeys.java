/*
 * Creates three gRPC ASCII metadata keys for Firebase client headers when the class loads;
 * Metadata.Key.of checks each name, and the keys themselves are not kept.
 */
package headers;

import io.grpc.Metadata;

public final class FirebaseHeaderKeys {
    static {
        Metadata.AsciiMarshaller<String> asciiMarshaller = Metadata.ASCII_STRING_MARSHALLER;
        Metadata.Key.of("x-firebase-client-log-type", asciiMarshaller);
        Metadata.Key.of("x-firebase-client", asciiMarshaller);
        Metadata.Key.of("x-firebase-gmpid", asciiMarshaller);
    }
}

/*
 * Creates three Google API gRPC ASCII metadata keys when the class loads, and exposes NONE as 0.
 * The keys are not stored, so the only effect is that Metadata.Key.of checks each name.
 */
package headers;

import io.grpc.Metadata;

public abstract class GoogleApiHeaderKeys {
    public static final int NONE;

    static {
        NONE = 0;
        Metadata.AsciiMarshaller<String> asciiMarshaller = Metadata.ASCII_STRING_MARSHALLER;
        Metadata.Key.of("x-goog-api-client", asciiMarshaller);
        Metadata.Key.of("google-cloud-resource-prefix", asciiMarshaller);
        Metadata.Key.of("x-goog-request-params", asciiMarshaller);
    }
}

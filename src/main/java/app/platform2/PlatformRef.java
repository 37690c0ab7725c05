/*
 * Wraps a GenericPlatform reference as an ErrorCode value.
 */
package app.platform2;

public final class PlatformRef implements ErrorCode {

    public final GenericPlatform platform;

    public PlatformRef(GenericPlatform genericPlatform) {
        this.platform = genericPlatform;
    }
}

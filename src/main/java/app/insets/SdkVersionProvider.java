/*
 * Gives callers one shared instance whose getVersion reports the AdServices SDK extension version.
 */
package app.insets;

public final class SdkVersionProvider {

    public static final SdkVersionProvider INSTANCE = new SdkVersionProvider();

    public final int getVersion() {
        return WindowInsetsHelper.getSdkExtensionVersion();
    }
}

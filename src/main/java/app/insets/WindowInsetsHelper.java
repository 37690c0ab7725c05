/*
 * Static wrappers around platform calls that read SDK extension versions and build window-insets
 * animation objects. Each method passes its arguments unchanged to one platform constructor or
 * method, and noOp does nothing. Keeping these calls in one class means callers never touch the
 * platform types directly.
 */
package app.insets;

import android.graphics.Insets;
import android.os.ext.SdkExtensions;
import android.view.WindowInsets;
import android.view.WindowInsetsAnimation;
import android.view.animation.Interpolator;

public abstract class WindowInsetsHelper {

    public static int getSdkExtension31Version() {
        // Extension 31 is queried by its raw number, not by a named constant.
        return SdkExtensions.getExtensionVersion(31);
    }

    public static int getSdkExtensionVersion() {
        return SdkExtensions.getExtensionVersion(SdkExtensions.AD_SERVICES);
    }
    public static WindowInsetsAnimation.Bounds createInsetsBounds(Insets lowerBound, Insets upperBound) {
        return new WindowInsetsAnimation.Bounds(lowerBound, upperBound);
    }

    public static WindowInsetsAnimation createInsetsAnimation(
            int typeMask,
            Interpolator interpolator,
            long durationMillis
    ) {
        return new WindowInsetsAnimation(typeMask, interpolator, durationMillis);
    }

    public static void setBuilderInsets(
            WindowInsets.Builder builder,
            int typeMask,
            Insets insets
    ) {
        // The builder is changed in place, and nothing is returned.
        builder.setInsets(typeMask, insets);
    }

    public static void noOp() {
        // no-op
    }
}

/*
 * A TextLocale whose getScale and getTextScale both return 1, so sizes are left unscaled.
 */
package gestures;

import scale.TextLocale;

public final class UnitScaleFactors implements TextLocale {
    @Override
    public final float getScale() {
        return 1.0f;
    }

    @Override
    public final float getTextScale() {
        return 1.0f;
    }
}

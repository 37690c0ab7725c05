/*
 * A ScrollReceiver whose scrollBy reports the whole delta as consumed by returning it unchanged.
 */
package gestures;

public final class IdentityFloatMapper implements ScrollReceiver {
    @Override
    public final float scrollBy(float f) {
        return f;
    }
}

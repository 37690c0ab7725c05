/*
 * Resolves a color from an Android resource id each time it is asked. The int from ColorResolver
 * is converted to a long through M_2.c, while equality, hashing and text output use only the
 * resource id.
 */
package app.color;

import android.content.Context;

import r0.M_2;

public final class ResourceColorProvider implements ColorProvider {
    public final int resId;

    public ResourceColorProvider(int resId) {
        this.resId = resId;
    }

    @Override
    public long resolveColor(Context context) {
        // The lookup runs on every call, so the result depends on the Context passed in and is
        // never cached here.
        return M_2.c(ColorResolver.instance.resolveColor(context, this.resId));
    }

    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof ResourceColorProvider)) {
            return false;
        }
        // Two providers with the same id are equal even if their Contexts would resolve different
        // colors.
        return this.resId == ((ResourceColorProvider) obj).resId;
    }

    public int hashCode() {
        return Integer.hashCode(this.resId);
    }

    public String toString() {
        // Builds the text from the "ResourceColorProvider(resId=" prefix, the id and a closing
        // parenthesis.
        return com.mbridge.msdk.playercommon.a_2.i(new StringBuilder("ResourceColorProvider(resId="), this.resId, ')');
    }
}

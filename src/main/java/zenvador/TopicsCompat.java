/*
 * Static helpers for two newer Android APIs: one creates a GetTopicsRequest builder, the other
 * adds a visible line's bounds to a CursorAnchorInfo builder.
 */
package zenvador;

import android.adservices.topics.GetTopicsRequest;
import android.view.inputmethod.CursorAnchorInfo;

public abstract class TopicsCompat {

    public static GetTopicsRequest.Builder createTopicsRequestBuilder() {
        return new GetTopicsRequest.Builder();
    }

    /**
     * The bounds are passed through unchanged in left, top, right, bottom order.
     */
    public static void addLineBounds(CursorAnchorInfo.Builder builder, float left, float top, float right, float bottom) {
        builder.addVisibleLineBounds(left, top, right, bottom);
    }
}

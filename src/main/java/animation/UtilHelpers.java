/*
 * Static helpers for chained hash steps, for suffix-appending string building, for creating Ktor
 * request builders, and for one drawing-scope restore.
 */
package animation;

import io.ktor.client.request.HttpRequestBuilder;
import io.ktor.client.request.HttpRequestKt;
import io.ktor.http.URLUtilsKt;
import io.ktor.http.Url;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

public abstract class UtilHelpers {
    /**
     * Each hash step returns (hash of value + running hash) × multiplier. For example, value hash
     * 5, running 2 and multiplier 31 give 217.
     */
    public static int hashFloat(float value, int hash, int multiplier) {
        return (Float.hashCode(value) + hash) * multiplier;
    }

    public static int hashLong(int hash, int multiplier, long value) {
        return (Long.hashCode(value) + hash) * multiplier;
    }

    public static int hashBoolean(int hash, int multiplier, boolean value) {
        return (Boolean.hashCode(value) + hash) * multiplier;
    }

    public static int hashList(List list, int hash, int multiplier) {
        return (list.hashCode() + hash) * multiplier;
    }

    /**
     * The URL is set before block runs, so block can still change it.
     */
    public static HttpRequestBuilder buildRequest(String str, xb.k block) {
        HttpRequestBuilder httpRequestBuilder = new HttpRequestBuilder();
        HttpRequestKt.url(httpRequestBuilder, str);
        block.invoke(httpRequestBuilder);
        return httpRequestBuilder;
    }

    /**
     * Returns the full builder contents, not just the appended part.
     */
    public static String appendLong(StringBuilder builder, long value, char suffix) {
        builder.append(value);
        builder.append(suffix);
        return builder.toString();
    }

    public static String appendMap(StringBuilder builder, Map map, char key) {
        builder.append(map);
        builder.append(key);
        return builder.toString();
    }

    public static String appendBoolean(StringBuilder builder, boolean value, char suffix) {
        builder.append(value);
        builder.append(suffix);
        return builder.toString();
    }

    /**
     * Single calls are synchronized, but iterating the list still needs a manual lock on it.
     */
    public static List newSyncList() {
        return Collections.synchronizedList(new ArrayList());
    }

    public static void appendFloatDp(float value, StringBuilder builder, String str2) {
        builder.append((Object) f1.e_2.f(value));
        builder.append(str2);
    }

    /**
     * Removes the last i characters; an i larger than the length makes setLength throw.
     */
    public static void trimBuilder(int i, StringBuilder sb) {
        sb.setLength(sb.length() - i);
    }

    /**
     * restore is called on scope.y() before n0 receives the position.
     */
    public static void restoreAndSeek(a1.j_2 scope, long position) {
        scope.y().restore();
        scope.n0(position);
    }

    /**
     * The URL goes into the first builder, while block runs on the second, which may be a
     * different object.
     */
    public static void takeUrlFrom(HttpRequestBuilder httpRequestBuilder, Url url, xb.k block, HttpRequestBuilder httpRequestBuilder2) {
        URLUtilsKt.takeFrom(httpRequestBuilder.getUrl(), url);
        block.invoke(httpRequestBuilder2);
    }
}

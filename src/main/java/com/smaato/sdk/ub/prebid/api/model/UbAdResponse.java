/*
 * Holds one mapped ad response as an AutoValue type whose builder presets defaults and copies its
 * inputs. builder() starts the chain with defaults, and the setters override them. build() wraps
 * the headers read-only, copies the body, then calls autoBuild, which checks required properties.
 * newBuilder() copies every property into a fresh builder so a changed instance can be derived.
 */
package com.smaato.sdk.ub.prebid.api.model;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.auto.value.AutoValue;
import com.smaato.sdk.core.ad.AdFormat;
import com.smaato.sdk.core.ad.Expiration;
import com.smaato.sdk.core.api.ImpressionCountingType;
import com.smaato.sdk.core.util.TextUtils;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Map;

@AutoValue.CopyAnnotations
@AutoValue
public abstract class UbAdResponse {

    @NonNull
    public abstract AdFormat getAdFormat();

    @NonNull
    public abstract byte[] getBody();

    @NonNull
    public abstract Map<String, List<String>> getResponseHeaders();

    @NonNull
    public abstract String getCharset();

    @NonNull
    public abstract String getRequestUrl();

    @NonNull
    public abstract Expiration getExpiration();

    @NonNull
    public abstract String getSessionId();

    @Nullable
    public abstract String getCreativeId();

    @Nullable
    public abstract String getBundleId();

    @NonNull
    public abstract ImpressionCountingType getImpressionCountingType();

    @Nullable
    public abstract String getCsm();

    /**
     * True only when TextUtils reports csm as non-empty; a null csm, which the mapper sets when
     * there is no X-SMT-CSM header, gives false.
     */
    public boolean isCsm() {
        return !TextUtils.isEmpty(getCsm());
    }

    /**
     * Starts from builder() and then overwrites every default, so the copy carries this instance's
     * values, including null optional ones; build() copies the body array again.
     */
    @NonNull
    public Builder newBuilder() {
        return builder().adFormat(getAdFormat())
                .body(getBody())
                .responseHeaders(getResponseHeaders())
                .charset(getCharset())
                .requestUrl(getRequestUrl())
                .expiration(getExpiration())
                .sessionId(getSessionId())
                .creativeId(getCreativeId())
                .bundleId(getBundleId())
                .csm(getCsm())
                .impressionCountingType(getImpressionCountingType());
    }

    /**
     * Presets empty headers, an empty request URL, "UTF-8" and STANDARD counting. adFormat, body,
     * expiration and sessionId have no default and must be set before build().
     */
    @NonNull
    public static Builder builder() {
        return new UbAdResponseBuilderImpl()
                .responseHeaders(Collections.emptyMap())
                .requestUrl("")
                .charset("UTF-8")
                .impressionCountingType(ImpressionCountingType.STANDARD);
    }

    @AutoValue.Builder
    public static abstract class Builder {
        public abstract Builder adFormat(AdFormat adFormat);

        public abstract Builder body(byte[] body);

        public abstract Builder responseHeaders(Map<String, List<String>> responseHeaders);


        public abstract Builder charset(String charset);

        public abstract Builder requestUrl(String requestUrl);

        public abstract Builder expiration(Expiration expiration);

        public abstract Builder sessionId(String sessionId);

        public abstract Builder creativeId(String creativeId);

        public abstract Builder impressionCountingType(ImpressionCountingType impressionCountingType);
        public abstract Builder csm(String csm);
        public abstract Builder bundleId(String  bundleId);

        /**
         * getBody() and getResponseHeaders() throw IllegalStateException when unset, so build
         * fails before autoBuild in that case. Copying the body keeps later writes to the caller's
         * array out of the value. The headers are only a read-only view, so changes to the
         * original map still show through.
         */
        public UbAdResponse build() {
            return responseHeaders(Collections.unmodifiableMap(getResponseHeaders()))
                    .body(Arrays.copyOf(getBody(), getBody().length))
                    .autoBuild();
        }

        /**
         * Read back the current body and headers for build().
         */
        public abstract byte[] getBody();
        public abstract Map<String, List<String>> getResponseHeaders();
        public abstract UbAdResponse autoBuild();
    }
}

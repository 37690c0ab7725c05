/*
 * Implements UbAdResponse.Builder with one field per property and creates the value object in
 * autoBuild. Setters for required properties reject null at once with a NullPointerException
 * naming the property, while creativeId, bundleId and csm accept null. autoBuild lists every
 * required property never set and fails with one IllegalStateException. Otherwise it passes all
 * eleven fields, in declaration order, to the UbAdResponseValue constructor.
 */
package com.smaato.sdk.ub.prebid.api.model;

import com.smaato.sdk.core.ad.AdFormat;
import com.smaato.sdk.core.ad.Expiration;
import com.smaato.sdk.core.api.ImpressionCountingType;

import ads.response.UbAdResponseValue;

import java.util.Map;

public final class UbAdResponseBuilderImpl extends UbAdResponse.Builder {
    public AdFormat adFormat;
    public byte[] body;
    /**
     * Raw Map holding whatever the setter received; UbAdResponse.Builder.build() replaces it with
     * a read-only view before autoBuild.
     */
    public Map responseHeaders;
    public String charset;
    public String requestUrl;
    public Expiration expiration;
    public String sessionId;
    /**
     * creativeId, bundleId and csm are optional and may stay null through autoBuild.
     */
    public String creativeId;
    public String bundleId;
    public ImpressionCountingType impressionCountingType;
    public String csm;

    public UbAdResponseBuilderImpl() {
    }

    /**
     * Required-property setters share this pattern: null fails right away, so the stack trace
     * points at the caller, and the builder returns itself for chaining.
     */
    public final UbAdResponse.Builder adFormat(AdFormat adFormat) {
        if (adFormat == null) {
            throw new NullPointerException("Null adFormat");
        } else {
            this.adFormat = adFormat;
            return this;
        }
    }

    /**
     * Checks all eight required properties instead of stopping at the first, adding each missing
     * name after a space. With adFormat and sessionId unset the message is "Missing required
     * properties: adFormat sessionId".
     */
    public final UbAdResponse autoBuild() {
        String missing = "";
        if (this.adFormat == null) {
            missing = " adFormat";
        }

        if (this.body == null) {
            missing = missing + " body";
        }

        if (this.responseHeaders == null) {
            missing = missing + " responseHeaders";
        }

        if (this.charset == null) {
            missing = missing + " charset";
        }

        if (this.requestUrl == null) {
            missing = missing + " requestUrl";
        }

        if (this.expiration == null) {
            missing = missing + " expiration";
        }

        if (this.sessionId == null) {
            missing = missing + " sessionId";
        }

        if (this.impressionCountingType == null) {
            missing = missing + " impressionCountingType";
        }

        if (!missing.isEmpty()) {
            throw new IllegalStateException("Missing required properties:" + missing);
        } else {
            return new UbAdResponseValue(this.adFormat, this.body, this.responseHeaders, this.charset, this.requestUrl, this.expiration, this.sessionId, this.creativeId, this.bundleId, this.impressionCountingType, this.csm);
        }
    }

    public final UbAdResponse.Builder body(byte[] body) {
        if (body == null) {
            throw new NullPointerException("Null body");
        } else {
            this.body = body;
            return this;
        }
    }

    /**
     * No null check, because the bundle id is optional and the mapper may pass a null from
     * retrieveBundleId.
     */
    public final UbAdResponse.Builder bundleId(String bundleId) {
        this.bundleId = bundleId;
        return this;
    }

    public final UbAdResponse.Builder charset(String charset) {
        if (charset == null) {
            throw new NullPointerException("Null charset");
        } else {
            this.charset = charset;
            return this;
        }
    }

    public final UbAdResponse.Builder creativeId(String creativeId) {
        this.creativeId = creativeId;
        return this;
    }

    public final UbAdResponse.Builder csm(String csm) {
        this.csm = csm;
        return this;
    }

    public final UbAdResponse.Builder expiration(Expiration expiration) {
        if (expiration == null) {
            throw new NullPointerException("Null expiration");
        } else {
            this.expiration = expiration;
            return this;
        }
    }

    /**
     * Reads the stored field and fails with IllegalStateException when body was never set;
     * UbAdResponse.Builder.build() relies on this before copying.
     */
    public final byte[] getBody() {
        if (this.body == null) {
            throw new IllegalStateException("Property \"body\" has not been set");
        } else {
            return this.body;
        }
    }

    /**
     * Same contract as getBody: an unset headers map fails here rather than later in autoBuild.
     */
    public final Map getResponseHeaders() {
        if (this.responseHeaders == null) {
            throw new IllegalStateException("Property \"responseHeaders\" has not been set");
        } else {
            return this.responseHeaders;
        }
    }

    public final UbAdResponse.Builder impressionCountingType(ImpressionCountingType impressionCountingType) {
        if (impressionCountingType == null) {
            throw new NullPointerException("Null impressionCountingType");
        } else {
            this.impressionCountingType = impressionCountingType;
            return this;
        }
    }

    public final UbAdResponse.Builder requestUrl(String requestUrl) {
        if (requestUrl == null) {
            throw new NullPointerException("Null requestUrl");
        } else {
            this.requestUrl = requestUrl;
            return this;
        }
    }

    /**
     * Only null is rejected; UbAdResponse.builder() presets an empty map, so this is normally
     * already set.
     */
    public final UbAdResponse.Builder responseHeaders(Map responseHeaders) {
        if (responseHeaders == null) {
            throw new NullPointerException("Null responseHeaders");
        } else {
            this.responseHeaders = responseHeaders;
            return this;
        }
    }

    /**
     * The mapper cannot pass null here, since it throws BAD_RESPONSE first; any other caller gets
     * a NullPointerException.
     */
    public final UbAdResponse.Builder sessionId(String sessionId) {
        if (sessionId == null) {
            throw new NullPointerException("Null sessionId");
        } else {
            this.sessionId = sessionId;
            return this;
        }
    }
}

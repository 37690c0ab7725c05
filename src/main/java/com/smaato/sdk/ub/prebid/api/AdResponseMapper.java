/*
 * Turns an HTTP ad response into a UbAdResponse, or into a SomaException typed NO_CONTENT or
 * BAD_RESPONSE. map dispatches on the status code, and only 200 reaches mapToApiAdResponse. That
 * method reads the charset from Content-Type and reads the whole body, then rejects a VAST body
 * that has no ad. It then derives the ad format from X-SMT-ADTYPE or X-SMT-CSM and fills the
 * builder from further headers. The injected logger, expiration factory and header helper are the
 * only fields, so nothing is kept between calls.
 */
package com.smaato.sdk.ub.prebid.api;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.smaato.sdk.core.ad.AdFormat;
import com.smaato.sdk.core.ad.Expiration;
import com.smaato.sdk.core.api.ExpirationTimestampFactory;
import com.smaato.sdk.core.api.ImpressionCountingType;
import com.smaato.sdk.core.log.LogDomain;
import com.smaato.sdk.core.log.Logger;
import com.smaato.sdk.core.network.Response;
import com.smaato.sdk.core.network.SomaException;
import com.smaato.sdk.core.util.ContentTypeUtil;
import com.smaato.sdk.core.util.DateEncoder;
import com.smaato.sdk.core.util.HeaderValueUtils;
import com.smaato.sdk.core.util.Joiner;
import com.smaato.sdk.core.util.Objects;
import com.smaato.sdk.ub.prebid.api.model.UbAdResponse;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.util.List;

public class AdResponseMapper {

    @NonNull
    private final Logger logger;
    @NonNull
    private final ExpirationTimestampFactory expirationTimestampFactory;
    /**
     * Source of the session id, bundle id and impression counting type read from the response
     * headers.
     */
    @NonNull
    private final HeaderValueUtils headerValueUtils;

    /**
     * logger and expirationTimestampFactory are null-checked here, while headerValueUtils is
     * stored as passed.
     */
    public AdResponseMapper(@NonNull HeaderValueUtils headerValueUtils,
                            @NonNull Logger logger,
                            @NonNull ExpirationTimestampFactory expirationTimestampFactory) {
        this.logger = Objects.requireNonNull(logger);
        this.expirationTimestampFactory = Objects.requireNonNull(expirationTimestampFactory);
        this.headerValueUtils = headerValueUtils;
    }

    // A VAST document without any ad in it is treated as no fill.
    private void checkVASTTag(String charSet, byte[] body) throws SomaException {
        try {
            // Decodes the whole body with the response charset so both substring tests run on
            // text; an unknown charset name becomes BAD_RESPONSE instead of leaking
            // UnsupportedEncodingException.
            String content = new String(body, charSet);
            if (content.contains("VAST") && !content.contains("Ad")){
                throw new SomaException(SomaException.Type.NO_CONTENT, "No Ad");
            }
        } catch (UnsupportedEncodingException e) {
            throw new SomaException(SomaException.Type.BAD_RESPONSE, "ERROR_READING_BODY");
        }
    }
    /**
     * X-SMT-ADTYPE wins whenever it is present, so a response carrying both headers is mapped by
     * its ad type. CSM is chosen only when the ad type is absent and a CSM value exists, and both
     * absent is BAD_RESPONSE. The switch is case-sensitive: "Video" gives VIDEO, but "video" hits
     * the default branch.
     */
    private AdFormat getAdFormat(@Nullable String adTypeHeader, @Nullable String csm) throws SomaException {
        final AdFormat adFormat;
        if (adTypeHeader == null && csm == null ) {
            logger.debug(LogDomain.API, "missing %s response header",
                    "X-SMT-ADTYPE");
            throw new SomaException(SomaException.Type.BAD_RESPONSE, "Missing AdType");
        } else if (adTypeHeader == null) {
            adFormat = AdFormat.CSM;
        } else {
            logger.debug(LogDomain.API, "%s header value: %s",
                    "X-SMT-ADTYPE", adTypeHeader);
            // An empty value fails with the same "Missing AdType" message as an absent header, not
            // with the unexpected-type message.
            if (adTypeHeader.isEmpty()) {
                logger.debug(LogDomain.API, "invalid %s response header value",
                        "X-SMT-ADTYPE");
                throw new SomaException(SomaException.Type.BAD_RESPONSE, "Missing AdType");
            }
            switch (adTypeHeader) {
                case "Native":
                    adFormat = AdFormat.NATIVE;
                    break;
                case "Img":
                    adFormat = AdFormat.STATIC_IMAGE;
                    break;
                case "Richmedia":
                    adFormat = AdFormat.RICH_MEDIA;
                    break;
                case "Video":
                    adFormat = AdFormat.VIDEO;
                    break;
                default:
                    logger.debug(LogDomain.API,
                            "unexpected X-SMT-ADTYPE response header value: %s",
                            adTypeHeader);
                    throw new SomaException(SomaException.Type.BAD_RESPONSE,
                            "UNEXPECTED_AD_TYPE ".concat(adTypeHeader));
            }
        }
        return adFormat;
    }
    /**
     * Reads the body fully into memory, and a zero-length body is NO_CONTENT. That exception is
     * rethrown unchanged so the generic catch below cannot turn it into BAD_RESPONSE; any read
     * failure or other exception becomes BAD_RESPONSE.
     */
    private byte[] getBody(Response networkResponse) throws SomaException {
        try {
            final byte[] body = getByteArray(networkResponse.body().source());
            if (body.length == 0) {
                throw new SomaException(SomaException.Type.NO_CONTENT, "Empty body");
            }
            return body;
        } catch (SomaException e) {
            throw e;
        } catch (Exception e) {
            throw new SomaException(SomaException.Type.BAD_RESPONSE, "ERROR_READING_BODY");
        }
    }
    /**
     * Copies the stream in 1024-byte chunks until read returns -1; a 2500-byte stream delivered
     * whole gives reads of 1024, 1024 and 452.
     */
    @NonNull
    private byte[] getByteArray(InputStream is) throws IOException {
        final ByteArrayOutputStream buffer = new ByteArrayOutputStream();
        int nRead;
        byte[] data = new byte[1024];
        while ((nRead = is.read(data, 0, data.length)) != -1) {
            buffer.write(data, 0, nRead);
        }

        return buffer.toByteArray();
    }
    /**
     * Concatenates every X-SMT-CSM value with no separator, so values "ab" and "cd" give "abcd".
     * No values gives the empty string, which becomes null so later code can test for absence.
     */
    private String getCsmHeader(Response networkResponse) {
        String csm = Joiner.join("", networkResponse.headers().values("X-SMT-CSM"));
        if (csm.isEmpty()) {
            logger.debug(LogDomain.API, "No X-SMT-CSM header in ad response. null is returned.");
            csm = null;
        }
        return csm;
    }

    /**
     * Only the first value of a repeated header is used; an absent header gives null.
     */
    @Nullable
    private String getFirstHeaderValue(@NonNull Response networkResponse,
                                       @NonNull String key) {
        final List<String> headerValue = networkResponse.headers().values(key);
        final String firstHeaderValue;
        if (headerValue.isEmpty()) {
            firstHeaderValue = null;
        } else {
            firstHeaderValue = headerValue.get(0);
        }
        return firstHeaderValue;
    }

    /**
     * The charset is read before the body, so a missing Content-Type fails as NO_CONTENT without
     * reading the body, and checkVASTTag needs both. The ad type is resolved before building, so
     * an invalid type stops mapping early, and the session id lookup inside the chain can still
     * throw BAD_RESPONSE. Request URL and response headers keep the defaults from
     * UbAdResponse.builder(), and creative id stays null.
     */
    @NonNull
    private UbAdResponse mapToApiAdResponse(@NonNull Response httpResponse)  throws SomaException  {
        final String charset = getCharSet(httpResponse);
        byte[] body = getBody(httpResponse);

        checkVASTTag(charset, body);
        final String csm = getCsmHeader(httpResponse);

        final AdFormat adFormat = getAdFormat(getFirstHeaderValue(httpResponse, "X-SMT-ADTYPE"), csm);
        logger.debug(LogDomain.API, "got adFormat = %s", adFormat);
        return UbAdResponse.builder().adFormat(adFormat)
                .csm(csm)
                .impressionCountingType(retrieveImpressionCountingType(httpResponse))
                .expiration(retrieveAdExpirationTimestamp(httpResponse))
                .sessionId(retrieveSessionId(httpResponse))
                .bundleId(retrieveBundleId(httpResponse))
                .body(body).build();
    }

    /**
     * Walks the Content-Type values in order, skipping nulls, and returns the first charset
     * ContentTypeUtil extracts; it returns null when none yields one.
     */
    @Nullable
    private String parseCharset(@NonNull List<String> contentTypeHeaderValues) {
        for (String value : contentTypeHeaderValues) {
            if (value != null) {
                final String charset = ContentTypeUtil.parseCharset(value);
                if (charset != null) {
                    logger.debug(LogDomain.API, "charset found in response = %s", charset);
                    return charset;
                }
            }
        }
        logger.debug(LogDomain.API, "charset not found in response");
        return null;
    }

    /**
     * X-SMT-Expires is trimmed and parsed as a long, so " 300 " parses to 300, and the number goes
     * to the factory with the decoded Date header. A non-numeric value such as "soon" throws
     * NumberFormatException and falls through to the default expiration, just like an absent
     * header.
     */
    @NonNull
    private Expiration retrieveAdExpirationTimestamp(@NonNull Response networkResponse) {
        final String expiresString = getFirstHeaderValue(networkResponse, "X-SMT-Expires");
        if (expiresString != null) {
            try {
                final String dateHeaderValue = getFirstHeaderValue(networkResponse, "Date");
                final Long responseTimestamp = DateEncoder.getInstance().decodeHeaderDate(dateHeaderValue);
                return this.expirationTimestampFactory.createExpirationTimestampFor(Long.parseLong(expiresString.trim()), responseTimestamp);
            } catch (NumberFormatException e) {
                this.logger.debug(LogDomain.API, "invalid %s response header value",
                        "X-SMT-Expires", expiresString);
            }
        } else {
            this.logger.debug(LogDomain.API, "No X-SMT-Expires header in ad response. Using default expiration timestamp.");
        }
        return this.expirationTimestampFactory.createDefaultExpirationTimestamp();
    }

    @Nullable
    private String retrieveBundleId(@NonNull Response networkResponse) {
        return this.headerValueUtils.retrieveBundleId(networkResponse.headers());
    }

    /**
     * Only "viewable" compared ignoring case, for example "Viewable", gives VIEWABLE; an absent
     * header or any other value gives STANDARD.
     */
    @NonNull
    private ImpressionCountingType retrieveImpressionCountingType(@NonNull Response networkResponse) {
        final String type = this.headerValueUtils.retrieveImpressionCountingType(networkResponse.headers());
        if (type != null && type.equalsIgnoreCase("viewable")) {
            return ImpressionCountingType.VIEWABLE;
        } else {
            this.logger.debug(LogDomain.API,
                    "No X-SMT-Impression-Measurement header in ad response. Using standard impression.");
            return ImpressionCountingType.STANDARD;
        }
    }

    /**
     * A missing session id aborts mapping with BAD_RESPONSE because the builder requires a
     * non-null sessionId.
     */
    @NonNull
    private String retrieveSessionId(@NonNull Response networkResponse) throws SomaException {
        final String sessionId = this.headerValueUtils.retrieveSessionId(networkResponse.headers());
        if (sessionId == null) {
            throw new SomaException(SomaException.Type.BAD_RESPONSE,
                    "No X-SMT-SessionId header in ad response. Empty string is returned.");
        }
        return sessionId;
    }
    /**
     * An absent Content-Type header is NO_CONTENT, while a header with no parsable charset is
     * BAD_RESPONSE.
     */
    public String getCharSet(Response networkResponse) throws SomaException {
        final List<String> contentTypeHeaderValues = networkResponse.headers()
                .values("Content-Type");
        if (contentTypeHeaderValues.isEmpty()) {
            this.logger.debug(LogDomain.API, "%s header is absent in response", "Content-Type");
            throw new SomaException(SomaException.Type.NO_CONTENT,"MISSING_CONTENT_TYPE");
        }
        final String charset = parseCharset(contentTypeHeaderValues);
        if (charset == null) {
            throw new SomaException(SomaException.Type.BAD_RESPONSE, "MISSING_CHARSET");
        }
        return charset;
    }

    /**
     * 200 is mapped and 204 is NO_CONTENT. A 400–499 code is BAD_RESPONSE carrying the first
     * X-SMT-MESSAGE value, or "errorMessage not found" when that header is missing. Any other
     * code, such as 201, 302 or 503, is BAD_RESPONSE with the code as its message, for example
     * "503".
     */
    @NonNull
    public UbAdResponse map(@NonNull Response networkResponse) throws SomaException {
        this.logger.debug(LogDomain.API, "map: entered with %s", networkResponse);
        Objects.requireNonNull(networkResponse);
        final int httpResponseCode = networkResponse.responseCode();
        this.logger.debug(LogDomain.API, "httpResponseCode = %s", httpResponseCode);
        if (httpResponseCode == 200) {
            try {
                return this.mapToApiAdResponse(networkResponse);
            } catch (Exception e) {
                this.logger.debug(LogDomain.API, "error mapping networkResponse: %s", e);
                // A SomaException keeps its type. Anything else, such as an IllegalStateException
                // from the builder, is logged as an error and rethrown as BAD_RESPONSE with its
                // toString() as the message.
                if(e instanceof SomaException)
                    throw e;
                else {
                    this.logger.error(LogDomain.API, e, "error mapping networkResponse");
                    throw new SomaException(SomaException.Type.BAD_RESPONSE, e.toString());
                }
            }
        } else if (httpResponseCode == 204) {
            this.logger.debug(LogDomain.API, "No Ad");
            throw new SomaException(SomaException.Type.NO_CONTENT);
        } else if (httpResponseCode < 400 || httpResponseCode >= 500) {
            throw new SomaException(SomaException.Type.BAD_RESPONSE, String.valueOf(httpResponseCode));
        } else {
            final List<String> messageHeaderValue = networkResponse.headers().values("X-SMT-MESSAGE");
            String errorMessage;
            if (!messageHeaderValue.isEmpty()) {
                errorMessage = messageHeaderValue.get(0);
                this.logger.debug(LogDomain.API, "errorMessage = %s", errorMessage);
            } else {
                this.logger.debug(LogDomain.API, "errorMessage not supplied in response headers");
                errorMessage = null;
            }
            throw new SomaException(SomaException.Type.BAD_RESPONSE, errorMessage != null ? errorMessage : "errorMessage not found");
        }
    }


}

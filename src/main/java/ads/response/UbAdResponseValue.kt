/*
 * Holds one ad response as a fixed set of fields and gives it value semantics: toString, equals
 * and hashCode each read the same eleven properties, so two instances with equal contents compare
 * equal and hash alike. The byte body goes through Arrays helpers each time, so it is printed,
 * compared and hashed by content rather than by array identity.
 */
package ads.response

import com.smaato.sdk.core.ad.AdFormat
import com.smaato.sdk.core.ad.Expiration
import com.smaato.sdk.core.api.ImpressionCountingType
import com.smaato.sdk.ub.prebid.api.model.UbAdResponse
import java.util.Arrays

/**
 * Every property overrides the UbAdResponse base, which lets equals read the same fields from any
 * UbAdResponse.
 */
class UbAdResponseValue(
    override val adFormat: AdFormat,
    override val body: ByteArray,
    override val responseHeaders: MutableMap<String?, MutableList<String>>,
    override val charset: String,
    override val requestUrl: String,
    override val expiration: Expiration,
    override val sessionId: String,
    override val creativeId: String?,
    override val bundleId: String?,
    override val impressionCountingType: ImpressionCountingType,
    override val csm: String?
) : UbAdResponse() {

    override fun toString(): String {
        // Arrays.toString prints the body as a bracketed list of signed byte values, so a large
        // body gives a long string.
        return "UbAdResponse{" +
                "adFormat=" + adFormat +
                ", body=" + Arrays.toString(body) +
                ", responseHeaders=" + responseHeaders +
                ", charset=" + charset +
                ", requestUrl=" + requestUrl +
                ", expiration=" + expiration +
                ", sessionId=" + sessionId +
                ", creativeId=" + creativeId +
                ", bundleId=" + bundleId +
                ", impressionCountingType=" + impressionCountingType +
                ", csm=" + csm +
                "}"
    }

    override fun equals(other: Any?): Boolean {
        if (other === this) {
            return true
        }
        // Any UbAdResponse can match, not only this class; both branches compare body by content,
        // and nullable fields match when both are null.
        if (other is UbAdResponse) {
            val that = other
            return (adFormat == that.adFormat && (if (that is UbAdResponseValue) Arrays.equals(
                body,
                that.body
            ) else Arrays.equals(
                body,
                that.body
            )) && responseHeaders == that.responseHeaders && charset == that.charset && requestUrl == that.requestUrl && expiration == that.expiration && sessionId == that.sessionId && creativeId == that.creativeId && bundleId == that.bundleId && impressionCountingType == that.impressionCountingType && csm == that.csm)
        }
        return false
    }

    override fun hashCode(): Int {
        // Each field folds in as h = (h * 1000003) xor fieldHash, with Int overflow wrapping; the
        // first step turns 1 into 1000003 before adFormat's hash is mixed in.
        var h = 1
        h *= 1000003
        h = h xor adFormat.hashCode()
        h *= 1000003
        h = h xor Arrays.hashCode(body)
        h *= 1000003
        h = h xor responseHeaders.hashCode()
        h *= 1000003
        h = h xor charset.hashCode()
        h *= 1000003
        h = h xor requestUrl.hashCode()
        h *= 1000003
        h = h xor expiration.hashCode()
        h *= 1000003
        h = h xor sessionId.hashCode()
        h *= 1000003
        // Null optional fields add 0, so two instances with null here still hash alike, as equals
        // requires.
        h = h xor (if (creativeId == null) 0 else creativeId.hashCode())
        h *= 1000003
        h = h xor (if (bundleId == null) 0 else bundleId.hashCode())
        h *= 1000003
        h = h xor impressionCountingType.hashCode()
        h *= 1000003
        h = h xor (if (csm == null) 0 else csm.hashCode())
        return h
    }
}

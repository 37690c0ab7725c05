/*
 * One Function whose conversion is picked by the kind code given at construction. Kind 0 turns a
 * Gender into a one-letter code, kind 1 turns an age into a birth year using the context's clock,
 * and any other kind flattens key-value pairs into a map. Kinds 0 and the default touch the
 * context only to check it is not null.
 */
package ads.request.mapper;

import com.smaato.sdk.core.Gender;
import com.smaato.sdk.core.ad.KeyValuePairs;
import com.smaato.sdk.core.util.Objects;
import com.smaato.sdk.core.util.collections.Maps;
import com.smaato.sdk.core.util.fi.Function;

public final class ParamMapper implements Function {
    public final int kind;
    public final ConsentContext consent;

    public ParamMapper(ConsentContext consentContext, int i) {
        this.kind = i;
        this.consent = consentContext;
    }

    @Override
    public final Object apply(Object obj) {
        switch (this.kind) {
            case 0:
                Gender gender = (Gender) obj;
                // Called only for its null check: a null context throws NullPointerException
                // before the gender is mapped.
                this.consent.getClass();
                StringBuilder sb2;
                // A null gender is rejected here. Any constant other than MALE, FEMALE or OTHER
                // throws IllegalArgumentException with the constant's name appended.
                switch (Objects.requireNonNull(gender)) {
                    case MALE:
                        return "M";
                    case FEMALE:
                        return "F";
                    case OTHER:
                        return "O";
                    default:
                        sb2 = new StringBuilder("Unable to parse unknown Gender: %s");
                        sb2.append(gender.name());
                        throw new IllegalArgumentException(sb2.toString());
                }
            case 1:
                // If getCurrentYear returns Y and the input is 30, the result is Y − 30; a null
                // input throws when unboxed.
                return Integer.valueOf(this.consent.timeProvider.getCurrentYear() - ((Integer) obj).intValue());
            default:
                KeyValuePairs keyValuePairs = (KeyValuePairs) obj;
                this.consent.getClass();
                // Each entry key becomes cs_-prefixed and each value list is comma-joined by
                // ValueExtractor kinds 0 and 1, so key age with [a, b] maps cs_age to "a,b".
                return Maps.toMap(keyValuePairs.getAllKeyValuePairs().entrySet(), new ValueExtractor(0), new ValueExtractor(1));
        }
    }
}

/*
 * Immutable holder that pairs a GDPR data source with a time provider. Both are rejected when null
 * at construction, so readers may use either field without checks.
 */
package ads.request.mapper;

import com.smaato.sdk.core.gdpr.SomaGdprDataSource;
import com.smaato.sdk.core.util.CurrentTimeProvider;
import com.smaato.sdk.core.util.Objects;

public final class ConsentContext {
    public final SomaGdprDataSource gdprSource;
    public final CurrentTimeProvider timeProvider;

    public ConsentContext(SomaGdprDataSource somaGdprDataSource, CurrentTimeProvider currentTimeProvider) {
        this.gdprSource = Objects.requireNonNull(somaGdprDataSource);
        this.timeProvider = Objects.requireNonNull(currentTimeProvider);
    }
}

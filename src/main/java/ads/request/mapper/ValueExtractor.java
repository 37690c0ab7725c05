/*
 * One Function whose kind code picks a single extraction from its argument. Kinds 0 and 1 turn a
 * map entry into a cs_-prefixed key and a comma-joined value, which is how ParamMapper uses them
 * for key-value pairs. Kinds 2 to 10 read a field or call a helper on a value item, advertising
 * info, query pair, display metrics or Param. Any other kind delegates to FunctionUtils.c.
 */
package ads.request.mapper;

import android.net.UrlQuerySanitizer;
import android.util.DisplayMetrics;

import com.smaato.sdk.core.datacollector.GoogleAdvertisingClientInfo;
import com.smaato.sdk.core.errorreport.Report;
import com.smaato.sdk.core.remoteconfig.publisher.Param;
import com.smaato.sdk.core.util.Joiner;
import com.smaato.sdk.core.util.TextUtils;
import com.smaato.sdk.core.util.UIUtils;
import com.smaato.sdk.core.util.fi.Function;
import com.smaato.sdk.core.util.fi.FunctionUtils;

import java.util.Map;

import model.ValueItem;

public final class ValueExtractor implements Function {
    public final int kind;

    public ValueExtractor(int i) {
        this.kind = i;
    }

    @Override
    public final Object apply(Object obj) {
        switch (this.kind) {
            case 0:
                // An entry key gender yields cs_gender; a null key yields cs_null, because
                // String.format prints null that way.
                return String.format("cs_%s", ((Map.Entry) obj).getKey());
            case 1:
                // The value must be an Iterable or the cast throws ClassCastException; values [1,
                // 2] give "1,2".
                return Joiner.join(",", (Iterable) ((Map.Entry) obj).getValue());
            case 2:
                return ((ValueItem) obj).value;
            case 3:
                return ((GoogleAdvertisingClientInfo) obj).getAdvertisingId();
            case 4:
                return ((GoogleAdvertisingClientInfo) obj).isLimitAdTrackingEnabled();
            case 5:
                return TextUtils.a((UrlQuerySanitizer.ParameterValuePair) obj);
            case 6:
                return TextUtils.b((UrlQuerySanitizer.ParameterValuePair) obj);
            case 7:
                return UIUtils.a((DisplayMetrics) obj);
            case 8:
                return UIUtils.b((DisplayMetrics) obj);
            case 9:
                return ((Param) obj).getName();
            case 10:
                return Report.a((Param) obj);
            default:
                return FunctionUtils.c(obj);
        }
    }
}

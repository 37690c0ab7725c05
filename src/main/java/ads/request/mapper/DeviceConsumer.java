/*
 * Fills a Device.Builder when accept receives one. Screen size and build data come from the
 * platform. devicetype, ua, language, geo and ifa come from the b_2 adapter and its members, and
 * carrier comes from SystemInfo. The values given at construction are only read, so one instance
 * can fill several builders.
 */
package ads.request.mapper;

import android.content.res.Resources;
import android.os.Build;

import com.smaato.sdk.core.ad.RequestInfoProvider;
import com.smaato.sdk.core.ad.UserInfo;
import com.smaato.sdk.core.datacollector.SystemInfo;
import com.smaato.sdk.core.network.NetworkConnectionType;
import com.smaato.sdk.core.util.fi.Consumer;
import com.smaato.sdk.ub.prebid.api.model.request.Device;
import com.smaato.sdk.ub.prebid.api.model.request.b_2;
import com.smaato.sdk.ub.util.OpenRTBUtils;

public final class DeviceConsumer implements Consumer {
    public final b_2 adapter;
    public final int limitAdTracking;
	public final NetworkConnectionType connectionType;
	public final UserInfo userInfo;
	public final SystemInfo systemInfo;

    public DeviceConsumer(b_2 adapter, int limitAdTracking, NetworkConnectionType networkConnectionType, UserInfo userInfo, SystemInfo systemInfo) {
        this.adapter = adapter;
        this.limitAdTracking = limitAdTracking;
        this.connectionType = networkConnectionType;
        this.userInfo = userInfo;
        this.systemInfo = systemInfo;
    }

    @Override // com.smaato.sdk.core.util.fi.Consumer
    public final void accept(Object obj) {
        Device.Builder builder = (Device.Builder) obj;
        b_2 adapter = this.adapter;
        // Reads system resources, so no Context is needed. Width and height are fetched in
        // separate calls.
        builder.w = Resources.getSystem().getDisplayMetrics().widthPixels;
        builder.h = Resources.getSystem().getDisplayMetrics().heightPixels;
        builder.devicetype = adapter.e;
        // osv holds the API level as text: SDK_INT 33 becomes "33".
        builder.osv = String.valueOf(Build.VERSION.SDK_INT);
        builder.lmt = this.limitAdTracking;
        NetworkConnectionType networkConnectionType = this.connectionType;
        // A null connection type is sent as 0. Any other value is converted by OpenRTBUtils.
        builder.connectiontype = networkConnectionType == null ? 0 : OpenRTBUtils.getConnectionType(networkConnectionType);
        builder.os = "Android";
        builder.make = Build.MANUFACTURER;
        builder.ua = adapter.c;
        builder.model = Build.MODEL;
        RequestInfoProvider requestInfoProvider = adapter.d;
        UserInfo userInfo = this.userInfo;
        // The same userInfo feeds both the language lookup and the geo mapping.
        builder.language = requestInfoProvider.getLanguage(userInfo);
        builder.geo = adapter.b.map(userInfo);
        builder.carrier = this.systemInfo.getCarrierName();
        builder.ifa = requestInfoProvider.getGoogleAdId();
    }
}

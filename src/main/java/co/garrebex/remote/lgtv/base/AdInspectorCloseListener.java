/*
 * Ad inspector close listener that hands the reported AdInspectorError straight to
 * MLAdKit.logTestModeError and does nothing else.
 */
package co.garrebex.remote.lgtv.base;

import com.google.android.gms.ads.AdInspectorError;
import com.google.android.gms.ads.OnAdInspectorClosedListener;

public final class AdInspectorCloseListener implements OnAdInspectorClosedListener {
    @Override
    public final void onAdInspectorClosed(AdInspectorError adInspectorError) {
        MLAdKit.logTestModeError(adInspectorError);
    }
}

package app.analytics

import analytics.AnalyticsDelegate
import analytics.handlers.AdjustHandler
import analytics.handlers.FacebookHandler
import analytics.handlers.FirebaseHandler
import analytics.handlers.HandlerParams
import analytics.handlers.QonVersionHandler

/**
 * The analytics services Analytics can send to; each builds its handler from the settings that
 * initTrackers gives it (none for Firebase).
 */
enum class TrackerType {
    FIREBASE, FACEBOOK, ADJUST, QON_VERSION;

    /**
     * params may be null only for FIREBASE. The other three force it non-null with !!, so a
     * missing value throws NullPointerException here.
     */
    fun createDelegate(params: HandlerParams?): AnalyticsDelegate = when (this) {
        FIREBASE -> FirebaseHandler()
        FACEBOOK -> FacebookHandler(params!!)
        ADJUST -> AdjustHandler(params!!)
        QON_VERSION -> QonVersionHandler(params!!)
    }
}

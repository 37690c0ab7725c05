/*
 * Two tasks, each mapped by ordinal to a lowercase key and an uppercase label.
 */
package mtml;

import network.ApiException;

public enum MtmlTask {
    MTML_INTEGRITY_DETECT,
    MTML_APP_EVENT_PREDICTION;

    public final String getTaskKey() {
        int ordinal = ordinal();
        if (ordinal == 0) {
            return "integrity_detect";
        }
        // Only ordinals 0 and 1 exist for the two constants, so this ApiException branch is never
        // reached as declared.
        if (ordinal != 1) {
            throw new ApiException(0);
        }
        return "app_event_pred";
    }

    public final String getTaskLabel() {
        int ordinal = ordinal();
        if (ordinal != 0) {
            if (ordinal != 1) {
                throw new ApiException(0);
            }

            return "MTML_APP_EVENT_PRED";
        }

        return "MTML_INTEGRITY_DETECT";
    }
}

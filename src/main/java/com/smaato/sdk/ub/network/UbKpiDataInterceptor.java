/*
 * Reports a fixed ad space id, given at construction, for every request it sees, and ignores the
 * request argument.
 */
package com.smaato.sdk.ub.network;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.smaato.sdk.core.kpi.KpiDBHelper;
import com.smaato.sdk.core.network.Request;
import com.smaato.sdk.core.network.interceptors.KpiDataInterceptor;

public class UbKpiDataInterceptor extends KpiDataInterceptor {

    private final String adSpaceId;

    public UbKpiDataInterceptor(@NonNull final KpiDBHelper kpiDBHelper, final String adSpaceId) {
        super();
        // After super(), this assigns the kpiDBHelper field inherited from KpiDataInterceptor.
        this.kpiDBHelper = kpiDBHelper;
        this.adSpaceId = adSpaceId;
    }

    @Override
    @Nullable
    public String getAdSpaceId(final Request request) {
        return adSpaceId;
    }
}

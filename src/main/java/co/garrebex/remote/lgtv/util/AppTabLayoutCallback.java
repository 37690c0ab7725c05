/*
 * Stores thirteen values for AppTabKt.placeTabItems. It calls that function once it receives its
 * single argument, which is cast to H0.V and passed last.
 */
package co.garrebex.remote.lgtv.util;

import H0.V;
import H0.g0_2;

import java.util.ArrayList;
import java.util.List;

import r0.S_2;

import xb.k;

public final class AppTabLayoutCallback implements k {
    /**
     * Declared as List but always set from an ArrayList constructor argument, so the ArrayList
     * casts in invoke succeed for both items and badge.
     */
    public final List badge;
    public final int column;
    public final boolean enabled;
    public final int endIndex;
    public final g0_2 header;
    public final List items;
    public final Integer selectedIndex;
    public final int limit;
    public final y.k spacing;
    public final S_2 style;
    public final int startIndex;
    public final long timeout;
    public final int count;

    public AppTabLayoutCallback(g0_2 subcomposeMeasureScope, ArrayList arrayList, Integer num, ArrayList arrayList2, int i, y.k animationSpec, int i2, long j, S_2 shape, int i3, boolean z, int i4, int i5) {
        this.header = subcomposeMeasureScope;
        this.items = arrayList;
        this.selectedIndex = num;
        this.badge = arrayList2;
        this.limit = i;
        this.spacing = animationSpec;
        this.column = i2;
        this.timeout = j;
        this.style = shape;
        this.count = i3;
        this.enabled = z;
        this.startIndex = i4;
        this.endIndex = i5;
    }

    @Override // xb.k
    public final Object invoke(Object obj) {
        V placementScope = (V) obj;
        // Argument order mirrors the constructor, with the placement scope appended. Reordering
        // either side would silently shift values of the same type, such as the int fields.
        return AppTabKt.placeTabItems(this.header, (ArrayList) this.items, this.selectedIndex, (ArrayList) this.badge, this.limit, this.spacing, this.column, this.timeout, this.style, this.count, this.enabled, this.startIndex, this.endIndex, placementScope);
    }
}

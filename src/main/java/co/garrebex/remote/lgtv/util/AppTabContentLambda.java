/*
 * Stores fifteen arguments for AppTabKt.tabRow so the tab row can be rerun later. The later
 * two-argument invoke supplies only a Y.o_2 and an int.
 */
package co.garrebex.remote.lgtv.util;

import E.j0_2;

import k0.o_2;

import r0.S_2;

import xb.n_2;

import y.k;

public final class AppTabContentLambda implements n_2 {
    public final o_2 context;
    public final int count;
    public final n_2 onClick;
    public final int padding;
    public final r0.o_2 painter;
    public final k border;
    public final boolean clickable;
    public final Integer tint;
    public final S_2 textStyle;
    public final int zIndex;
    public final float radius;
    public final long seed;
    public final j0_2 shape;
    public final S_2 hint;
    public final int titleSlot;

    /**
     * Field names do not follow parameter names; for example, the S_2 parameter shape lands in
     * textStyle and the j0_2 paddingValues lands in shape. What matters is that invoke passes them
     * in this constructor order.
     */
    public AppTabContentLambda(o_2 layoutModifier, r0.o_2 brush2, long j, Integer num, S_2 shape, S_2 shape2, j0_2 paddingValues, float f, k animationSpec, boolean z, int i, n_2 function2, int i2, int i3, int i4) {
        this.context = layoutModifier;
        this.painter = brush2;
        this.seed = j;
        this.tint = num;
        this.textStyle = shape;
        this.hint = shape2;
        this.shape = paddingValues;
        this.radius = f;
        this.border = animationSpec;
        this.clickable = z;
        this.count = i;
        this.onClick = function2;
        this.titleSlot = i2;
        this.padding = i3;
        this.zIndex = i4;
    }

    @Override // xb.n_2
    public final Object invoke(Object obj, Object obj2) {
        Y.o_2 composer = (Y.o_2) obj;
        int changed = ((Integer) obj2).intValue();
        // The second argument must be a non-null Integer. The fifteen fields go first, then the
        // two call arguments.
        return AppTabKt.tabRow(this.context, this.painter, this.seed, this.tint, this.textStyle, this.hint, this.shape, this.radius, this.border, this.clickable, this.count, this.onClick, this.titleSlot, this.padding, this.zIndex, composer, changed);
    }
}

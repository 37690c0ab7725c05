/*
 * Supplier that hands back the list it was built with on every invoke(). The kind field picks a
 * switch branch, but each branch returns that same stored list.
 */
package app.flow;

import java.util.List;

public final class ListSupplier implements xb.a_2 {
    public final int kind;
    public final List items;

    public ListSupplier(List list, int kind) {
        this.kind = kind;
        this.items = list;
    }

    @Override
    public final Object invoke() {
        switch (this.kind) {
            case 0:
                return this.items;
            case 1:
                return this.items;
            case 2:
                return this.items;
            default:
                return this.items;
        }
    }
}

/*
 * Supplier that chooses its work by kind, casting owner to the type that branch needs. Kind 0 asks
 * a t_2 for a result. Any other kind lists the f() values of some keys from an Ac.d_2 context.
 */
package scopes;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Set;

import scopes.t_2;

public final class SupplierAction implements xb.a_2 {
    public final int kind;
    public final Object owner;

    public SupplierAction(Object obj, int i) {
        this.kind = i;
        this.owner = obj;
    }

    @Override // xb.a_2
    public final Object invoke() {
        switch (this.kind) {
            case 0:
                t_2 scope = (t_2) this.owner;
                // The argument passed to scope.i is Kd.b_2.O built from scope.b, null and 3.
                return scope.i(Kd.b_2.O(scope.b, null, 3));
            default:
                Ac.d_2 context = (Ac.d_2) this.owner;
                Set setKeySet = ((LinkedHashMap) context.m.g).keySet();
                ArrayList keys = new ArrayList();
                for (Object obj : setKeySet) {
                    mc.b_2 key = (mc.b_2) obj;
                    // Keys are kept only when g() is false and they are not in zc.g_2.c. The
                    // LinkedHashMap keeps the insertion order.
                    if (!key.g() && !zc.g_2.c.contains(key)) {
                        keys.add(obj);
                    }
                }
                // The initial capacity comes from ib.p_2.i0(10, keys), and each kept key
                // contributes its f() value in the same order.
                ArrayList arrayList = new ArrayList(ib.p_2.i0(10, keys));
                for (Object obj : keys) {
                    arrayList.add(((mc.b_2) obj).f());
                }
                return arrayList;
        }
    }
}

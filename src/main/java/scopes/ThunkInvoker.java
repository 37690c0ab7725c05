/*
 * Supplier that chooses its work by kind from an r_2 owner. Kind 0 combines two values derived
 * from owner.b. Any other kind returns a result from B5.l_2.o only when owner.c is true, and v_2.b
 * otherwise.
 */
package scopes;

import Qb.L_2;

import ib.v_2;

import scopes.r_2;

public final class ThunkInvoker implements xb.a_2 {
    public final int kind;
    public final r_2 owner;

    public ThunkInvoker(r_2 target, int i) {
        this.kind = i;
        this.owner = target;
    }

    @Override // xb.a_2
    public final Object invoke() {
        switch (this.kind) {
            case 0:
                // Both array slots are filled from owner.b, by B5.l_2.p and then B5.l_2.q, before
                // ib.o_2.b0 receives the array.
                L_2[] members = new L_2[2];
                r_2 source = this.owner;
                members[0] = B5.l_2.p(source.b);
                members[1] = B5.l_2.q(source.b);
                return ib.o_2.b0(members);
            default:
                return this.owner.c ? ib.o_2.c0(B5.l_2.o(this.owner.b)) : v_2.b;
        }
    }
}

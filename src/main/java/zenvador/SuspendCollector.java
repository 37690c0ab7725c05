/*
 * A coroutine block of arity two that carries a MeasurementBackend. create makes a fresh copy for
 * a new continuation and stores the received object as its scope. invoke builds such a copy from a
 * CoroutineScope and continuation and runs its invokeSuspend with C_2.a.
 */
package zenvador;

import B0.d_2;

import hb.C_2;

import kotlinx.coroutines.CoroutineScope;

import mb.f_2;

import nb.a_2;

import ob.i_2;

import xb.n_2;

public final class SuspendCollector extends i_2 implements n_2 {
    public Object scope;
    public final MeasurementBackend backend;

    public SuspendCollector(MeasurementBackend backend, f_2 continuation) {
        // The arity of 2 matches invoke's two arguments, the scope and the continuation.
        super(2, continuation);
        this.backend = backend;
    }

    @Override
    public final f_2 create(Object obj, f_2 continuation) {
        SuspendCollector sus = new SuspendCollector(backend, continuation);
        // Each created copy carries its own scope, which invokeSuspend later reads back as a
        // CoroutineScope.
        sus.scope = obj;
        return sus;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        ((SuspendCollector) create((CoroutineScope) obj, (f_2) obj2)).invokeSuspend(C_2.a);
        throw null;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        a_2 coroutineSingletons = a_2.COROUTINE_SUSPENDED;
        d_2.R(obj);
        CoroutineScope coroutineScope = (CoroutineScope) this.scope;
        throw null;
    }
}

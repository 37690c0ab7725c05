/*
 * A drag target whose deltas all go through one handler function. dispatchDelta calls that handler
 * directly, while DeltaConsumer calls it and also records the direction in isForward and
 * isBackward. The three snapshot states use the default policy and start false, and isInProgress
 * reads isRunning. scroll runs a ScrollBlock for the given priority and block inside
 * coroutineScope, handing it this instance, which carries the mutatorMutex and deltaConsumer.
 */
package gestures;

import androidx.compose.runtime.ParcelableSnapshotMutableState;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScopeKt;
import mutation.MutationLock;
import mutation.MutationPriority;
import state.StateDefaults;
import state.StateFactory;

public final class DragState implements ScrollableTarget {
    public final Function1 onDelta;
    public final DeltaConsumer deltaConsumer;
    public final MutationLock mutatorMutex;
    public final ParcelableSnapshotMutableState isRunning;
    public final ParcelableSnapshotMutableState isForward;
    public final ParcelableSnapshotMutableState isBackward;

    public DragState(Function1 actionHandler) {
        this.onDelta = actionHandler;
        this.deltaConsumer = new DeltaConsumer(this);
        this.mutatorMutex = new MutationLock();
        Boolean bool = Boolean.FALSE;
        StateDefaults policy = StateDefaults.DEFAULT;
        this.isRunning = StateFactory.createState(bool, policy);
        this.isForward = StateFactory.createState(bool, policy);
        this.isBackward = StateFactory.createState(bool, policy);
    }

    @Override
    public final boolean isInProgress() {
        return ((Boolean) this.isRunning.getValue()).booleanValue();
    }

    @Override
    public final Object scroll(MutationPriority priority, Function2 block, Continuation continuation) {
        Object result = CoroutineScopeKt.coroutineScope(new ScrollBlock(this, priority, block, null), continuation);
        // COROUTINE_SUSPENDED is passed back unchanged so the caller suspends. Any completed
        // result is replaced by Unit.
        return result == CoroutineSingletons.COROUTINE_SUSPENDED ? result : Unit.INSTANCE;
    }

    @Override
    public final float dispatchDelta(float f) {
        // Unlike DeltaConsumer.scrollBy, this neither filters NaN nor updates the direction
        // states.
        return ((Number) this.onDelta.invoke(Float.valueOf(f))).floatValue();
    }
}

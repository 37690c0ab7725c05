/*
 * A Firebase ComponentFactory that wraps a qualified Executor from the component container as a
 * coroutine dispatcher. The companion instances fix the index to 0, 1, 2 or 3, and create picks
 * the qualifier from that index.
 */
package app.executor2

import U6.a_2
import U6.b_2
import U6.c_2
import U6.d_2
import com.google.firebase.components.ComponentContainer
import com.google.firebase.components.ComponentFactory
import com.google.firebase.components.Qualified
import java.util.concurrent.Executor
import kotlinx.coroutines.asCoroutineDispatcher

class ExecutorProvider(val index: Int) : ComponentFactory<Any> {

    companion object {
        val blockingExecutor = ExecutorProvider(0)
        val backgroundExecutor = ExecutorProvider(1)
        val lightweightExecutor = ExecutorProvider(2)
        val uiExecutor = ExecutorProvider(3)
    }

    /**
     * Index 1 maps to c_2 and index 2 maps to b_2. Any index other than 0, 1 or 2 falls to d_2.
     * The cast throws if the container returns something that is not an Executor.
     */
    override fun create(container: ComponentContainer): Any = when (index) {
        0 -> (container.get(Qualified(a_2::class.java, Executor::class.java)) as Executor).asCoroutineDispatcher()
        1 -> (container.get(Qualified(c_2::class.java, Executor::class.java)) as Executor).asCoroutineDispatcher()
        2 -> (container.get(Qualified(b_2::class.java, Executor::class.java)) as Executor).asCoroutineDispatcher()
        else -> (container.get(Qualified(d_2::class.java, Executor::class.java)) as Executor).asCoroutineDispatcher()
    }
}

/*
 * Adapts a stored function to the single-argument k interface, and kind picks which helper gets
 * the function and the argument. Kind 1 ignores the argument, while kinds 2 to 4 and every kind
 * outside 0 to 4 cast it first and throw ClassCastException on a mismatch.
 */
package peldero

import co.garrebex.mladkit_core.model.AdDisplayStatus
import co.garrebex.remote.lgtv.data.ads.handleAdDisplayStatus

import io.ktor.server.application.ApplicationCallPipeline
import io.ktor.server.application.d
import io.ktor.server.application.e
import io.ktor.util.collections.ConcurrentMap
import io.ktor.utils.io.a

import xb.k

class ForwardingFunction(val kind: Int, val function: xb.a_2) : k {
    override fun invoke(p1: Any?): Any? = when (kind) {
        0 -> ConcurrentMap.b(p1, function)
        1 -> function.invoke()
        2 -> e(function, p1 as ApplicationCallPipeline)
        3 -> d(function, p1 as ApplicationCallPipeline)
        4 -> a(function, p1 as Throwable)
        else -> handleAdDisplayStatus(function, p1 as AdDisplayStatus)
    }
}

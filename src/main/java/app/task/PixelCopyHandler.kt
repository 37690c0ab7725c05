/*
 * Passes the PixelCopy result code, together with the stored state and handler, to m9.a.
 */
package app.task

import android.view.PixelCopy
import com.inmobi.media.m9
import kotlin.jvm.internal.A_2

class PixelCopyHandler(val state: A_2, val handler: m9) : PixelCopy.OnPixelCopyFinishedListener {


    override fun onPixelCopyFinished(copyResult: Int) {
        m9.a(state, handler, copyResult)
    }

}

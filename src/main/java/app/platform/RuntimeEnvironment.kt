/*
 * Singleton whose initializer, run on first access, creates a lazy value and reads the temp
 * directory and OS properties.
 */
package app.platform

import androidx.lifecycle.Z_2
import app.lgtv.providers.LazyProvider
import java.io.File

object RuntimeEnvironment {
    @JvmField
    val thumbnailRoute = Z_2(8)

    init {
        lazy(LazyProvider(3))
        val temp = System.getProperty("java.io.tmpdir")
        File(temp)
        System.getProperty("os.name")?.startsWith("Windows")
    }
}

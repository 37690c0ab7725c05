// The run (README, "Run the app"), not a test: app/run.sh calls main, which hosts AppRun in Robolectric's test runner,
// and AppRun takes the command line's steps on a Phone, printing the screen after each. Nothing in it asserts.
package co.garrebex.remote.lgtv.run

import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.JUnitCore
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import tvstandin.TvStandIn
import java.io.File
import kotlin.system.exitProcess

@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = Phone.SCREEN)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class AppRun {
    companion object {
        /**
         * Shared by the class and started once before the test runs.
         */
        lateinit var tv: TvStandIn

        @BeforeClass
        @JvmStatic
        fun startTv() {
            tv = Phone.startTv()
        }
    }

    @Test
    fun run() {
        // run.media must be set, as main sets it.
        val phone = Phone(tv, File(System.getProperty("run.media")))
        // One step per non-empty line, taken in order on the same Phone.
        System.getProperty("run.steps").lines().filter { it.isNotEmpty() }.forEach(phone::step)
    }
}

/** app/run.sh MEDIA_FOLDER [STEP...]: the folder that the MediaStore serves, then the steps. */
fun main(args: Array<String>) {
    // Passed as system properties because JUnitCore builds AppRun itself and takes no arguments.
    System.setProperty("run.media", args[0])
    System.setProperty("run.steps", args.drop(1).joinToString("\n"))
    val result = JUnitCore().run(AppRun::class.java)
    result.failures.forEach { println(it.trace) }
    // The exit code is 1 if any step threw; the stack traces are printed before exiting.
    exitProcess(if (result.wasSuccessful()) 0 else 1)
}

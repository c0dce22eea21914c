package meltalia.rv

import java.io.File
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import stubs.StandInServer

/**
 * The start of the app, run by the README's start command rather than among the tests: the
 * stand-in backend comes up (unless -Dstandin=off), then the app starts from the manifest's
 * launcher entry and runs until it settles. Each screen is printed and saved under target/screens.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
class AppStart {

    @Test
    fun start() {
        val server = StandInServer().takeUnless { System.getProperty("standin") == "off" }
        server?.start()
        try {
            val host = AppHost(File("target/screens").apply { deleteRecursively() })
            host.launch()
            println("Ended on ${host.screens.last()}")
            host.finish()
        } finally {
            server?.shutdown()
        }
    }
}

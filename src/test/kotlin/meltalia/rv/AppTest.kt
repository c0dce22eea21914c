package meltalia.rv

import android.content.Intent
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.Fragment
import java.time.Duration
import java.time.ZonedDateTime
import meltalia.rv.base.application.MainApplication
import meltalia.rv.main.view.MainActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import stubs.StandInServer

/**
 * Each test starts the stand-in backend and the app as the start command does, then acts as a
 * user would through [host]. The screen is tall enough for every list row to be laid out.
 */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w360dp-h2000dp")
abstract class AppTest {

    val server = StandInServer()
    lateinit var host: AppHost

    /** Whether the app is started before the test body runs. */
    open val launchFirst = true

    @Before
    fun startApp() {
        startOnTheSameDayAsItEnds()
        server.start()
        host = AppHost()
        if (launchFirst) host.launch()
    }

    /**
     * The stand-in dates the prayers when the app asks for the home data, and the app reads the
     * day again each time it draws the home: a test that ran past midnight would find the next
     * prayer as today's. So no test starts in the last minute of a day.
     */
    private fun startOnTheSameDayAsItEnds() {
        val now = ZonedDateTime.now()
        val left = Duration.between(now, now.toLocalDate().plusDays(1).atStartOfDay(now.zone)).toMillis()
        if (left < 60_000) Thread.sleep(left + 1_000)
    }

    @After
    fun stopApp() {
        if (::host.isInitialized) host.finish()
        server.shutdown()
    }

    val main get() = host.activity as MainActivity

    inline fun <reified T : Fragment> top(): T = host.fragment as T

    fun <T : View> Fragment.find(id: Int): T = requireView().findViewById(id)!!

    /** The app's own local repository, over the database the app uses. */
    val repository get() = MainApplication.getApplicationInstance().getComponent().localRepository

    /** The text the app last handed to the share sheet. */
    fun sharedText(): String {
        val chooser = host.externalIntents.last()
        assertEquals(Intent.ACTION_CHOOSER, chooser.action)
        return chooser.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!.getStringExtra(Intent.EXTRA_TEXT)!!
    }

    /** The first shown view, under [root], that is a TextView with this text. */
    fun text(text: String, root: View = host.fragment!!.requireView()): TextView =
        findText(root, text) ?: throw AssertionError("no \"$text\" shown")

    /** The clickable row or tile that holds the text. */
    fun item(text: String, root: View = host.fragment!!.requireView()): View {
        var view: View = text(text, root)
        while (!view.hasOnClickListeners()) view = view.parent as View
        return view
    }

    private fun findText(view: View, text: String): TextView? {
        if (!view.isShown) return null
        if (view is TextView && view.text.toString() == text) return view
        if (view is ViewGroup) for (i in 0 until view.childCount) findText(view.getChildAt(i), text)?.let { return it }
        return null
    }
}

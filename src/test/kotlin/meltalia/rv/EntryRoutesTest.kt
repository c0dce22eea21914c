package meltalia.rv

import android.app.NotificationManager
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.view.View
import android.widget.TextView
import com.google.firebase.ktx.Firebase
import com.google.firebase.messaging.RemoteMessage
import com.google.firebase.messaging.ktx.messaging
import meltalia.rv.home.view.HomeFragment
import meltalia.rv.library.view.LibraryFragment
import meltalia.rv.player.view.PlayerFragment
import meltalia.rv.serie.view.SerieFragment
import meltalia.rv.settings.view.SettingsFragment
import meltalia.rv.splash.view.SplashActivity
import meltalia.rv.utils.Constants
import meltalia.rv.utils.MessagingService
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowAlertDialog
import org.robolectric.shadows.ShadowToast

class EntryRoutesTest : AppTest() {

    /**
     * Left false so each test can stop the server, go offline or choose its intent before anything
     * starts; startApp in the base class then skips host.launch.
     */
    override val launchFirst = false

    /**
     * Builds the intent a tapped web link delivers: ACTION_VIEW with the URL as its data. Tests
     * build the URL as a share prefix from BuildConfig followed by an id.
     */
    private fun link(url: String) = Intent(Intent.ACTION_VIEW, Uri.parse(url))

    @Test
    fun splashLoadsTheTextsAndTheHomeDataThenOpensHome() {
        // Checks that the manifest's launcher entry names SplashActivity before launching through
        // it, so the rest of the test runs the real start path.
        val launcher = host.launcherIntent()
        assertEquals(SplashActivity::class.java.name, launcher.component!!.className)
        host.launch(launcher)

        // Compares the whole screen list, so any extra screen between the splash and home fails
        // the test.
        assertEquals(listOf("SplashActivity", "MainActivity > HomeFragment"), host.screens)
        // The request log holds paths; endsWith matches whatever base URL the app was built with.
        assertTrue(server.requests.any { it.endsWith("/traduccion/android/01-01-2000") })
        assertTrue(server.requests.any { it.endsWith("/portada") })
        assertEquals("Inicio", main.findViewById<TextView>(R.id.home_text).text)
    }

    @Test
    fun aFailedRequestShowsTheErrorAndOpensTheLibraryOnce() {
        // With the server down every request fails, so the splash cannot load the texts or the
        // home data.
        server.shutdown()
        host.launch()

        assertEquals(host.app.getString(R.string.generic_error), ShadowToast.getTextOfLatestToast())
        // Counting MainActivity entries checks that the failure path opens the main screen a
        // single time.
        assertEquals(1, host.screens.count { it.startsWith("MainActivity") })
        assertTrue(host.fragment is LibraryFragment)
    }

    @Test
    fun offlineTheLibraryOpensOnItsDownloadsWithTheBarHidden() {
        // Offline, the expected toast is the no-internet one rather than the generic error, and
        // the library must start on its downloads.
        host.goOffline()
        host.launch()

        assertEquals(host.app.getString(R.string.no_internet_error), ShadowToast.getTextOfLatestToast())
        val library = top<LibraryFragment>()
        assertEquals(View.VISIBLE, library.find<View>(R.id.downloaded_line).visibility)
        assertEquals(View.GONE, main.findViewById<View>(R.id.navigation_bar).visibility)
    }

    @Test
    fun sharedLinksOpenTheirSeriesOrPrayerAndUnknownOnesOpenHome() {
        host.launch(link(BuildConfig.SHARE_SERIE_URL + "201"))
        // A series link lands on SerieFragment, and the periodic and special links below land on
        // the player; each back leaves the player before the next link arrives.
        assertEquals(201, top<SerieFragment>().serie.id)

        host.launch(link(BuildConfig.SHARE_PERIODIC_URL + "104"))
        assertEquals(104, top<PlayerFragment>().pray.id)
        host.back()

        host.launch(link(BuildConfig.SHARE_SPECIAL_URL + "301"))
        assertEquals(301, top<PlayerFragment>().pray.id)
        host.back()

        host.launch(link(BuildConfig.SHARE_SERIE_URL + "999"))
        assertTrue(host.fragment is HomeFragment)
    }

    @Test
    fun theLinksTheAppSharesOpenTheSameSeriesAndPrayer() {
        host.launch()
        host.click(item("Serie de Adviento"))
        host.click(top<SerieFragment>().find(R.id.share_button))
        // The text handed to the share sheet is captured and later fed back in as a link, so the
        // shared format and the one the app opens must agree.
        val serieLink = sharedText()
        assertEquals(BuildConfig.SHARE_SERIE_URL + "201", serieLink)

        // The row's own share button shares the child prayer under the special prefix, not under
        // the series prefix.
        host.click(item("Adviento 1").findViewById(R.id.serie_share_button))
        assertEquals(BuildConfig.SHARE_SPECIAL_URL + "211", sharedText())

        host.launch(link(serieLink))
        assertEquals(201, top<SerieFragment>().serie.id)
        host.launch(link(BuildConfig.SHARE_SPECIAL_URL + "211"))
        assertEquals(211, top<PlayerFragment>().pray.id)
        // Sharing again from the player that the link opened must give back the same link.
        host.click(top<PlayerFragment>().find(R.id.share_button))
        assertEquals(BuildConfig.SHARE_SPECIAL_URL + "211", sharedText())
    }

    @Test
    fun aPushMessagePostsANotificationThatOpensItsPrayerSeriesOrHome() {
        host.launch()
        val messaging = host.service(MessagingService::class.java)
        val notifications = host.app.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager

        // Calls the service's message handler directly with data keys type and id and a
        // notification payload, as a push delivery would.
        fun receive(type: String, id: String) = messaging.onMessageReceived(RemoteMessage(mapOf("type" to type, "id" to id),
            RemoteMessage.Notification("Nueva oración", "Ya puedes escucharla")))

        // Posts one notification, checks its title and that its content intent carries the id and
        // type under the app's bundle keys, then sends that intent and settles so the next assert
        // sees the screen it led to.
        fun open(type: String, id: String) {
            receive(type, id)
            val posted = shadowOf(notifications).allNotifications.last()
            assertEquals("Nueva oración", posted.extras.getString("android.title"))
            val intent = shadowOf(posted.contentIntent).savedIntent
            assertEquals(id, intent.getStringExtra(Constants.BUNDLE_KEYS.ID.value))
            assertEquals(type, intent.getStringExtra(Constants.BUNDLE_KEYS.NOTIFICATION_TYPE.value))
            posted.contentIntent.send()
            host.settle()
        }

        open("periodical", "104")
        assertEquals(104, top<PlayerFragment>().pray.id)
        open("special", "301")
        assertEquals(301, top<PlayerFragment>().pray.id)
        // special_child is a type of its own, and its prayer must open in the player like the
        // others.
        open("special_child", "212")
        assertEquals(212, top<PlayerFragment>().pray.id)
        open("serie", "202")
        assertEquals(202, top<SerieFragment>().serie.id)
        host.back()
        // After going back and leaving and returning, home is on top, so the steps that follow
        // start from home.
        host.leaveAndReturn()
        assertTrue(host.fragment is HomeFragment)
        // A second notification is posted but never opened; opening the next one must still route
        // to its own id, 301, not to 302.
        receive("special", "302")
        open("special", "301")
        assertEquals(301, top<PlayerFragment>().pray.id)
        open("serie", "999")
        assertTrue(host.fragment is HomeFragment)
    }

    @Test
    fun theSplashWithNotificationExtrasOpensTheirPrayer() {
        // The extras use the literal keys id and type on the launcher intent; the splash must
        // route straight to the player with that prayer.
        host.launch(host.launcherIntent().putExtra("id", "221").putExtra("type", "special"))
        assertEquals(221, top<PlayerFragment>().pray.id)
    }

    @Test
    fun theSplashSubscribesToTheTopicsTheNotificationSettingAsksFor() {
        host.launch()
        assertEquals(setOf("general"), Firebase.messaging.topics)

        // Each toggle of the switch followed by a launch must add the all topic and then drop it
        // again, so the subscriptions follow the setting on each splash rather than only growing.
        host.click(host.fragment!!.find(R.id.settings_button))
        host.click(top<SettingsFragment>().find(R.id.notifications_switch))
        host.launch()
        assertEquals(setOf("all", "general"), Firebase.messaging.topics)

        host.click(host.fragment!!.find(R.id.settings_button))
        host.click(top<SettingsFragment>().find(R.id.notifications_switch))
        host.launch()
        assertEquals(setOf("general"), Firebase.messaging.topics)
    }

    @Test
    fun backReturnsHomeFixingTheBarAndOnHomeAsksBeforeExiting() {
        host.launch()
        // Library and diary are bar buttons; after back from each, the home button must show the
        // green home drawable again and the bar must be visible.
        for (button in listOf(R.id.library_button, R.id.diary_button)) {
            host.click(main.findViewById(button))
            host.back()
            assertTrue(host.fragment is HomeFragment)
            assertEquals(R.drawable.green_home, shadowOf(main.findViewById<View>(R.id.home_button).background).createdFromResId)
            assertEquals(View.VISIBLE, main.findViewById<View>(R.id.navigation_bar).visibility)
        }
        host.click(host.fragment!!.find(R.id.settings_button))
        host.back()
        assertTrue(host.fragment is HomeFragment)
        // Back from a player opened from a series returns to the series and then to home, one
        // level per press.
        host.click(item("Serie de Adviento"))
        host.click(top<SerieFragment>().find(R.id.serie_play_button))
        host.back()
        assertTrue(host.fragment is SerieFragment)
        host.back()
        assertTrue(host.fragment is HomeFragment)

        // The activity is kept before back so that the same instance is checked afterwards. Back
        // on home must not finish it at once; only the dialog's positive button does.
        val activity = main
        host.back()
        assertFalse(activity.isFinishing)
        host.click(ShadowAlertDialog.getLatestAlertDialog().getButton(android.content.DialogInterface.BUTTON_POSITIVE))
        assertTrue(activity.isFinishing)
    }

    @Test
    fun backFromAScreenOpenedByALinkGoesHome() {
        // The app is started by the link alone, so home was never opened first, yet back must
        // still land on home.
        host.launch(link(BuildConfig.SHARE_SERIE_URL + "202"))
        host.back()
        assertTrue(host.fragment is HomeFragment)
    }

}

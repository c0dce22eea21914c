/*
 * Robolectric tests that open a prayer from Home and check its player screen end to end: playback
 * through PlayerNotificationService, the one-second timer and the 90% "heard" mark, the hiding
 * play bar and rotating backgrounds, the info panel, favourites, downloads, sharing, notes and the
 * handover to a cast session. Each test first calls openTodaysPrayer, which waits until the
 * presenter's timer exists, because the assertions on the bar, times and service assume loaded
 * audio. The fake server's request log and the repository are the shared state the tests read to
 * see what the app fetched and stored.
 */
package meltalia.rv

import android.content.Intent
import android.net.Uri
import android.view.View
import android.widget.EditText
import android.widget.ImageView
import android.widget.SeekBar
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.google.android.exoplayer2.Player
import com.google.android.gms.cast.framework.CastContext
import java.io.File
import meltalia.rv.diary.view.DiaryFragment
import meltalia.rv.home.view.HomeFragment
import meltalia.rv.library.view.LibraryFragment
import meltalia.rv.player.view.NotesFragment
import meltalia.rv.player.view.PlayerFragment
import meltalia.rv.utils.player.PlayerNotificationService
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast

class PlayerTest : AppTest() {

    /**
     * A getter rather than a stored value: each use looks up the topmost PlayerFragment again, so
     * after host.back() and a reopen it gives the new fragment and not the closed one.
     */
    private val player get() = top<PlayerFragment>()
    /**
     * Also looked up on each use, so a test reads whichever service instance is running at that
     * moment.
     */
    private val service get() = host.service(PlayerNotificationService::class.java)

    /** Opens today's prayer (104) from Home and waits until its audio is ready. */
    private fun openTodaysPrayer(title: String = "Frase del día: alegría para hoy") {
        // The given title is checked on Home before the play button is tapped; a test that shifts
        // the server's day passes that day's title instead of the default.
        text(title)
        host.click(top<HomeFragment>().find(R.id.play_button))
        // Advances the clock in 10 ms steps until the presenter has a timer, which only appears
        // once the audio is ready.
        host.until("the player to be ready", advanceMs = 10) { player.presenter.timer != null }
    }

    /**
     * Robolectric's shadow of the view's background gives the R.drawable id it was inflated from,
     * so the tests compare icons by resource id.
     */
    private fun background(id: Int) = shadowOf(player.find<View>(id).background).createdFromResId

    @Test
    fun theServicePlaysThePrayerPostsItsNotificationAndHandsItsPlayerOn() {
        openTodaysPrayer()
        // The player's audio comes from the server path for prayer 104.
        assertTrue(server.requests.contains("/audio/p104/o.mp3"))
        // The screen does not own a second player: its presenter uses the very ExoPlayer instance
        // the service holds.
        assertSame(service.mPlayer, player.presenter.mediaPlayer)
        assertEquals(Player.STATE_READY, service.mPlayer.playbackState)
        assertNotNull(shadowOf(service).lastForegroundNotification)
        // The test audio lasts 30 seconds; the bar's max is counted in seconds (30), and the end
        // time shows the same length as mm:ss.
        assertEquals(30, player.find<SeekBar>(R.id.play_bar).max)
        assertEquals("00:30", player.find<TextView>(R.id.end_time).text)

        // Leaving the player stops the service on its own and drops its notification manager.
        host.back()
        assertTrue(host.fragment is HomeFragment)
        assertTrue(shadowOf(service).isStoppedBySelf)
        assertNull(service.playerNotificationManager)

        // Another prayer started while one plays, here from a shared link, takes its place.
        openTodaysPrayer()
        // The first player is kept so the test can check that the shared link stops it.
        val first = service.mPlayer
        // A link made of the special share URL and id 301 opens prayer 301 in place of the one
        // playing.
        host.launch(Intent(Intent.ACTION_VIEW, Uri.parse(BuildConfig.SHARE_SPECIAL_URL + "301")))
        assertEquals(301, player.pray.id)
        assertEquals(Player.STATE_IDLE, first.playbackState)
    }

    @Test
    fun playPauseGoesThroughTheServiceAndDraggingTheBarSeeks() {
        openTodaysPrayer()
        // 300 ms lets the freshly prepared player start before play and pause are toggled.
        host.advance(300)
        assertTrue(service.mPlayer.isPlaying)
        host.click(player.find(R.id.play_button))
        assertFalse(service.mPlayer.isPlaying)
        assertEquals(R.drawable.ic_play, background(R.id.play_button))
        host.click(player.find(R.id.play_button))
        assertTrue(service.mPlayer.isPlaying)
        assertEquals(R.drawable.pause, background(R.id.play_button))

        val bar = player.find<SeekBar>(R.id.play_bar)
        // The listener is called directly with fromUser true; progress 3 is in seconds, so after
        // 50 ms the position must be at least 3000 ms.
        shadowOf(bar).onSeekBarChangeListener.onProgressChanged(bar, 3, true)
        host.advance(50)
        assertTrue(service.mPlayer.currentPosition >= 3000)
    }

    @Test
    fun eachSecondTheTimeAndBarAdvanceAndAt90PercentThePrayerIsHeard() {
        openTodaysPrayer()
        host.advance(2000)
        assertEquals("00:02", player.find<TextView>(R.id.start_time).text)
        assertTrue(player.find<SeekBar>(R.id.play_bar).progress >= 1)
        // Two seconds in, the prayer is not yet recorded as heard.
        assertNull(repository.getListenedById(104))

        // 2 + 23 = 25 s is still below 90% of 30 s (27 s), so nothing is recorded; 5 more seconds
        // pass 27 s and the listened record appears.
        host.advance(23000, step = 50)
        assertNull(repository.getListenedById(104))
        host.advance(5000, step = 50)
        assertNotNull(repository.getListenedById(104))
        host.back()
        val calendar = top<HomeFragment>().find<RecyclerView>(R.id.calendar_view)
        // Position 3 of Home's calendar strip is today's cell, which shows the green check once
        // the prayer is heard.
        val today = calendar.findViewHolderForAdapterPosition(3)!!.itemView
        assertEquals(R.drawable.green_check, shadowOf(today.findViewById<ImageView>(R.id.check).background).createdFromResId)
        // The heard prayer also shows in the Diary.
        host.click(main.findViewById(R.id.diary_button))
        text("Oración del día: Alegría")
    }

    @Test
    fun thePlayBarHidesAfter8SecondsAndATapShowsItAgainWhileTheBackgroundsChange() {
        openTodaysPrayer()
        // Nine seconds without a touch passes the 8-second limit, so the bar's container hides.
        host.advance(9000, step = 50)
        assertEquals(View.GONE, player.find<View>(R.id.player_container).visibility)
        // A tap on the background image brings the bar back.
        host.click(player.find(R.id.background_image_1_m))
        assertEquals(View.VISIBLE, player.find<View>(R.id.player_container).visibility)

        assertEquals(View.VISIBLE, player.find<View>(R.id.background_image_1_m).visibility)
        // After 180 s the presenter has moved on to its next background (counter 1) and hidden the
        // first image.
        host.advance(180000, step = 100)
        assertEquals(1, player.presenter.imageCounter)
        assertEquals(View.GONE, player.find<View>(R.id.background_image_1_m).visibility)
    }

    @Test
    fun theInfoPanelShowsWhatThePrayerHasAndTheTextSizeStaysInBounds() {
        openTodaysPrayer()
        host.click(player.find(R.id.player_info_button))
        assertEquals(View.VISIBLE, player.find<View>(R.id.info_container).visibility)
        // Prayer 104 carries a reading, a document and a supporting text, so all three sections
        // show.
        for (layout in listOf(R.id.reading_layout, R.id.document_layout, R.id.supporting_text_layout)) {
            assertEquals(View.VISIBLE, player.find<View>(layout).visibility)
        }
        host.click(player.find(R.id.reading_arrow))
        // The reading arrow opens a list with exactly one reading.
        assertEquals(1, player.find<RecyclerView>(R.id.reading_list).adapter!!.itemCount)
        text("Lc 1, 26-38")
        host.click(player.find(R.id.music_arrow))
        text("Canto de entrada")
        // Compared after trimming, so surrounding whitespace in the bound text does not matter.
        assertEquals("Texto de apoyo para esta oración.", player.find<TextView>(R.id.supporting_text).text.toString().trim())

        val title = player.find<TextView>(R.id.reading_title)
        val before = title.textSize
        host.click(player.find(R.id.plus_button))
        assertTrue(title.textSize > before)
        // One tap plus seven more reach the top size of 22; the next eight taps down reach the
        // bottom of 10, so further taps change nothing.
        repeat(7) { host.click(player.find(R.id.plus_button)) }
        assertEquals(22f, title.textSize)
        repeat(8) { host.click(player.find(R.id.less_button)) }
        assertEquals(10f, title.textSize)

        host.back()
        // The server is moved back one day and the app relaunched, so Home offers a prayer that
        // has none of the optional sections.
        server.dayShift = -1
        host.launch()
        openTodaysPrayer("Frase del día: esperanza para hoy")
        for (layout in listOf(R.id.reading_layout, R.id.document_layout, R.id.supporting_text_layout, R.id.music_container)) {
            assertEquals(View.GONE, player.find<View>(layout).visibility)
        }
    }

    @Test
    fun theFavouriteToggleStoresAndRemovesTheFavourite() {
        openTodaysPrayer()
        // Favouriting turns the icon green and lists the prayer in both Library and Diary.
        host.click(player.find(R.id.favourite_button))
        assertEquals(R.drawable.favourite_green, background(R.id.favourite_button))
        host.back()
        host.click(main.findViewById(R.id.library_button))
        text("Oración del día: Alegría")
        host.back()
        host.click(main.findViewById(R.id.diary_button))
        text("Oración del día: Alegría")
        host.back()

        openTodaysPrayer()
        assertEquals(R.drawable.favourite_green, background(R.id.favourite_button))
        // A second tap on a stored favourite removes it from the repository.
        host.click(player.find(R.id.favourite_button))
        assertTrue(repository.favourites.isEmpty())
    }

    @Test
    fun aDownloadLandsInMisOracionesAndThePrayerThenPlaysFromTheFile() {
        openTodaysPrayer()
        host.click(player.find(R.id.download_button))
        // The download starts only once the permission request it raises is granted.
        host.grantRequestedPermissions()
        host.until("the download") { repository.getDownloadedById(104) != null }
        // Settle lets the screen react to the stored record before the icon is read.
        host.settle()
        // The audio is written to MisOraciones/pray104 in app storage; more than 1000 bytes shows
        // real audio, not an empty file.
        assertTrue(File(host.app.filesDir, "MisOraciones/pray104").length() > 1000)
        assertEquals(R.drawable.green_download, background(R.id.download_button))
        host.back()

        // Reopening a downloaded prayer makes no new audio request: the service's url is the local
        // file's path.
        val audioRequests = server.requests.count { it.endsWith("/o.mp3") }
        openTodaysPrayer()
        assertEquals(audioRequests, server.requests.count { it.endsWith("/o.mp3") })
        assertEquals(File(host.app.filesDir, "MisOraciones/pray104").absolutePath, service.url)
    }

    @Test
    fun aFailedDownloadShowsTheError() {
        openTodaysPrayer()
        // With the server shut down, the download fails, a toast shows the downloading_error
        // string and no record is stored.
        server.shutdown()
        host.click(player.find(R.id.download_button))
        host.grantRequestedPermissions()
        host.until("the download error") { ShadowToast.getTextOfLatestToast() != null }
        assertEquals(host.app.getString(R.string.downloading_error), ShadowToast.getTextOfLatestToast())
        assertNull(repository.getDownloadedById(104))
    }

    @Test
    fun shareSendsThePrayersLink() {
        openTodaysPrayer()
        host.click(player.find(R.id.share_button))
        // Sharing uses the periodic share URL with the prayer's id, unlike the special URL used
        // for prayer 301 above.
        assertEquals(BuildConfig.SHARE_PERIODIC_URL + "104", sharedText())
    }

    @Test
    fun aSavedNoteShowsInTheDiarySectionAndDeletingItRemovesIt() {
        openTodaysPrayer()
        host.click(player.find(R.id.diary_button))
        val notes = top<NotesFragment>()
        notes.find<EditText>(R.id.note_title).setText("Mi apunte")
        notes.find<EditText>(R.id.note_text).setText("Lo que me ha dicho hoy")
        // Saving returns to the player, which now shows the note's title, text and date.
        host.click(notes.find(R.id.save_notes))

        assertTrue(host.fragment is PlayerFragment)
        assertEquals(View.VISIBLE, player.find<View>(R.id.pray_diary_layout).visibility)
        assertEquals("Mi apunte", player.find<TextView>(R.id.diary_text_title).text)
        assertEquals("Lo que me ha dicho hoy", player.find<TextView>(R.id.diary_text).text)
        // The date is written in words, with the Spanish " DE " between its parts.
        assertTrue(player.find<TextView>(R.id.diary_date).text.contains(" DE "))
        assertEquals(listOf("Mi apunte"), repository.notes.map { it.noteTitle })

        host.click(player.find(R.id.diary_button))
        // Reopening the notes screen loads the saved note, so delete acts on that note.
        assertEquals("Mi apunte", top<NotesFragment>().find<EditText>(R.id.note_title).text.toString())
        host.click(top<NotesFragment>().find(R.id.delete_note))
        assertEquals("Apunte eliminado", ShadowToast.getTextOfLatestToast())
        assertNull(repository.getNotesById(104))
        assertEquals(View.GONE, player.find<View>(R.id.pray_diary_layout).visibility)
    }

    @Test
    fun aCastSessionTakesThePositionAndEndingItBringsPlaybackBack() {
        openTodaysPrayer()
        host.advance(2000)
        // Once a cast session is available the presenter switches to a CastPlayer loaded with the
        // remote audio URL, starting near the local position (about 2000 ms), and the local player
        // pauses and leaves the foreground.
        val cast = CastContext.getSharedInstance(host.app)
        cast.setSessionAvailable(true)
        val castPlayer = player.presenter.castPlayer!!
        assertSame(castPlayer, player.presenter.currentPlayer)
        assertEquals("http://media.example/audio/p104/o.mp3", castPlayer.mediaItem!!.playbackProperties!!.uri.toString())
        assertTrue(castPlayer.currentPosition in 1500..2500)
        assertTrue(castPlayer.isPlaying)
        host.advance(100)
        assertFalse(service.mPlayer.isPlaying)
        assertTrue(shadowOf(service).isForegroundStopped)

        // The position moved on the cast side is carried back: after the session ends, the local
        // player resumes from at least 3000 ms and the service is in the foreground again.
        castPlayer.seekTo(3000)
        cast.setSessionAvailable(false)
        host.advance(100)
        assertSame(service.mPlayer, player.presenter.currentPlayer)
        assertTrue(service.mPlayer.currentPosition >= 3000)
        assertTrue(service.mPlayer.isPlaying)
        assertFalse(shadowOf(service).isForegroundStopped)
    }
}

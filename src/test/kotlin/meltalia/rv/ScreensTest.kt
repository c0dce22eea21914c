/*
 * Robolectric tests of the Library, Diary, Series and Settings screens and of automatic downloads
 * with space saving. useTheApp builds the shared state most tests start from: series 201 and its
 * prayer 212 as favourites, today's prayer 104 downloaded and a note on it. The list and titles
 * helpers read the RecyclerViews of whatever fragment is current, so they follow tab and screen
 * changes. Some tests instead seed the repository or the downloads database directly before
 * opening a screen, so the screen's first load already sees that state.
 */
package meltalia.rv

import android.content.DialogInterface
import android.view.View
import android.view.inputmethod.EditorInfo
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.switchmaterial.SwitchMaterial
import java.io.File
import java.util.concurrent.TimeUnit
import meltalia.rv.base.application.MainApplication
import meltalia.rv.data.local.entities.DownloadedItemEntity
import meltalia.rv.data.local.entities.ItemEntity
import meltalia.rv.diary.view.DiaryFragment
import meltalia.rv.home.view.HomeFragment
import meltalia.rv.library.view.LibraryFragment
import meltalia.rv.player.view.NotesFragment
import meltalia.rv.player.view.PlayerFragment
import meltalia.rv.serie.view.SerieFragment
import meltalia.rv.settings.view.SettingsFragment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowAlertDialog
import org.robolectric.shadows.ShadowDialog

class ScreensTest : AppTest() {

    /**
     * Looked up again on each call, so after a tab switch it returns the list as it is now.
     */
    private fun list(id: Int) = host.fragment!!.find<RecyclerView>(id)

    /**
     * childCount counts only rows laid out on screen, not every adapter item, and each row is read
     * through its diary_pray_title view, so this fits the Library and Diary lists.
     */
    private fun titles(id: Int) = (0 until list(id).childCount).map {
        list(id).getChildAt(it).findViewById<TextView>(R.id.diary_pray_title).text.toString()
    }

    /** Favourites series 201 and its prayer 212, downloads today's prayer and notes it. */
    private fun useTheApp() {
        // The series is favourited from its own screen, then its prayer "Adviento 2" (212) from
        // its row.
        host.click(item("Serie de Adviento"))
        host.click(host.fragment!!.find(R.id.favourite_button))
        host.click(item("Adviento 2").findViewById(R.id.serie_favourite_button))
        host.back()
        // Back on Home, today's prayer is opened, downloaded and given a note.
        host.click(top<HomeFragment>().find(R.id.play_button))
        host.click(host.fragment!!.find(R.id.download_button))
        host.grantRequestedPermissions()
        // The note is written only after the download record exists, so both marks end up on
        // prayer 104.
        host.until("the download") { repository.getDownloadedById(104) != null }
        host.click(host.fragment!!.find(R.id.diary_button))
        top<NotesFragment>().find<EditText>(R.id.note_title).setText("Apunte de hoy")
        top<NotesFragment>().find<EditText>(R.id.note_text).setText("Me quedo con el silencio")
        host.click(top<NotesFragment>().find(R.id.save_notes))
        // Saving returns to the player; this back brings the test to Home.
        host.back()
    }

    @Test
    fun theLibraryListsFavouritesDownloadsAndNotes() {
        useTheApp()
        host.click(main.findViewById(R.id.library_button))
        // The Library opens on favourites, listing the series before its prayer.
        assertEquals(listOf("Serie de Adviento", "Adviento 2"), titles(R.id.library_list))
        val serie = item("Serie de Adviento")
        // A series row is labelled "Serie" and shows its image and favourite mark.
        assertEquals("Serie", serie.findViewById<TextView>(R.id.pray_type).text)
        assertEquals(View.VISIBLE, serie.findViewById<View>(R.id.image_container).visibility)
        assertEquals(View.VISIBLE, serie.findViewById<View>(R.id.diary_favourite).visibility)

        host.click(host.fragment!!.find(R.id.downloaded_button))
        // The downloaded tab holds only today's prayer, labelled "Oración" and shown with its
        // calendar block.
        assertEquals(listOf("Oración del día: Alegría"), titles(R.id.library_list))
        val download = item("Oración del día: Alegría")
        assertEquals("Oración", download.findViewById<TextView>(R.id.pray_type).text)
        assertEquals(View.VISIBLE, download.findViewById<View>(R.id.calendar_view_container).visibility)

        host.click(host.fragment!!.find(R.id.notes_button))
        val noted = item("Oración del día: Alegría")
        // The notes tab shows the note's title and text on the prayer's row.
        assertEquals("Apunte de hoy", noted.findViewById<TextView>(R.id.notes_title).text)
        assertEquals("Me quedo con el silencio", noted.findViewById<TextView>(R.id.notes_text).text)

        // Rows open their targets: the noted row opens the player on 104, the favourite series
        // opens series 201.
        host.click(noted)
        assertEquals(104, top<PlayerFragment>().pray.id)
        host.back()
        host.click(host.fragment!!.find(R.id.favourites_button))
        host.click(item("Serie de Adviento"))
        assertEquals(201, top<SerieFragment>().serie.id)
    }

    @Test
    fun librarySearchFindsTitlesOfAllListsAndNotesShownInTheOpenTab() {
        useTheApp()
        host.click(main.findViewById(R.id.library_button))
        val search = host.fragment!!.find<EditText>(R.id.search_view)
        // An upper-case query still matches "Adviento", so titles match regardless of case.
        search.setText("ADVIENTO")
        // The search runs on the keyboard's search action; settle lets the filtered rows bind.
        search.onEditorAction(EditorInfo.IME_ACTION_SEARCH)
        host.settle()
        assertEquals(listOf("Serie de Adviento", "Adviento 2"), titles(R.id.library_list))

        // "silencio" appears only in the note's text, yet it finds the noted prayer.
        search.setText("silencio")
        search.onEditorAction(EditorInfo.IME_ACTION_SEARCH)
        host.settle()
        assertEquals(listOf("Oración del día: Alegría"), titles(R.id.library_list))
    }

    @Test
    fun deletingADownloadAsksThenRemovesTheFileAndTheRecord() {
        useTheApp()
        host.click(main.findViewById(R.id.library_button))
        host.click(host.fragment!!.find(R.id.downloaded_button))
        // Tapping delete alone removes nothing; it opens a confirmation dialog first.
        host.click(item("Oración del día: Alegría").findViewById(R.id.delete_pray))
        assertNotNull(repository.getDownloadedById(104))
        // Only the dialog's positive button deletes the record and the file.
        host.click(ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE))

        assertNull(repository.getDownloadedById(104))
        assertFalse(File(host.app.filesDir, "MisOraciones/pray104").exists())
        // The downloaded tab is left with no rows.
        assertEquals(0, list(R.id.library_list).adapter!!.itemCount)
    }

    @Test
    fun theDiaryListsTodaysItemsAndMovesByDayUpToToday() {
        useTheApp()
        host.click(main.findViewById(R.id.diary_button))
        val diary = top<DiaryFragment>()
        // Today's Diary lists the downloaded and noted prayer first, then the favourited series
        // and prayer.
        assertEquals(listOf("Oración del día: Alegría", "Serie de Adviento", "Adviento 2"), titles(R.id.diary_list))
        // Rows bound again to another item, as when the list scrolls, show only that item's marks.
        val noted = list(R.id.diary_list).findViewHolderForAdapterPosition(0)!!
        val favourite = list(R.id.diary_list).findViewHolderForAdapterPosition(1)!!
        // The two holders are bound to each other's items: the noted row bound to a favourite
        // loses its notes block, and the favourite row bound to the noted prayer, which is not a
        // favourite, loses its mark.
        list(R.id.diary_list).adapter!!.bindViewHolder(noted, 1)
        list(R.id.diary_list).adapter!!.bindViewHolder(favourite, 0)
        assertEquals(View.GONE, noted.itemView.findViewById<View>(R.id.notes_container).visibility)
        assertEquals(View.GONE, favourite.itemView.findViewById<View>(R.id.diary_favourite).visibility)
        // On today the "today" label shows and the forward arrow is invisible, so the Diary never
        // moves past today.
        assertEquals(View.VISIBLE, diary.find<View>(R.id.today_text).visibility)
        assertEquals(View.INVISIBLE, diary.find<View>(R.id.day_forward).visibility)
        val today = diary.find<TextView>(R.id.date_text).text.toString()

        // The day before holds nothing, drops the label and shows the forward arrow.
        host.click(diary.find(R.id.day_back))
        assertEquals(emptyList<String>(), titles(R.id.diary_list))
        assertEquals(View.GONE, diary.find<View>(R.id.today_text).visibility)
        assertEquals(View.VISIBLE, diary.find<View>(R.id.day_forward).visibility)

        // Forward returns to the same date text and the same three rows.
        host.click(diary.find(R.id.day_forward))
        assertEquals(today, diary.find<TextView>(R.id.date_text).text.toString())
        assertEquals(3, titles(R.id.diary_list).size)
        assertEquals(View.VISIBLE, diary.find<View>(R.id.today_text).visibility)

        // The date picker cannot pick a day later than now.
        host.click(diary.find(R.id.date_container))
        val picker = ShadowDialog.getLatestDialog() as android.app.DatePickerDialog
        assertTrue(picker.datePicker.maxDate <= System.currentTimeMillis())
        val lastWeek = java.util.Calendar.getInstance().apply { add(java.util.Calendar.DAY_OF_MONTH, -7) }
        // A date a week back gives an empty list and no "today" label.
        picker.updateDate(lastWeek.get(java.util.Calendar.YEAR), lastWeek.get(java.util.Calendar.MONTH), lastWeek.get(java.util.Calendar.DAY_OF_MONTH))
        host.settle()
        assertEquals(emptyList<String>(), titles(R.id.diary_list))
        assertEquals(View.GONE, diary.find<View>(R.id.today_text).visibility)

        // Forward from last week still leaves the Diary open.
        host.click(diary.find(R.id.day_forward))
        assertTrue(host.fragment is DiaryFragment)
    }

    @Test
    fun theSeriesShowsItsInfoAndPrayersAndReadsMoreOrLess() {
        // Prayer 212 is favourited before the series opens, so its row must load green.
        repository.setFavouriteItem(ItemEntity().apply { id = 212 })
        host.click(item("Serie de Adviento"))
        val serie = top<SerieFragment>()
        assertEquals("Serie de Adviento", serie.find<TextView>(R.id.serie_title).text)
        assertNotNull(serie.find<ImageView>(R.id.serie_background_image).drawable)
        assertTrue(serie.find<TextView>(R.id.description).text.startsWith("Una serie de oraciones"))
        // The description starts collapsed to 3 lines.
        assertEquals(3, serie.find<TextView>(R.id.description).maxLines)
        // The series holds three prayers.
        assertEquals(3, list(R.id.pray_list).adapter!!.itemCount)
        assertEquals(R.drawable.favourite_green, shadowOf(item("Adviento 2").findViewById<View>(R.id.serie_favourite_button).background).createdFromResId)
        assertEquals(R.drawable.favourite_black, shadowOf(item("Adviento 1").findViewById<View>(R.id.serie_favourite_button).background).createdFromResId)

        // Read more lifts the line limit to Integer.MAX_VALUE and switches its text; a second tap
        // restores 3 lines and "Leer más".
        host.click(serie.find(R.id.read_more))
        assertEquals(Integer.MAX_VALUE, serie.find<TextView>(R.id.description).maxLines)
        assertEquals("Leer menos", serie.find<TextView>(R.id.read_more).text)
        host.click(serie.find(R.id.read_more))
        assertEquals(3, serie.find<TextView>(R.id.description).maxLines)
        assertEquals("Leer más", serie.find<TextView>(R.id.read_more).text)
    }

    @Test
    fun theSeriesPlayButtonPlaysTheFirstPrayerNotHeard() {
        // With 211 heard, play opens 212, the first prayer not heard.
        repository.setListenedItem(ItemEntity().apply { id = 211 })
        host.click(item("Serie de Adviento"))
        host.click(host.fragment!!.find(R.id.serie_play_button))
        assertEquals(212, top<PlayerFragment>().pray.id)
        host.back()

        // With all three heard, play falls back to 211, the first of the series.
        repository.setListenedItem(ItemEntity().apply { id = 212 })
        repository.setListenedItem(ItemEntity().apply { id = 213 })
        host.click(host.fragment!!.find(R.id.serie_play_button))
        assertEquals(211, top<PlayerFragment>().pray.id)
    }

    @Test
    fun aSeriesAndItsPrayersCanBeFavouritedAndPlayed() {
        host.click(item("Serie de la Virgen"))
        host.click(host.fragment!!.find(R.id.favourite_button))
        host.click(item("María 2").findViewById(R.id.serie_favourite_button))
        // Favourites hold series 202 and its prayer 222.
        assertEquals(setOf(202, 222), repository.favourites.map { it.id }.toSet())

        // The row bound again, as when it scrolls back into view, keeps the state the tap gave it.
        val row = list(R.id.pray_list).findContainingViewHolder(item("María 2"))!!
        list(R.id.pray_list).adapter!!.bindViewHolder(row, row.adapterPosition)
        // After the rebinding, one more tap unfavourites 222, so the rebound button shows what is
        // stored.
        host.click(item("María 2").findViewById(R.id.serie_favourite_button))
        assertEquals(setOf(202), repository.favourites.map { it.id }.toSet())

        host.click(item("María 1"))
        // Tapping the row itself opens prayer 221 in the player.
        assertEquals(221, top<PlayerFragment>().pray.id)
        host.back()
        // Two backs leave the player and the series, reaching Home.
        host.back()

        host.click(item("Serie de la Virgen"))
        // Tapping the series favourite again removes 202, leaving no favourites.
        host.click(host.fragment!!.find(R.id.favourite_button))
        assertEquals(emptyList<Int>(), repository.favourites.map { it.id })
    }

    /**
     * Reads a switch from the topmost SettingsFragment, so it follows each reopening of Settings.
     */
    private fun settingsSwitch(id: Int) = top<SettingsFragment>().find<SwitchMaterial>(id)

    @Test
    fun settingsShowAndStoreTheSwitchesAndSpaceSavingOnlyWithAutomaticDownloads() {
        host.click(top<HomeFragment>().find(R.id.settings_button))
        // Automatic downloads start off, and space saving stays hidden until they are turned on.
        assertFalse(settingsSwitch(R.id.automatic_download_switch).isChecked)
        assertEquals(View.GONE, settingsSwitch(R.id.space_save_switch).visibility)

        host.click(settingsSwitch(R.id.automatic_download_switch))
        assertEquals(View.VISIBLE, settingsSwitch(R.id.space_save_switch).visibility)
        host.click(settingsSwitch(R.id.space_save_switch))
        host.click(settingsSwitch(R.id.notifications_switch))
        host.back()

        // Reopened Settings shows all three switches on, so each was stored.
        host.click(host.fragment!!.find(R.id.settings_button))
        assertTrue(settingsSwitch(R.id.automatic_download_switch).isChecked)
        assertTrue(settingsSwitch(R.id.space_save_switch).isChecked)
        assertTrue(settingsSwitch(R.id.notifications_switch).isChecked)
        // Turning automatic downloads off hides space saving again.
        host.click(settingsSwitch(R.id.automatic_download_switch))
        assertEquals(View.GONE, settingsSwitch(R.id.space_save_switch).visibility)
    }

    @Test
    fun automaticDownloadsFetchTodayAndTheNextTwoDaysWhenHomeOpens() {
        host.click(top<HomeFragment>().find(R.id.settings_button))
        host.click(settingsSwitch(R.id.automatic_download_switch))
        host.back()
        // Back on Home with automatic downloads on, the app fetches three prayers: today's (104)
        // and the next two days' (105, 106), each saved as a file.
        host.until("three downloads") { repository.downloaded.size == 3 }
        assertEquals(setOf(104, 105, 106), repository.downloaded.map { it.id }.toSet())
        for (id in 104..106) assertTrue(File(host.app.filesDir, "MisOraciones/pray$id").exists())
    }

    @Test
    fun spaceSavingRemovesOldDownloadsUnlessARecentMarkKeepsThem() {
        // The downloads DAO is reached directly so records can be inserted with a chosen date.
        val dao = MainApplication.getApplicationInstance().getComponent().localRepository.mDatabase.dataBase.downloadedDao()
        // Three days back, in milliseconds.
        val old = System.currentTimeMillis() - TimeUnit.DAYS.toMillis(3)
        val files = File(host.app.filesDir, "MisOraciones").apply { mkdirs() }
        // Prayers 101 and 102 each get a prayer row, a download record dated three days back and a
        // small file.
        for (id in listOf(101, 102)) {
            repository.setPray(meltalia.rv.data.models.Items().apply { this.id = id; titulo = "Oración $id" }, false, true, false, false)
            dao.insert(DownloadedItemEntity().apply { this.id = id; date = old; fileName = "pray$id" })
            File(files, "pray$id").writeText("audio")
        }
        // Only 102 is marked heard, which is what should keep it.
        repository.setListenedItem(ItemEntity().apply { id = 102 })

        host.click(top<HomeFragment>().find(R.id.settings_button))
        host.click(settingsSwitch(R.id.automatic_download_switch))
        host.click(settingsSwitch(R.id.space_save_switch))
        host.back()
        // Four records means 102 kept plus 104 to 106 fetched, with 101 and its file removed.
        host.until("the new downloads") { repository.downloaded.size == 4 }

        assertNull(repository.getDownloadedById(101))
        assertFalse(File(files, "pray101").exists())
        assertNotNull(repository.getDownloadedById(102))
        assertTrue(File(files, "pray102").exists())
    }
}

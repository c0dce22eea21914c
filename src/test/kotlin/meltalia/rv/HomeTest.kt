package meltalia.rv

import android.app.DatePickerDialog
import android.content.Intent
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.progressindicator.LinearProgressIndicator
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale
import meltalia.rv.data.local.entities.ItemEntity
import meltalia.rv.home.view.HomeFragment
import meltalia.rv.player.view.PlayerFragment
import meltalia.rv.serie.view.SerieFragment
import meltalia.rv.settings.view.SettingsFragment
import meltalia.rv.utils.Constants
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast

class HomeTest : AppTest() {

    override val launchFirst = false

    /**
     * A getter rather than a stored value, so each use reads whatever home fragment is on top at
     * that moment.
     */
    private val home get() = top<HomeFragment>()

    /**
     * Today's calendar in the default zone, moved by offset days with the time of day kept;
     * day(-3) is three days back.
     */
    private fun day(offset: Int) = Calendar.getInstance().apply { add(Calendar.DAY_OF_MONTH, offset) }

    /**
     * Marks each id as heard by saving a bare entity that carries only the id.
     */
    private fun heard(vararg ids: Int) = ids.forEach { repository.setListenedItem(ItemEntity().apply { id = it }) }

    @Test
    fun thePrayerOfTheDayShowsTodaysPrayerAndItsPlayButtonOpensIt() {
        host.launch()
        val spanish = Locale("es")
        val today = day(0)
        // The weekday label is the full Spanish weekday name upper-cased; when SimpleDateFormat
        // gives "lunes", the label must read "LUNES".
        assertEquals(SimpleDateFormat("EEEE", spanish).format(today.time).uppercase(spanish), home.find<TextView>(R.id.week_day).text)
        // LLLL is the stand-alone month name, so the date label must read as the day number, then
        // "de", then the upper-cased month.
        assertEquals("${today.get(Calendar.DAY_OF_MONTH)} de " + SimpleDateFormat("LLLL", spanish).format(today.time).uppercase(spanish),
            home.find<TextView>(R.id.day_month).text)
        assertEquals("Tiempo de Adviento", home.find<TextView>(R.id.liturgical_time).text)
        assertEquals("Frase del día: alegría para hoy", home.find<TextView>(R.id.phrase).text)
        assertNotNull(home.find<ImageView>(R.id.background_image).drawable)
        // The image path must appear in the request log, so the background was fetched from the
        // server.
        assertTrue(server.requests.contains("/img/p104/1-m.jpg"))

        host.click(home.find(R.id.play_button))
        assertEquals(104, top<PlayerFragment>().pray.id)
    }

    @Test
    fun withoutAPrayerTodayTheModuleShowsTomorrows() {
        // A shift of 4 leaves no prayer dated today, so the module must fall back to tomorrow's
        // phrase and weekday.
        server.dayShift = 4
        host.launch()
        assertEquals("Frase del día: luz para hoy", home.find<TextView>(R.id.phrase).text)
        val spanish = Locale("es")
        assertEquals(SimpleDateFormat("EEEE", spanish).format(day(1).time).uppercase(spanish), home.find<TextView>(R.id.week_day).text)
    }

    @Test
    fun withoutAPrayerTodayOrTomorrowTheModuleIsHidden() {
        // A shift of 5 leaves neither today nor tomorrow with a prayer; the day module must be
        // gone while the calendar stays.
        server.dayShift = 5
        host.launch()
        assertEquals(View.GONE, home.find<View>(R.id.prayer_day_container).visibility)
        assertEquals(View.VISIBLE, home.find<View>(R.id.calendar_container).visibility)
    }

    @Test
    fun theCalendarListsThePeriodicPrayersTicksTheHeardOnesAndHighlightsToday() {
        // A shift of -3 lays out the periodic prayers so that the last of seven rows is today and
        // prayer 105 sits at position 4.
        server.dayShift = -3
        host.launch()
        heard(105)
        host.click(main.findViewById(R.id.library_button))
        host.back()

        val calendar = home.find<RecyclerView>(R.id.calendar_view)
        assertEquals(7, calendar.adapter!!.itemCount)
        // All seven rows are laid out because the test screen is 2000dp tall, so the view-holder
        // lookups below find each one.
        assertEquals(6, (calendar.layoutManager as LinearLayoutManager).findLastVisibleItemPosition())
        val todayRow = calendar.findViewHolderForAdapterPosition(6)!!.itemView
        assertEquals(R.drawable.selected_calendar_item, shadowOf(todayRow.background).createdFromResId)
        assertEquals(host.app.getColor(R.color.periodical_text_active), todayRow.findViewById<TextView>(R.id.month).currentTextColor)
        val heardRow = calendar.findViewHolderForAdapterPosition(4)!!.itemView
        assertEquals(R.drawable.green_check, shadowOf(heardRow.findViewById<ImageView>(R.id.check).background).createdFromResId)

        // Tapping the ticked row must open its own prayer, 105.
        host.click(heardRow)
        assertEquals(105, top<PlayerFragment>().pray.id)

        // Rows bound again to another day, as when the strip scrolls, keep no mark of the day before.
        calendar.adapter!!.bindViewHolder(calendar.getChildViewHolder(todayRow), 5)
        calendar.adapter!!.bindViewHolder(calendar.getChildViewHolder(heardRow), 5)
        // Binding must clear the highlight and restore the plain text colour, not only set them
        // for today.
        assertNull(todayRow.background)
        assertEquals(host.app.getColor(R.color.text), todayRow.findViewById<TextView>(R.id.month).currentTextColor)
        assertNull(heardRow.findViewById<ImageView>(R.id.check).background)
    }

    @Test
    fun theFeaturedModuleShowsItsTitleItemsAndBackground() {
        host.launch()
        assertEquals("Destacados", home.find<TextView>(R.id.featured_title).text)
        // text searches only under the featured list here, so a row with the same title elsewhere
        // on home cannot satisfy it.
        assertEquals(1, home.find<RecyclerView>(R.id.featured_view).adapter!!.itemCount)
        text("Serie destacada", home.find(R.id.featured_view))
        assertTrue(server.requests.contains("/img/featured/1-m.jpg"))
        // The module's background must be a bitmap made from the fetched image rather than a
        // colour.
        assertTrue(home.find<View>(R.id.featured_container).background is android.graphics.drawable.BitmapDrawable)

        host.click(item("Serie destacada"))
        assertEquals(204, top<SerieFragment>().serie.id)
    }

    @Test
    fun categoriesShowTheirItemsWithProgressAndTicksAndOpenThem() {
        host.launch()
        heard(211, 301)
        host.click(main.findViewById(R.id.library_button))
        host.back()

        val series = text("Series").parent as View
        // The category header must be painted with a plain ColorDrawable of exactly that colour.
        assertEquals(Color.parseColor("#E8F5E9"), (series.background as ColorDrawable).color)
        // With 211 heard, the Advent series shows 33 and the Virgin series, with none heard, shows
        // 0.
        assertEquals(33, item("Serie de Adviento").findViewById<LinearProgressIndicator>(R.id.serie_progress).progress)
        assertEquals(0, item("Serie de la Virgen").findViewById<LinearProgressIndicator>(R.id.serie_progress).progress)
        assertEquals(View.VISIBLE, item("Oración por la paz").findViewById<View>(R.id.pray_check).visibility)
        assertEquals(View.GONE, item("Oración por la familia").findViewById<View>(R.id.pray_check).visibility)
        // Two levels up from the clickable row is the prayers' RecyclerView.
        val prayers = item("Oración por la paz").parent.parent as RecyclerView
        val heardRow = prayers.findViewHolderForAdapterPosition(0)!!
        // Rebinding the ticked row to the unheard prayer at position 1 must hide the tick again.
        prayers.adapter!!.bindViewHolder(heardRow, 1)
        assertEquals(View.GONE, heardRow.itemView.findViewById<View>(R.id.pray_check).visibility)

        host.click(item("Serie de la Virgen"))
        assertEquals(202, top<SerieFragment>().serie.id)
        host.back()
        host.click(item("Oración por la familia"))
        assertEquals(302, top<PlayerFragment>().pray.id)
    }

    @Test
    fun theServersTextsReplaceTheLabels() {
        host.launch()
        // These labels must carry the texts the splash loaded from the server.
        assertEquals("Elige otro día", home.find<TextView>(R.id.select_day_button).text)
        assertEquals("Colabora con nosotros", home.find<TextView>(R.id.colaborate_title).text)
        assertEquals("Un equipo que prepara oraciones cada día.", home.find<TextView>(R.id.who_text).text)
    }

    /**
     * No OK button is pressed: the tests expect the request and the player to follow from
     * updateDate and settle alone.
     */
    private fun pick(date: Calendar): DatePickerDialog {
        host.click(home.find(R.id.select_day_button))
        val dialog = ShadowDialog.getLatestDialog() as DatePickerDialog
        dialog.updateDate(date.get(Calendar.YEAR), date.get(Calendar.MONTH), date.get(Calendar.DAY_OF_MONTH))
        host.settle()
        return dialog
    }

    /**
     * The path the app must ask for: year, then month plus one because Calendar months count from
     * zero, then day, none zero-padded; month index 2 with day 9 gives a path ending in -3-9.
     */
    private fun asked(date: Calendar) =
        "/fecha/${date.get(Calendar.YEAR)}-${date.get(Calendar.MONTH) + 1}-${date.get(Calendar.DAY_OF_MONTH)}"

    @Test
    fun pickingADayOpensItsPrayerWithinThePickersBounds() {
        host.launch()
        val dialog = pick(day(-3))
        val now = System.currentTimeMillis()
        // The bounds are 364 days back and 10 days ahead of now, in milliseconds; the minute of
        // slack covers the time between opening the dialog and reading now.
        assertTrue(Math.abs(dialog.datePicker.minDate - (now - 364 * 86400000L)) < 60000)
        assertTrue(Math.abs(dialog.datePicker.maxDate - (now + 10 * 86400000L)) < 60000)
        // single demands exactly one date request, because the picked day has a prayer.
        assertTrue(server.requests.single { it.contains("/fecha/") }.endsWith(asked(day(-3))))
        assertEquals(101, top<PlayerFragment>().pray.id)
    }

    @Test
    fun aDayWithoutPrayerTriesTheNextCalendarDayInTheSameForm() {
        host.launch()
        // Four days back has no prayer, so the app asks again for the next calendar day in the
        // same path form and opens prayer 101.
        pick(day(-4))
        val dates = server.requests.filter { it.contains("/fecha/") }
        assertTrue(dates[0].endsWith(asked(day(-4))))
        assertTrue(dates[1].endsWith(asked(day(-3))))
        assertEquals(101, top<PlayerFragment>().pray.id)
    }

    @Test
    fun whenTheNextDayHasNoneEitherNoPrayerIsFound() {
        host.launch()
        pick(day(-6))
        // Both the picked day and the next one lack a prayer: exactly two requests, no third try,
        // a toast, and home stays on top.
        assertEquals(2, server.requests.count { it.contains("/fecha/") })
        assertEquals("No hemos encontrado oración para ese día", ShadowToast.getTextOfLatestToast())
        assertTrue(host.fragment is HomeFragment)
    }

    @Test
    fun settingsAndTheLinksOpenTheirScreenAndTheBrowser() {
        host.launch()
        // Each home view is paired with the web address it must open; donate is checked apart
        // because it sits on the activity's bar, not in home.
        val links = mapOf(R.id.colaborate_container to Constants.WEBVIEW_URLS.COLABORATE,
            R.id.info_head_container to Constants.WEBVIEW_URLS.WHO, R.id.facebook to Constants.WEBVIEW_URLS.FACEBOOK,
            R.id.instagram to Constants.WEBVIEW_URLS.INSTAGRAM, R.id.twitter to Constants.WEBVIEW_URLS.TWITTER,
            R.id.jesuitas to Constants.WEBVIEW_URLS.JESUITAS)
        for ((id, url) in links) {
            host.click(home.find(id))
            assertBrowserOpened(url)
        }
        host.click(main.findViewById(R.id.donate_button))
        assertBrowserOpened(Constants.WEBVIEW_URLS.DONATIONS)

        host.click(home.find(R.id.settings_button))
        assertTrue(host.fragment is SettingsFragment)
    }

    private fun assertBrowserOpened(url: Constants.WEBVIEW_URLS) {
        // The last intent sent outside the app must be a view intent whose data is exactly that
        // address.
        val intent = host.externalIntents.last()
        assertEquals(Intent.ACTION_VIEW, intent.action)
        assertEquals(url.value, intent.dataString)
    }
}

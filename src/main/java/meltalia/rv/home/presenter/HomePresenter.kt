/*
 * Builds the home screen from the Portada kept in SharedPreferences and answers date picks through
 * the remote repository. initPresenter must run first: it fills prayers and calendarItems, paints
 * the prayer-of-the-day, calendar, featured and categories modules through mView, then applies the
 * download and space-saving settings and fetches audio files that are missing. A date pick calls
 * remoteRepository with this presenter as the callback, and getPraySucceed or onError handles the
 * answer. onError retries once, one day later, using getPrayTries and selectedDayInMillis.
 * isListened and getSerieProgress read listenedPrayers, which only initCalendarModule sets.
 */
package meltalia.rv.home.presenter

import android.content.Context
import android.util.Log
import java.io.File
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale
import java.util.concurrent.TimeUnit
import javax.inject.Inject
import meltalia.rv.base.application.MainApplication
import meltalia.rv.base.preferences.SharedPreferences
import meltalia.rv.base.presenter.BasePresenter
import meltalia.rv.data.callback.HomeRepoCallback
import meltalia.rv.data.local.entities.ItemEntity
import meltalia.rv.data.local.helper.ItemHelper
import meltalia.rv.data.models.CalendarItem
import meltalia.rv.data.models.Items
import meltalia.rv.data.models.Oracion
import meltalia.rv.data.models.Portada
import meltalia.rv.data.repositories.RemoteRepository
import meltalia.rv.home.callback.HomeCallback
import meltalia.rv.utils.CalendarUtils
import meltalia.rv.utils.Constants

/**
 * Dagger creates the presenter and fills the injected fields after construction, so mView and
 * remoteRepository are only usable once injection has run.
 */
class HomePresenter @Inject constructor() : BasePresenter(), HomeRepoCallback {

    /**
     * ----------------------------- VARIABLES  ----------------------------------- *
     */
    private lateinit var portada: Portada

    /**
     * Stays null until initPresenter finds a stored Portada; the prayer-of-the-day and calendar
     * modules both read their prayers from here.
     */
    var prayers: List<Oracion>? = null

    lateinit var calendarItems: ArrayList<CalendarItem>

    /**
     * Only assigned when initCalendarModule runs with non-null prayers; isListened throws on an
     * unset lateinit if it is called before that.
     */
    lateinit var listenedPrayers: List<Items>

    /**
     * Zero means no retry has been made yet for the current date pick; it is reset to zero on
     * success and after the second failure.
     */
    var getPrayTries = 0

    /**
     * Holds the millis of the last day requested, so onError can step one day on from it.
     */
    var selectedDayInMillis = 0L


    /**
     * ----------------------------- INJECTED CLASSES  ----------------------------------- *
     */
    @Inject
    lateinit var mView: HomeCallback

    @Inject
    lateinit var remoteRepository: RemoteRepository


    /**
     * ----------------------------- FUNCTIONS  ----------------------------------- *
     */
    fun initPresenter() {
        // A fresh list on every call keeps a second initPresenter from appending the calendar days
        // twice.
        calendarItems = ArrayList()
        // With no stored Portada nothing is painted, and neither the settings nor the download
        // checks run.
        SharedPreferences.getPortada()?.let { storedPortada ->
            portada = storedPortada
            prayers = portada.oracionesPeriodicas
            // False means today is tried first, and tomorrow only if today has no prayer.
            initPrayerOfTheDayModule(false)
            initCalendarModule()
            initFeaturedModule()
            initCategoriesModule()
            // Runs after the modules are painted and needs portada to be set, which this let block
            // guarantees.
            checkSettings()
            checkPraysToDownload()
        }
    }

    /**
     * The month counts from 1, as HomeFragment passes it and the server reads it, so Calendar.set
     * gets it less one, and the retry in onError passes Calendar.MONTH plus one. The chosen day is
     * kept in selectedDayInMillis so the retry can step one day on from it.
     */
    fun onDateSelected(year: Int, month: Int, day: Int) {
        val calendar = Calendar.getInstance()
        // Only year, month and day are set, so the time of day stays at the current time.
        calendar.set(year, month - 1, day)
        selectedDayInMillis = calendar.timeInMillis

        mView.showLoading()
        // The parts are not zero-padded, so day 5 of month 3 is sent as "year-3-5".
        val dateString = "$year-$month-$day"
        remoteRepository.getPrayFromDate(dateString, this)
    }

    fun getMinDate(): Long {
        // 86400000 ms is one day, so the minimum is 364 days before now.
        val millisInOneYear = 86400000L * 364
        return Calendar.getInstance().timeInMillis - millisInOneYear
    }

    fun getMaxDate(): Long {
        // 86400000 * 10 = 864,000,000 fits in an Int and is widened to Long when added to the
        // current millis.
        val tenDays = 86400000 * 10
        return Calendar.getInstance().timeInMillis + tenDays
    }

    fun getCurrentDayPosition(): Int {
        val currentDay = CalendarUtils().getDayOfMonthString(null, null)
        val currentMonth = CalendarUtils().getMonthString(null, null)

        var position = 0

        // The loop keeps the last match and gives 0 when no calendar item has today's day and
        // month.
        for (i in 0..calendarItems.size - 1) {
            if (currentDay == calendarItems[i].monthDay && currentMonth == calendarItems[i].month) {
                position = i
            }
        }

        return position
    }

    /**
     * ----------------------------- DOWNLOAD AND DELETE DOWNLOADED PRAYERS ACCORDING TO SETTINGS  ----------------------------------- *
     */
    private fun checkSettings() {
        // The two checks are independent, so both actions can run in one call.
        if (SharedPreferences.areAutomaticDownloadsActive())
            downloadPrays()

        if (SharedPreferences.isSpaceSavingActive())
            removeDownloadedPrays()
    }

    private fun downloadPrays() {
        val oracionesPeriodicas = portada.oracionesPeriodicas

        val prayersToDownload = ArrayList<Oracion>()
        val today = Calendar.getInstance().timeInMillis

        // Looks at today, tomorrow and the day after, adding at most one prayer for each day.
        getPraysfromDate(today, oracionesPeriodicas)?.let { prayerFound ->
            prayersToDownload.add(prayerFound)
        }

        val tomorrow = today + TimeUnit.DAYS.toMillis(1)
        getPraysfromDate(tomorrow, oracionesPeriodicas)?.let { prayerFound ->
            prayersToDownload.add(prayerFound)
        }

        val dayAfterTomorrow = today + TimeUnit.DAYS.toMillis(2)
        getPraysfromDate(dayAfterTomorrow, oracionesPeriodicas)?.let { prayerFound ->
            prayersToDownload.add(prayerFound)
        }

        if (prayersToDownload.isNotEmpty()) {
            prayersToDownload.forEach { pray ->
                downloadPray(pray)
            }
        }
    }


    /**
     * Returns the last prayer in the list whose fecha falls on the given day and has no downloaded
     * record. It returns null when no prayer matches or every match is already downloaded.
     */
    private fun getPraysfromDate(date: Long, prays: List<Oracion>): Oracion? {
        var prayerAsked: Oracion? = null
        // Locale.UK makes the month abbreviations parse in English whatever the device locale is.
        val format = SimpleDateFormat("MMM d, yyyy", Locale.UK)
        prays.forEach { pray ->
            if (pray.fecha != null) {
                val prayDate = format.parse(pray.fecha)
                if (CalendarUtils().isSameDay(date, prayDate.time)) {

                    //Check if the pray is already downloaded
                    pray.id.let { prayId ->
                        val prayLocal = localRepository.getDownloadedById(prayId!!)
                        if (prayLocal == null) {
                            prayerAsked = pray
                        }
                    }
                }
            }
        }
        return prayerAsked
    }

    private fun removeDownloadedPrays() {
        // A record qualifies when its date is more than two days before now; for example, three
        // days ago qualifies, one day ago does not.
        val prays = localRepository.downloaded
        val today = Calendar.getInstance().timeInMillis
        prays.forEach { pray ->
            if (pray.date < today - TimeUnit.DAYS.toMillis(2)) {
                pray.id?.let { id ->
                    localRepository.getPrayById(id)?.let { prayById ->
                        if (shouldRemovePray(prayById)) {
                            Log.d(Constants.TAGS.SPLASH_TAG.value, "pray ${prayById.id} Deleted")
                            localRepository.deleteDownloaded(prayById)
                        }
                    }
                }
            }
        }
    }

    /**
     * Gives false when any of the looked-up records for the id has a date within the last two
     * days, which keeps the download; it gives true otherwise, including when the id is null.
     */
    private fun shouldRemovePray(pray: ItemEntity): Boolean {
        val today = Calendar.getInstance().timeInMillis
        pray.id?.let { prayId ->
            val prayFavorite = localRepository.getNotesById(prayId)
            val prayListened = localRepository.getListenedById(prayId)
            val prayWithNotes = localRepository.getNotesById(prayId)

            return !((prayFavorite != null && prayFavorite.date > today - TimeUnit.DAYS.toMillis(2)) ||
                    (prayListened != null && prayListened.date > today - TimeUnit.DAYS.toMillis(2)) ||
                    (prayWithNotes != null && prayWithNotes.date > today - TimeUnit.DAYS.toMillis(2)))
        }
        return true

    }

    /**
     * ----------------------------- PRAYER OF THE DAY MODULE  ----------------------------------- *
     */
    private fun initPrayerOfTheDayModule(prayNotFound: Boolean) {

        // These strings are compared with the ones getPrayerOfTheDay derives through the same
        // CalendarUtils methods, so both sides share one format.
        var today = CalendarUtils().getDayOfMonthString(null, null)
        var currentMonth = CalendarUtils().getMonthString(null, null)
        val tomorrowMillis = Calendar.getInstance().timeInMillis + TimeUnit.DAYS.toMillis(1)

        // True only on the second pass, so the recursion goes at most one level deep.
        if (prayNotFound) {
            today = CalendarUtils().getDayOfMonthString(null, tomorrowMillis)
            currentMonth = CalendarUtils().getMonthString(null, tomorrowMillis)
        }

        getPrayerOfTheDay(today, currentMonth)?.let { prayerOfTheDay ->

            //Date
            val prayTitle = "$today de ${currentMonth.toUpperCase()}"

            //Day of the Week
            val dayNameToPaint = CalendarUtils().getDayOfWeekString(null, if (prayNotFound) tomorrowMillis else null).toUpperCase(Locale.ROOT)

            //Liturgical Date
            val dateToPaint = prayerOfTheDay.tiempoLiturgico

            //Save Prayer
            mView.savePray(prayerOfTheDay)

            //Paint Day of the week
            mView.paintDayOfWeek(dayNameToPaint)

            //Paint Day and Month
            mView.paintDayAndMonth(prayTitle)

            //Paint Liturgical Date
            dateToPaint?.let { liturgicalDate ->
                mView.paintLiturgicalDate(liturgicalDate)
            }

            //Paint Phrase
            prayerOfTheDay.tweet?.let { phrase ->
                mView.paintPhrase(phrase)
            }

            //Paint Background
            prayerOfTheDay.ficheroImagenes?.let { backgroundUrl ->
                if (backgroundUrl.isNotEmpty()) {
                    // The constant suffix is appended to the prayer's image folder value to form
                    // the full background URL.
                    val finalImageUrl = backgroundUrl + Constants.IMAGES.FIRST_IMAGE_URL.value
                    mView.paintBackGround(finalImageUrl)
                }
            }


        } ?: run {
            // No prayer matched today's day and month, so the module is built again for tomorrow's
            // day and month. When tomorrow has none either, the module is hidden.
            if (prayNotFound) mView.hidePrayerOfTheDayModule() else initPrayerOfTheDayModule(true)
        }
    }


    /**
     * Returns the first prayer whose day and month match; the return inside the inline forEach
     * leaves the whole function. The year is not compared. Parsing with "dd" still accepts
     * single-digit days.
     */
    private fun getPrayerOfTheDay(currentDay: String, currentMonth: String): Oracion? {
        val oracionesPeriodicas = prayers
        if (oracionesPeriodicas != null) {

            val dateFormat = SimpleDateFormat("MMM dd, yyyy", Locale.UK)

            oracionesPeriodicas.forEach { oracionPeriodica ->
                val prayDate = dateFormat.parse(oracionPeriodica.fecha)

                val prayDay = CalendarUtils().getDayOfMonthString(prayDate, null)
                val prayMonth = CalendarUtils().getMonthString(prayDate, null)

                if (currentDay == prayDay && currentMonth == prayMonth) {
                    return oracionPeriodica
                }
            }
        }

        return null
    }

    /**
     * ----------------------------- CALENDAR MODULE  ----------------------------------- *
     */
    private fun initCalendarModule() {
        // When prayers is null, listenedPrayers stays unset and an empty calendar is still
        // painted.
        prayers?.let {

            listenedPrayers = localRepository.listened

            val timeUtils = CalendarUtils()
            val dateFormat = SimpleDateFormat("MMM d, yyyy", Locale.UK)
            it.forEach { oracionPeriodica ->
                val prayDate = dateFormat.parse(oracionPeriodica.fecha)
                val prayDayName = timeUtils.getDayOfWeekString(prayDate, null)
                val prayDayNumber = timeUtils.getDayOfMonthString(prayDate, null)
                val prayMonth = timeUtils.getMonthString(prayDate, null)

                //Check if listened to add it
                val prayListened = isListened(oracionPeriodica)

                // One item for each periodic prayer, in list order, so positions match the prayers
                // list.
                calendarItems.add(CalendarItem(prayDayName, prayDayNumber, prayMonth, prayListened))
            }
        }

        //Paint
        mView.paintCalendarDays(calendarItems)
    }


    /**
     * ----------------------------- DESTACADOS MODULE  ----------------------------------- *
     */
    private fun initFeaturedModule() {
        val destacados = portada.destacados
        mView.paintFeatured(destacados)
    }

    /**
     * ----------------------------- CATEGORIES MODULE  ----------------------------------- *
     */
    private fun initCategoriesModule() {
        // Clears earlier categories first, so repeated initPresenter calls don't stack them; each
        // category is then painted with its own call.
        mView.emptyCategories()

        //Paint Categories
        for (i in 0..portada.categorias.size - 1) {
            val category = portada.categorias[i]
            mView.paintCategories(category)
        }
    }

    /**
     * ----------------------------- ON PRAYS DOWNLOADED  ----------------------------------- *
     */
    private fun checkPraysToDownload() {

        // For each downloaded record, it looks for the audio file "pray<id>" in the "MisOraciones"
        // folder under the app's files directory and downloads it again when that file is absent.
        localRepository.downloaded.forEach { prayDownloaded ->

            val context: Context = MainApplication.getApplicationInstance().getContext()
            val dirApoyos = File(context.filesDir, "MisOraciones")
            var audioFile = File(dirApoyos, "pray${prayDownloaded.id}")

            //Check if files exist
            val isMp3Downloaded = File(audioFile.absolutePath).exists()

            if (!isMp3Downloaded) {
                //If it's not already downloaded, then download it
                val prayToDownload = ItemHelper().itemToPray(prayDownloaded)
                downloadPray(prayToDownload)
            }
        }
    }

    /**
     * ----------------------------- GET PRAY  ----------------------------------- *
     */

    override fun onSucceed(portada: Portada) {
    }

    /**
     * Resetting here lets the next date pick get its own one-day retry.
     */
    override fun getPraySucceed(pray: Oracion) {
        getPrayTries = 0
        mView.hideLoading()
        mView.goToPlayer(pray)

    }

    /**
     * The first failure retries with the next day; the second hides loading and reports
     * noPrayFound. For example, after a failed last day of a month, adding 86400000 ms rolls into
     * the next month, and MONTH + 1 turns Calendar's 0-based month back into the 1-based month
     * that onDateSelected expects.
     */
    override fun onError(message: String) {
        if (getPrayTries == 0) {
            getPrayTries += 1
            //Call again but with 1 day more
            val calendar = Calendar.getInstance()
            calendar.timeInMillis = selectedDayInMillis
            calendar.timeInMillis = calendar.timeInMillis + 86400000L
            onDateSelected(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH) + 1, calendar.get(Calendar.DAY_OF_MONTH))
        } else {
            mView.hideLoading()
            mView.noPrayFound()
            getPrayTries = 0
        }
    }


    /**
     * ----------------------------- OTHERS  ----------------------------------- *
     */
    fun isListened(pray: Oracion): Boolean {
        // Linear scan by id with no early exit; the result is true if any listened item shares the
        // id.
        var isListened = false
        listenedPrayers.forEach { prayListened ->
            if (pray.id == prayListened.id)
                isListened = true
        }

        return isListened
    }

    fun getSerieProgress(serie: Items): Int {
        var progress = 0
        if (serie.oraciones != null) {
            val prays = serie.oraciones
            var listenedPrays = 0
            prays!!.forEach { prayInSerie ->
                if (isListened(prayInSerie)) {
                    listenedPrays++
                }
            }

            // Integer division truncates the percentage: 2 of 3 prayers listened gives 200 / 3 =
            // 66. A null oraciones list leaves progress at 0.
            progress = listenedPrays * 100 / prays.size

        }
        return progress
    }
}

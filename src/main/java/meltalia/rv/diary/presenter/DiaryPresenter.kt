/*
 * Gathers the listened, downloaded, favourite and annotated items into one list merged by id,
 * filters it to the day being viewed, and pushes the result to DiaryCallback. init must run after
 * injection and before any navigation method, because it loads the repository lists and fills
 * totalPrays. Every date change (back, forward, picker) updates selectedDate and then goes through
 * dateTitle, which repaints the title, the list and the today marker.
 */
package meltalia.rv.diary.presenter

import java.util.Calendar

import javax.inject.Inject

import meltalia.rv.data.models.Items
import meltalia.rv.data.repositories.LocalRepository
import meltalia.rv.diary.callback.DiaryCallback
import meltalia.rv.utils.CalendarUtils

class DiaryPresenter @Inject constructor(){
    @Inject lateinit var mView: DiaryCallback
    @Inject lateinit var localRepository: LocalRepository
    var listened:List<Items>? = null
    var downloaded:List<Items>? = null
    var favourites:List<Items>? = null
    var annoted:List<Items>? = null
    /**
     * Millisecond timestamp of the day being shown; init sets it to now and the navigation methods
     * shift or replace it.
     */
    var selectedDate = 0L
    /**
     * This is 24 × 60 × 60 × 1000; stepping by it moves the timestamp exactly 24 hours and keeps
     * the time of day.
     */
    val A_DAY_IN_MILLIS = 86400000
    /**
     * Holds one entry per distinct id, carrying each date on which that item was listened,
     * downloaded, favourited or annotated.
     */
    var totalPrays:ArrayList<Items> = arrayListOf()

    fun init(){
        selectedDate = Calendar.getInstance().timeInMillis
        listened = localRepository.listened
        downloaded = localRepository.downloaded
        favourites = localRepository.favourites
        annoted = localRepository.notes
        createPraysList()
    }

    /**
     * An item is kept when any of its four activity dates falls on the same day as date. For
     * example, an item downloaded Monday and favourited Tuesday appears on both days. An empty
     * totalPrays yields an empty list.
     */
    fun getPraysByDate(date:Long):ArrayList<Items>{
        val result = arrayListOf<Items>()
        val calendarUtils = CalendarUtils()
        if(totalPrays.size > 0){
            for(pray in totalPrays){
                if(calendarUtils.isSameDay(pray.downloadedDate, date)
                    || calendarUtils.isSameDay(pray.isFavouriteDate, date)
                    || calendarUtils.isSameDay(pray.listenedDate, date)
                    || calendarUtils.isSameDay(pray.noteDate, date)){
                        result.add(pray)
                    }
            }
        }
        return result
    }

    fun onBackDayClicked(){
        selectedDate-= A_DAY_IN_MILLIS
        dateTitle(selectedDate)
    }

    fun onForwardDayClicked(){
        selectedDate+= A_DAY_IN_MILLIS
        dateTitle(selectedDate)
    }

    /**
     * The range is 364 days × 86,400,000 ms, counted back from now; the picker offers nothing
     * earlier.
     */
    fun getMinDate(): Long {
        val oneYearInMillis =  31449600000L
        return Calendar.getInstance().timeInMillis - oneYearInMillis
    }
    fun getMaxDate(): Long {
        return Calendar.getInstance().timeInMillis
    }

    /**
     * Calendar.set keeps the current time of day and takes a zero-based month, which is what the
     * date picker delivers, so month 0 is January.
     */
    fun onDateSelected(year:Int, month:Int, day:Int){
        val selectedCalendar = Calendar.getInstance()
        selectedCalendar.set(year, month, day)
        selectedDate = selectedCalendar.timeInMillis
        dateTitle(selectedDate)
    }

    /**
     * The four lists are merged by id in a fixed order. The first object seen for an id is the one
     * stored, and later lists only copy their flags and dates onto it. For example, an id that is
     * listened and then favourited ends as one entry with both isListened and isFavourite set.
     * Each incoming item's own date becomes the matching activity date, written onto that item
     * before the lookup.
     */
    private fun createPraysList(){
        if(listened != null){
            for(pray in listened!!){
                pray.isListened = true
                pray.listenedDate = pray.date
                if(this.isInTotalPrays(pray) == -1){
                    totalPrays.add(pray)
                }else{
                    totalPrays[this.isInTotalPrays(pray)].isListened = true
                    totalPrays[this.isInTotalPrays(pray)].listenedDate = pray.date
                }
            }
        }
        if(downloaded != null){
            for(pray in downloaded!!){
                pray.downloadedDate = pray.date
                if(this.isInTotalPrays(pray) == -1){
                    totalPrays.add(pray)
                }else{
                    totalPrays[this.isInTotalPrays(pray)].downloadedDate = pray.date
                }
            }
        }
        if(favourites != null){
            for(pray in favourites!!){
                pray.isFavourite = true
                pray.isFavouriteDate = pray.date
                if(this.isInTotalPrays(pray) == -1){
                    totalPrays.add(pray)
                }else{
                    totalPrays[this.isInTotalPrays(pray)].isFavourite = true
                    totalPrays[this.isInTotalPrays(pray)].isFavouriteDate = pray.date
                }
            }
        }
        if(annoted != null){
            for(pray in annoted!!){
                pray.noteDate = pray.date
                if(this.isInTotalPrays(pray) == -1){
                    totalPrays.add(pray)
                }else{
                    totalPrays[this.isInTotalPrays(pray)].noteTitle = pray.noteTitle
                    totalPrays[this.isInTotalPrays(pray)].noteText = pray.noteText
                    totalPrays[this.isInTotalPrays(pray)].noteDate = pray.date
                }
            }
        }

        // This paints the first view for the current selectedDate; the null argument also forces
        // the today marker on.
        dateTitle(null)
    }

    /**
     * Scans linearly, comparing ids, and returns the index of the last match, or -1 when nothing
     * matches or the list is empty. The labelled exit fires at the last index, where the loop
     * would end anyway.
     */
    private fun isInTotalPrays(pray:Items):Int{
        var result = -1
        run done@{
            for ((index) in totalPrays.withIndex()) {
                if (totalPrays[index].id == pray.id) {
                    result = index
                }
                if (index == totalPrays.size -1){
                    return@done
                }
            }
        }
        return result
    }

    /**
     * The title comes from dateInMillis, but the list is always filtered by selectedDate. The
     * today marker shows when the argument is null or falls on the current day; otherwise it is
     * hidden.
     */
    private fun dateTitle(dateInMillis:Long?){
        val utils = CalendarUtils()
        val date = "${utils.getDayOfWeekString(milis = dateInMillis)}, " +
                "${utils.getDayOfMonthInt(milis = dateInMillis)} " +
                "${utils.getMonthString(milis = dateInMillis)}, ${utils.getYearString()}"
        mView.setDateTitle(date)
        mView.paintPrays(this.getPraysByDate(selectedDate))
        if (dateInMillis != null && !utils.isSameDay(dateInMillis, Calendar.getInstance().timeInMillis)) {
            mView.hideTodayText()
        } else {
            mView.showTodayText()
        }
    }
}

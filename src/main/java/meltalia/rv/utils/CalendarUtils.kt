/*
 * Turns a moment in time into a weekday name, day of month, month name or number, or year, and
 * compares two millisecond timestamps by calendar day. The getters share one lazily created
 * Calendar. Each copies in the date or milis it is given, then reads one field. A call with no
 * arguments therefore reads the moment the previous call left behind, or the moment the Calendar
 * was first touched. The name getters prefer texts from SharedPreferences.getStrings() over the
 * built-in Spanish names.
 */
package meltalia.rv.utils

import java.util.Calendar
import java.util.Date

import meltalia.rv.base.preferences.SharedPreferences

class CalendarUtils {

    /**
     * Created on first use with the default time zone and locale, then overwritten by every getter
     * that receives a date or milis.
     */
    private val calendar: Calendar by lazy { initCalendar() }

    fun initCalendar(): Calendar {
        return Calendar.getInstance() 
    }

    /**
     * Fallback Spanish weekday names, used when the stored texts lack the key or hold an empty
     * string for it.
     */
    enum class WeekDays(val value: String){
        MONDAY("Lunes"),
        TUESDAY("Martes"),
        WEDNESDAY("Miércoles"),
        THURSDAY("Jueves"),
        FRIDAY("Viernes"),
        SATURDAY("Sábado"),
        SUNDAY("Domingo"),
    }

    /**
     * If both date and milis are passed, milis is applied second and wins. Each branch returns
     * from inside let, so a null texts map skips the return and falls through to the empty result.
     * For example, a Monday whose texts lack "monday" yields "Lunes".
     */
    fun getDayOfWeekString(date: Date? = null, milis: Long? = null): String {
        if(date != null){
            calendar.time = date
        }

        if(milis != null){
            calendar.timeInMillis = milis
        }

        // Translated texts win when present and non-empty; without any texts the result is empty
        val texts = SharedPreferences.getStrings()
        
        when(calendar.get(Calendar.DAY_OF_WEEK)){
            Calendar.MONDAY -> texts?.let { return if (!it["monday"].isNullOrEmpty()) it["monday"]!! else WeekDays.MONDAY.value }
            Calendar.TUESDAY -> texts?.let { return if (!it["tuesday"].isNullOrEmpty()) it["tuesday"]!! else WeekDays.TUESDAY.value }
            Calendar.WEDNESDAY -> texts?.let { return if (!it["wednesday"].isNullOrEmpty()) it["wednesday"]!! else WeekDays.WEDNESDAY.value }
            Calendar.THURSDAY -> texts?.let { return if (!it["thursday"].isNullOrEmpty()) it["thursday"]!! else WeekDays.THURSDAY.value }
            Calendar.FRIDAY -> texts?.let { return if (!it["friday"].isNullOrEmpty()) it["friday"]!! else WeekDays.FRIDAY.value }
            Calendar.SATURDAY -> texts?.let { return if (!it["saturday"].isNullOrEmpty()) it["saturday"]!! else WeekDays.SATURDAY.value }
            Calendar.SUNDAY -> texts?.let { return if (!it["sunday"].isNullOrEmpty()) it["sunday"]!! else WeekDays.SUNDAY.value }
        }

        return ""
    }

    /**
     * Returns the 1-based day of the month, for example 15 for the fifteenth.
     */
    fun getDayOfMonthInt(date: Date? = null, milis: Long? = null): Int {
        if(date != null){
            calendar.time = date
        }

        if(milis != null){
            calendar.timeInMillis = milis
        }
        return calendar.get(Calendar.DAY_OF_MONTH)
    }

    /**
     * Same lookup as getDayOfMonthInt, returned as unpadded text, so the fifth gives "5", not
     * "05".
     */
    fun getDayOfMonthString(date: Date? = null, milis: Long? = null): String {
        if(date != null){
            calendar.time = date
        }

        if(milis != null){
            calendar.timeInMillis = milis
        }
        return calendar.get(Calendar.DAY_OF_MONTH).toString()
    }

    /**
     * Fallback Spanish month names, chosen by the zero-based Calendar.MONTH index.
     */
    enum class Months(val value: String){
        JANUARY("Enero"),
        FEBRUARY("Febrero"),
        MARCH("Marzo"),
        APRIL("Abril"),
        MAY("Mayo"),
        JUNE("Junio"),
        JULY("Julio"),
        AUGUST("Agosto"),
        SEPTEMBER("Septiembre"),
        OCTOBER("Octubre"),
        NOVEMBER("Noviembre"),
        DECEMBER("Diciembre"),
    }

    fun getMonthString(date: Date? = null, milis: Long? = null): String {

        if(date != null){
            calendar.time = date
        }

        if(milis != null){
            calendar.timeInMillis = milis
        }

        // Translated texts win when present and non-empty; without any texts the result is empty
        val texts = SharedPreferences.getStrings()

        // Calendar.MONTH is zero-based, so 0 is January and 11 is December. The lookup key for
        // index 7 is "augost", exactly as written.
        when(calendar.get(Calendar.MONTH)){
            0 -> texts?.let { return if (!it["january"].isNullOrEmpty()) it["january"]!! else Months.JANUARY.value }
            1 -> texts?.let { return if (!it["february"].isNullOrEmpty()) it["february"]!! else Months.FEBRUARY.value }
            2 -> texts?.let { return if (!it["march"].isNullOrEmpty()) it["march"]!! else Months.MARCH.value }
            3 -> texts?.let { return if (!it["april"].isNullOrEmpty()) it["april"]!! else Months.APRIL.value }
            4 -> texts?.let { return if (!it["may"].isNullOrEmpty()) it["may"]!! else Months.MAY.value }
            5 -> texts?.let { return if (!it["june"].isNullOrEmpty()) it["june"]!! else Months.JUNE.value }
            6 -> texts?.let { return if (!it["july"].isNullOrEmpty()) it["july"]!! else Months.JULY.value }
            7 -> texts?.let { return if (!it["augost"].isNullOrEmpty()) it["augost"]!! else Months.AUGUST.value }
            8 -> texts?.let { return if (!it["september"].isNullOrEmpty()) it["september"]!! else Months.SEPTEMBER.value }
            9 -> texts?.let { return if (!it["october"].isNullOrEmpty()) it["october"]!! else Months.OCTOBER.value }
            10 -> texts?.let { return if (!it["november"].isNullOrEmpty()) it["november"]!! else Months.NOVEMBER.value }
            11 -> texts?.let { return if (!it["december"].isNullOrEmpty()) it["december"]!! else Months.DECEMBER.value }
        }

        return ""
    }

    /**
     * Accepts only a Date, and adds one to the zero-based month, so March (2) becomes 3.
     */
    fun getMonthInt(date: Date? = null): Int {
        if(date != null){
            calendar.time = date
        }
        return calendar.get(Calendar.MONTH) + 1
    }

    /**
     * Without a date, returns the year of whatever moment the shared Calendar last held.
     */
    fun getYearString(date: Date? = null): String {
        if(date != null){
            calendar.time = date
        }
        return calendar.get(Calendar.YEAR).toString()
    }

     /**
      * Uses two fresh Calendars rather than the shared one and compares year, month and day in the
      * default time zone. So 23:30 and 00:10 of the next day count as different days, though only
      * 40 minutes apart.
      */
     fun isSameDay(date1: Long, date2: Long): Boolean {
        val first = Calendar.getInstance()
        first.timeInMillis = date1
        
        val second = Calendar.getInstance()
        second.timeInMillis = date2

        return first.get(Calendar.YEAR) == second.get(Calendar.YEAR)
        && first.get(Calendar.MONTH) == second.get(Calendar.MONTH)
        && first.get(Calendar.DAY_OF_MONTH) == second.get(Calendar.DAY_OF_MONTH)
    }
}

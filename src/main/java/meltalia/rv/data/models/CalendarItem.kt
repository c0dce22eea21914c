/*
 * Immutable holder for a day's weekday, month-day and month labels plus a listened flag.
 */
package meltalia.rv.data.models

class CalendarItem(val weekDay: String, val monthDay: String, val month: String, val listened: Boolean)

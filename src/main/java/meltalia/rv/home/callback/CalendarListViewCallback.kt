/*
 * Receives the index of a tapped calendar row.
 */
package meltalia.rv.home.callback

interface CalendarListViewCallback {
    fun onItemClicked(position: Int)
}

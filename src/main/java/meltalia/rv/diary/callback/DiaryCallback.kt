/*
 * Contract through which the diary presenter pushes the date title, the day's items and the
 * today-marker state to its view.
 */
package meltalia.rv.diary.callback

import meltalia.rv.data.models.Items

interface DiaryCallback {
    fun setDateTitle(date:String)
    fun paintPrays(prays: ArrayList<Items>)
    fun hideTodayText()
    fun showTodayText()

}

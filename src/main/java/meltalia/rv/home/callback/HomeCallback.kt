/*
 * Lists what the home view must offer to whoever drives it: toggling a loading indicator, painting
 * calendar days, dates, a phrase, a background, categories and featured content, and handling a
 * day's prayer. It extends BaseCallback.
 */
package meltalia.rv.home.callback

import java.util.ArrayList

import meltalia.rv.base.callback.BaseCallback
import meltalia.rv.data.models.CalendarItem
import meltalia.rv.data.models.Categorias
import meltalia.rv.data.models.Destacados
import meltalia.rv.data.models.Oracion

interface HomeCallback: BaseCallback {
    fun showLoading()
    fun hideLoading()
    fun paintCalendarDays(items: ArrayList<CalendarItem>)
    fun paintLiturgicalDate(date: String)
    fun paintDayOfWeek(day: String)
    fun paintDayAndMonth(day: String)
    fun noPrayFound()
    fun savePray(pray: Oracion)
    fun paintPhrase(phrase: String)
    fun goToPlayer(pray: Oracion)
    fun hidePrayerOfTheDayModule()
    fun emptyCategories()
    fun paintBackGround(image: String)
    fun paintCategories(category: Categorias)
    fun paintFeatured(featured: Destacados)
}

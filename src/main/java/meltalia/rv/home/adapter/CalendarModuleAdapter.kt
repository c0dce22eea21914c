/*
 * Shows each CalendarItem as a row with month, weekday, day number and a check mark when the item
 * is marked listened, and highlights the row whose day and month match the strings CalendarUtils
 * returns. While binding, the adapter stores that row's position in currentDayPosition, and a tap
 * on any row is passed to the callback as the row's position.
 */
package meltalia.rv.home.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.res.ResourcesCompat
import androidx.recyclerview.widget.RecyclerView

import java.util.ArrayList

import meltalia.rv.R
import meltalia.rv.data.models.CalendarItem
import meltalia.rv.home.callback.CalendarListViewCallback
import meltalia.rv.utils.CalendarUtils

class CalendarModuleAdapter(
    private val context: Context,
    private val items: ArrayList<CalendarItem>,
    private val callback: CalendarListViewCallback
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Position of the last bound row that matched the highlighted day; it stays 0 until such a row
     * is bound, so it is only meaningful after binding has happened.
     */
    var currentDayPosition = 0

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return CalendarModuleViewHolder(
            LayoutInflater.from(parent.context).inflate(
                R.layout.home_calendar_item,
                parent,
                false
            )
        )
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        (holder as CalendarModuleViewHolder).apply {
            this.month.text = items[position].month
            this.weekDay.text = items[position].weekDay
            this.monthDay.text = items[position].monthDay
            // Both branches set the background because holders are reused; without the null reset
            // a recycled row would keep a previous item's check.
            if (items[position].listened) {
                this.check.background = ResourcesCompat.getDrawable(context.resources, R.drawable.green_check, null)
            } else {
                this.check.background = null
            }

            // Day and month are both compared as strings, so with two items whose monthDay is "5"
            // in different months, only the one whose month string also matches is highlighted.
            val todayDay = CalendarUtils().getDayOfMonthString(null, null)
            val todayMonth = CalendarUtils().getMonthString(null, null)

            // Highlight the entry for today
            if (todayDay == items[position].monthDay && todayMonth == items[position].month) {
                currentDayPosition = position
                this.container.background = ResourcesCompat.getDrawable(context.resources, R.drawable.selected_calendar_item, null)

                this.weekDay.setTextColor(context.resources.getColor(R.color.periodical_text_active))
                this.month.setTextColor(context.resources.getColor(R.color.periodical_text_active))
                this.monthDay.setTextColor(context.resources.getColor(R.color.periodical_text_active))
            } else {
                // Background and text colours are reset to their defaults so that a reused holder
                // that once showed the highlighted day does not carry that look over.
                this.container.background = null

                this.weekDay.setTextColor(context.resources.getColor(R.color.text))
                this.month.setTextColor(context.resources.getColor(R.color.text))
                this.monthDay.setTextColor(context.resources.getColor(R.color.text))
            }

            // The listener captures the position at bind time and reports that index, not the
            // item, to the callback.
            this.container.setOnClickListener {
                callback.onItemClicked(position)
            }
        }
    }

    override fun getItemCount(): Int {
        return items.size
    }

    class CalendarModuleViewHolder(val view: View) : RecyclerView.ViewHolder(view) {
        val weekDay: TextView = view.findViewById(R.id.week_day)
        val monthDay: TextView = view.findViewById(R.id.day_number)
        val month: TextView = view.findViewById(R.id.month)
        val check: ImageView = view.findViewById(R.id.check)
        val container: ConstraintLayout = view.findViewById(R.id.item_container)
    }
}

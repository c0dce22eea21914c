/*
 * A date picker dialog in the MyDatePicker style that passes every date change straight to its
 * listener, not only the date confirmed with OK.
 */
package meltalia.rv.home.view

import android.app.DatePickerDialog
import android.content.Context
import android.widget.DatePicker

import meltalia.rv.R

class CalendarDialog(
    context: Context,
    val listener: DatePickerDialog.OnDateSetListener,
    val year: Int,
    val month: Int,
    val dayOfMonth: Int
) : DatePickerDialog(context, R.style.MyDatePicker, listener, year, month, dayOfMonth) {

    override fun onDateChanged(view: DatePicker, year: Int, month: Int, dayOfMonth: Int) {
        super.onDateChanged(view, year, month, dayOfMonth)
        // Because of this call, the listener fires on each scroll or tap in the picker, before the
        // user confirms.
        listener.onDateSet(view, year, month, dayOfMonth)
    }

}

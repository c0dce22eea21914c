/*
 * Turns a list of Items into diary rows for a RecyclerView. Each row is inflated once as a
 * DiaryViewHolder, then filled by onBindViewHolder through three helpers: a dated layout or an
 * image layout, then favourite and notes. The adapter stores one notesExpanded flag that every
 * row's drop-down button reads and flips. Clicks on a row and on its delete button are passed to
 * PraysListCallback with the bound item.
 */
package meltalia.rv.diary.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView

import com.bumptech.glide.Glide

import java.text.DateFormat
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

import meltalia.rv.R
import meltalia.rv.base.preferences.SharedPreferences
import meltalia.rv.data.models.Items
import meltalia.rv.diary.callback.PraysListCallback
import meltalia.rv.utils.CalendarUtils

/**
 * isDownloadTab decides whether rows wire up the delete button. The items list is read by position
 * and is never changed here.
 */
class DiaryAdapter(
    val context: Context,
    private val items: List<Items>,
    private val isDownloadTab: Boolean,
    val callback: PraysListCallback,
) :
    RecyclerView.Adapter<DiaryAdapter.DiaryViewHolder>() {
    /**
     * A single flag for the whole adapter, not one per row, so a tap in any row flips the state
     * that the next tap in every other row checks.
     */
    private var notesExpanded = false

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): DiaryViewHolder {
        val view: View =
            LayoutInflater.from(parent.context).inflate(R.layout.diary_item, parent, false)
        return DiaryViewHolder(view)
    }

    /**
     * Rows are recycled, so each bind sets visibility on both the calendar and image containers
     * and on the notes views. That keeps a row from showing state left over from an earlier item.
     */
    override fun onBindViewHolder(holder: DiaryViewHolder, position: Int) {
        val item: Items = items.get(position);
        val strings = SharedPreferences.getStrings()

        // A non-empty descripcion marks the item as a series. Otherwise it is labelled as a pray.
        if (!item.descripcion.isNullOrEmpty()) {  // series
            // The label comes from SharedPreferences.getStrings() under "serie_text". It falls
            // back to the bundled string resource when the map is missing or the entry is null or
            // empty.
            val serie_text: String =
                if (strings != null && strings.get("serie_text") != null &&
                    strings.get("serie_text")?.isNotEmpty() == true
                ) {
                    strings.get("serie_text")!!;
                } else {
                    context.getString(R.string.serie_text)
                }
            holder.prayType.text = serie_text
        } else {
            // Same lookup as above under "pray_text", with the same fallback.
            val pray_text: String =
                if (strings != null && strings.get("pray_text") != null &&
                    strings.get("pray_text")?.isNotEmpty() == true
                ) {
                    strings.get("pray_text")!!;
                } else {
                    context.getString(R.string.pray_text)
                }
            holder.prayType.text = pray_text
        }

        holder.prayTitle.text = item.titulo

        // An item with a non-empty fecha shows the calendar block. Any other item shows the image
        // block.
        if (!item.fecha.isNullOrEmpty()) {
            setPeriodicPrayData(item, holder)
        } else {
            setImagePray(item, holder)
        }

        setActionsData(item, holder)

        // The listener passes the item captured during this bind, so a recycled row reports its
        // current item.
        if (isDownloadTab) {
            holder.deleteButton.visibility = View.VISIBLE;
            holder.deleteButton.setOnClickListener {
                callback.onDeleteClick(item)
        }
        }

        holder.container.setOnClickListener {
            callback.onItemClick(item)
        }


    }

    /**
     * Shows the day-of-week, day and month for the item's date, then sets the listened check in
     * the calendar block.
     */
    private fun setPeriodicPrayData(pray: Items, viewHolder: DiaryViewHolder) {
        pray.fecha?.let { dateString ->
            val mCalendarUtil = CalendarUtils()

            // The pattern expects an abbreviated month name, a two-digit day and a four-digit
            // year. Locale.UK means English month names are parsed whatever the device locale is.
            val format: DateFormat =
                SimpleDateFormat("MMM dd, yyyy", Locale.UK)

            // DateFormat.parse throws ParseException when the text does not match the pattern.
            val date: Date = format.parse(dateString)

            val weekDay: String = mCalendarUtil.getDayOfWeekString(date, null)
            val day: String = mCalendarUtil.getDayOfMonthString(date, null)
            val month: String = mCalendarUtil.getMonthString(date, null)

            viewHolder.calendarViewContainer.visibility = View.VISIBLE
            viewHolder.imageContainer.visibility = View.GONE;

            viewHolder.weekDay.text = weekDay
            viewHolder.month.text = month
            viewHolder.dayNumber.text = day
        }

        // This runs outside the let block, so the check reflects isListened even when fecha is
        // null.
        if (pray.isListened) {
            viewHolder.check.visibility = View.VISIBLE
        } else {
            viewHolder.check.visibility = View.GONE
        }
    }

    /**
     * Shows the image block and hides the calendar block. Glide loads the chosen link as a bitmap
     * into the row's background image.
     */
    private fun setImagePray(pray: Items, viewHolder: DiaryViewHolder) {
        viewHolder.imageContainer.visibility = View.VISIBLE
        viewHolder.calendarViewContainer.visibility = View.GONE

        // imagen_link takes precedence over icono_link when non-empty. If both are null, no image
        // is loaded and the row's previous image is cleared.
        var image_link: String? = pray.icono_link
        if (!pray.imagen_link.isNullOrEmpty()) {
            image_link = pray.imagen_link
        }
        if (image_link != null) {
            Glide.with(context)
                .asBitmap()
                .load(image_link)
                .into(viewHolder.backgroundImage)
        } else {
            Glide.with(context).clear(viewHolder.backgroundImage)
        }

        // The image layout has its own check view, separate from the one in the calendar block.
        if (pray.isListened) {
            viewHolder.imageCheck.visibility = View.VISIBLE
        } else {
            viewHolder.imageCheck.visibility = View.GONE
        }

    }

    /**
     * Shows the favourite marker and the notes section. The section appears when either the note
     * title or the note text is non-empty.
     */
    private fun setActionsData(
        pray: Items,
        viewHolder: DiaryViewHolder
    ) {
        if (pray.isFavourite) {
            viewHolder.favourite.visibility = View.VISIBLE
        } else {
            viewHolder.favourite.visibility = View.GONE
        }

        val noteTitle: String = pray.noteTitle
        val noteText: String = pray.noteText

        if (noteTitle.isNotEmpty() || noteText.isNotEmpty()) {
            viewHolder.drop_down.visibility = View.VISIBLE
            viewHolder.notesContainer.visibility = View.VISIBLE

            viewHolder.notesTitle.text = noteTitle

            viewHolder.notesText.text = noteText

            // Each tap toggles between shrinkNotes and expandNotes, depending on the adapter-wide
            // notesExpanded flag.
            viewHolder.drop_down.setOnClickListener() {
                if (notesExpanded) {
                    shrinkNotes(viewHolder)
                } else {
                    expandNotes(viewHolder)
                }
            }
        } else {
            viewHolder.drop_down.visibility = View.GONE
            viewHolder.notesContainer.visibility = View.GONE
        }
    }

    /**
     * Limits the note text to three lines and shows the down arrow.
     */
    private fun shrinkNotes(viewHolder: DiaryViewHolder) {
        notesExpanded = false
        viewHolder.notesText.setMaxLines(3);
        viewHolder.drop_down.setBackgroundResource(R.drawable.arrow_down);
    }

    /**
     * Int.MAX_VALUE lifts the line limit so the whole note shows, and the arrow points up.
     */
    private fun expandNotes(viewHolder: DiaryViewHolder) {
        notesExpanded = true
        viewHolder.notesText.setMaxLines(Int.MAX_VALUE);
        viewHolder.drop_down.setBackgroundResource(R.drawable.arrow_up);
    }

    override fun getItemCount(): Int {
        return items.size
    }

    /**
     * Looks up every child view once, when the holder is created, so binds reuse the same
     * references.
     */
    class DiaryViewHolder(val view: View) : RecyclerView.ViewHolder(view) {
        val container: ConstraintLayout = view.findViewById(R.id.diary_item_container)

        val calendarViewContainer: ConstraintLayout = view.findViewById(R.id.calendar_view_container)
        val check: ImageView = view.findViewById(R.id.diary_check)
        val weekDay: TextView = view.findViewById(R.id.diary_week_day)
        val dayNumber: TextView = view.findViewById(R.id.diary_day_number)
        val month: TextView = view.findViewById(R.id.diary_month)

        val imageContainer: ConstraintLayout = view.findViewById(R.id.image_container)
        val imageCheck: ImageView = view.findViewById(R.id.image_check)

        val backgroundImage: ImageView = view.findViewById(R.id.diary_background)

        val prayTitle: TextView = view.findViewById(R.id.diary_pray_title)
        val prayType: TextView = view.findViewById(R.id.pray_type)

        val favourite: ImageView = view.findViewById(R.id.diary_favourite)

        val drop_down: ImageButton = view.findViewById(R.id.drop_down)
        val deleteButton: ImageButton = view.findViewById(R.id.delete_pray)

        val notesContainer: ConstraintLayout = view.findViewById(R.id.notes_container)
        val notesTitle: TextView = view.findViewById(R.id.notes_title)
        val notesText: TextView = view.findViewById(R.id.notes_text)
    }
}

/*
 * Shows either Lectura or Documento entries as RecyclerView rows, each with a title and
 * HTML-rendered body text. Both lists are optional, and each bind fills the row from whichever
 * list is present. The item count prefers the readings list, then falls back to documents, then to
 * zero.
 */
package meltalia.rv.player.adapter

import android.text.Html
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import meltalia.rv.R
import meltalia.rv.data.models.Documento
import meltalia.rv.data.models.Lectura

class ReadingAdapter(private val readings: List<Lectura>?, private val documents: List<Documento>?) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    var textSize: Float? = null

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.reading_item, parent, false)
        return ReadingViewHolder(view)
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        holder as ReadingViewHolder
        if (readings != null) {
            holder.title.text = readings[position].cita
            // Html.fromHtml turns the stored markup into styled text, so tags in texto are
            // rendered rather than shown as raw text.
            holder.text.text = Html.fromHtml(readings[position].texto)
        }
        // This branch runs after the readings branch, so when both lists are present the row ends
        // up with the document's name and text.
        if (documents != null) {
            holder.title.text = documents[position].nombre
            holder.text.text = Html.fromHtml(documents[position].texto)
        }
        textSize?.let {
            holder.title.textSize = it
            holder.text.textSize = it
        }
    }

    override fun getItemCount(): Int {
        // For example, readings of size 3 give 3 whatever documents holds; readings null and
        // documents of size 2 give 2; both null gives 0.
        return readings?.size
                ?: documents?.size
                ?: 0
    }

    class ReadingViewHolder(val view: View) : RecyclerView.ViewHolder(view) {
        val title: TextView = view.findViewById(R.id.reading_item_title)
        val text: TextView = view.findViewById(R.id.reading_item_text)
    }
}

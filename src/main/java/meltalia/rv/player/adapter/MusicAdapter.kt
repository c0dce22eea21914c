/*
 * Binds a fixed list of Musica records to RecyclerView rows, each showing the song title, the
 * performer and the collection cover loaded with Glide. Rows read the list directly by position,
 * and the list is never changed here, so the item count always matches its size. An optional
 * textSize set by the caller is applied to both text views each time a row is bound.
 */
package meltalia.rv.player.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import meltalia.rv.R
import meltalia.rv.data.models.Musica

class MusicAdapter(val context: Context, val musics: List<Musica>) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Null keeps the layout's sizes; a value set later reaches only rows bound after that, unless
     * the caller asks for a rebind.
     */
    var textSize: Float? = null

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.musics_item, parent, false)
        return MusicViewHolder(view)
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // The cast holds because onCreateViewHolder only ever creates MusicViewHolder instances.
        holder as MusicViewHolder
        holder.title.text = musics[position].cancion.titulo
        holder.interpreter.text = musics[position].cancion.interprete
        // Glide loads the cover only when it is non-null and non-empty; otherwise the row's previous
        // cover is cleared.
        val caratula = musics[position].coleccion.caratula
        if (!caratula.isNullOrEmpty())
            Glide.with(context).load(caratula).into(holder.image)
        else
            Glide.with(context).clear(holder.image)
        textSize?.let {
            holder.title.textSize = it
            holder.interpreter.textSize = it
        }
    }

    override fun getItemCount(): Int {
        return musics.size
    }

    /**
     * Looks up the three child views once per inflated row, so binding a recycled row needs no
     * further findViewById calls.
     */
    class MusicViewHolder(val view: View) : RecyclerView.ViewHolder(view) {
        val image: ImageView = view.findViewById(R.id.music_image)
        val title: TextView = view.findViewById(R.id.music_title)
        val interpreter: TextView = view.findViewById(R.id.music_interpreter)
    }
}

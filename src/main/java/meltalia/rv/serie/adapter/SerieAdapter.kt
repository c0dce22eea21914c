/*
 * Shows a series' prayers as RecyclerView rows with a title, an icon loaded by Glide, a favourite
 * toggle and share and play targets. The adapter keeps its own set of favourite ids, built from
 * the favourites passed in. A favourite click updates that set, repaints the icon and reports the
 * change through SerieAdapterCallback. Share clicks and clicks on the row container pass the bound
 * item to the callback unchanged.
 */
package meltalia.rv.serie.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import meltalia.rv.R
import meltalia.rv.data.models.Items
import meltalia.rv.data.models.Oracion
import meltalia.rv.serie.callback.SerieAdapterCallback

/**
 * A null favourites list gives an empty id set, so every row starts as not favourite.
 */
class SerieAdapter(private val context: Context, private val items: List<Oracion>, favourites: List<Items>?, private val callback: SerieAdapterCallback) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    // Ids of the favourite prayers. The row clicks keep them up to date, so a rebound row shows
    // its current state.
    private val favouriteIds = favourites.orEmpty().map { it.id }.toMutableSet()

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val view = LayoutInflater.from(parent.getContext()).inflate(R.layout.serie_pray_item, parent, false)
        return SerieAdapterViewHolder(view)
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        holder as SerieAdapterViewHolder

        // Recycled holders may still show the favourite state of a previous item
        holder.favourite.setBackgroundResource(R.drawable.favourite_black)

        if (favouriteIds.contains(items[position].id)) {
            holder.favourite.setBackgroundResource(R.drawable.favourite_green)
        }

        holder.title.text = items[position].titulo
        // A null link clears the image view, so a recycled row does not keep the icon of an
        // earlier item.
        items[position].icono_link?.let {
            Glide.with(context).asBitmap().load(it).into(holder.image)
        } ?: Glide.with(context).clear(holder.image)

        holder.favourite.setOnClickListener(View.OnClickListener {
            // The flag passed to onFavClick is the state before the toggle: true means the item
            // was a favourite and is being removed, false means it is being added.
            if (favouriteIds.contains(items[position].id)) {
                favouriteIds.remove(items[position].id)
                callback.onFavClick(items[position], true)
                holder.favourite.setBackgroundResource(R.drawable.favourite_black)
            } else {
                favouriteIds.add(items[position].id)
                callback.onFavClick(items[position], false)
                holder.favourite.setBackgroundResource(R.drawable.favourite_green)
            }
        })

        holder.share.setOnClickListener(View.OnClickListener {
            callback.onShareClick(items[position])
        })

        // A tap anywhere on the row container asks the callback to play that item.
        holder.container.setOnClickListener(View.OnClickListener {
            callback.onPlayClick(items[position])
        })
    }

    override fun getItemCount(): Int {
        return items.size
    }

    /**
     * Views are looked up once per inflated row and reused on every later bind.
     */
    class SerieAdapterViewHolder(val view: View) : RecyclerView.ViewHolder(view) {
        val title: TextView = view.findViewById(R.id.serie_title)
        val image: ImageView = view.findViewById(R.id.serie_image)
        val play: ImageView = view.findViewById(R.id.serie_play_button)
        val share: ImageView = view.findViewById(R.id.serie_share_button)
        val favourite: ImageView = view.findViewById(R.id.serie_favourite_button)
        val container: ConstraintLayout = view.findViewById(R.id.serie_container)
    }
}

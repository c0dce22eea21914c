/*
 * Renders each Items entry in a shared row layout that holds a series section and a prayer
 * section, showing one and hiding the other. An entry with an imagen_link is drawn as a series,
 * with a green-tinted progress bar whose value the presenter computes. Any other entry is drawn as
 * a prayer, and its check mark depends on the presenter's listened status once ItemHelper has
 * converted it. Images load through Glide, and a tap on either section hands the entry to the
 * callback.
 */
package meltalia.rv.home.adapter

import android.content.Context
import android.graphics.PorterDuff
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView

import com.bumptech.glide.Glide
import com.google.android.material.progressindicator.LinearProgressIndicator

import meltalia.rv.R
import meltalia.rv.data.local.helper.ItemHelper
import meltalia.rv.data.models.Items
import meltalia.rv.home.callback.CategoriesCallback
import meltalia.rv.home.presenter.HomePresenter

class CategoriesAdapter(
    private val context: Context,
    private val items: List<Items>,
    private val presenter: HomePresenter,
    private val callback: CategoriesCallback
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {


    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val itemView = LayoutInflater.from(parent.context).inflate(
            R.layout.home_category_item,
            parent,
            false
        )
        return CategoryViewHolder(itemView)
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        (holder as CategoryViewHolder).apply {
            // The choice rests only on imagen_link: a null link means the row is painted as a
            // prayer even if icono_link is set.
            if (items[position].imagen_link != null) {
                paintSerie(items[position], this)
            } else {
                paintPray(items[position], this)
            }
        }
    }

    override fun getItemCount(): Int {
        return items.size
    }

    private fun paintSerie(item: Items, holder: CategoryViewHolder) {
        // Tinting and progress are both skipped when the indicator has no progress drawable.
        if (holder.serieProgress.progressDrawable != null) {
            val progressIndicatorDrawable = holder.serieProgress.progressDrawable!!
            // mutate() gives this view its own drawable state, so the SRC_IN green tint, which
            // keeps the drawable's shape and replaces its colour, does not spread to other
            // indicators sharing that drawable.
            val coloredBackground = progressIndicatorDrawable.mutate()
            coloredBackground.setColorFilter(
                context.resources.getColor(R.color.green),
                PorterDuff.Mode.SRC_IN
            )
            holder.serieProgress.setProgressDrawable(coloredBackground)


            val progress = presenter.getSerieProgress(item)

            holder.serieProgress.progress = progress
        }

        // Both visibilities are set on each bind because a recycled holder may last have shown the
        // other section.
        holder.serieContainer.visibility = View.VISIBLE
        holder.prayContainer.visibility = View.GONE

        // With no image link, nothing is loaded into serieImage and its previous image is cleared.
        item.imagen_link?.let {
            Glide.with(context).asBitmap().load(it).into(holder.serieImage)
        } ?: Glide.with(context).clear(holder.serieImage)

        holder.serieTitle.text = item.titulo

        holder.serieContainer.setOnClickListener {
            callback.serieClicked(item)
        }

    }


    private fun paintPray(item: Items, holder: CategoryViewHolder) {
        // The presenter checks listened status on the converted prayer, not on the raw item.
        val pray = ItemHelper().itemToPray(item)

        holder.serieContainer.visibility = View.GONE
        holder.prayContainer.visibility = View.VISIBLE

        // Without an icon link the image is cleared, so a recycled row does not keep another
        // entry's icon.
        item.icono_link?.let {
            Glide.with(context).asBitmap().load(it).into(holder.prayImage)
        } ?: Glide.with(context).clear(holder.prayImage)

        holder.prayTitle.text = item.titulo

        if (presenter.isListened(pray)) {
            holder.prayCheck.visibility = View.VISIBLE
        } else {
            holder.prayCheck.visibility = View.GONE
        }

        holder.prayContainer.setOnClickListener {
            callback.prayClicked(item)
        }

    }

    class CategoryViewHolder(val view: View) : RecyclerView.ViewHolder(view) {
        val serieImage = view.findViewById<ImageView>(R.id.serie_image)
        val serieTitle = view.findViewById<TextView>(R.id.serie_text)
        val serieContainer = view.findViewById<ConstraintLayout>(R.id.serie_container)
        val serieProgress = view.findViewById<LinearProgressIndicator>(R.id.serie_progress)

        val prayImage = view.findViewById<ImageView>(R.id.pray_image)
        val prayTitle = view.findViewById<TextView>(R.id.pray_text)
        val prayContainer = view.findViewById<ConstraintLayout>(R.id.pray_container)
        val prayCheck = view.findViewById<ImageView>(R.id.pray_check)
    }


}

/*
 * Shows one category as a titled row with an optional background colour and a horizontal list of
 * its items. setData must be called after construction to fill the inflated layout. The adapter
 * reports taps back to this view through the CategoriesCallback methods, which pass serie and pray
 * selections on to the SelectedItemCallback given by the owner.
 */
package meltalia.rv.home.view

import android.content.Context
import android.graphics.Color
import android.widget.FrameLayout

import androidx.recyclerview.widget.LinearLayoutManager

import kotlinx.android.synthetic.main.category_view.view.*

import meltalia.rv.R
import meltalia.rv.data.models.Categorias
import meltalia.rv.data.models.Items
import meltalia.rv.home.adapter.CategoriesAdapter
import meltalia.rv.home.callback.CategoriesCallback
import meltalia.rv.home.presenter.HomePresenter

class CategoryView(context: Context, val callback: SelectedItemCallback) : FrameLayout(context), CategoriesCallback {

    init {
        initViews()
    }

    private fun initViews() {
        inflate(context, R.layout.category_view, this)
    }

    fun setData(category: Categorias, presenter: HomePresenter) {
        category_title.text = category.titulo
        // An empty fondo keeps the layout's own background. A non-empty one must be a colour
        // string that Color.parseColor accepts, such as "#RRGGBB", or the call throws.
        if (category.fondo.isNotEmpty()) {
            val color = Color.parseColor(category.fondo)
            category_view_container.setBackgroundColor(color)
        }
        // Each call builds a new layout manager and adapter, so calling setData again replaces the
        // whole list.
        val category_listview_manager = LinearLayoutManager(context)
        category_listview_manager.orientation = LinearLayoutManager.HORIZONTAL
        category_listview.layoutManager = category_listview_manager
        // This view is the adapter's callback, so item clicks come back through serieClicked and
        // prayClicked.
        val adapter = CategoriesAdapter(context, category.items, presenter, this)
        category_listview.adapter = adapter
    }

    interface  SelectedItemCallback {
        fun serieItemSelected(serie: Items)

        fun prayItemSelected(pray: Items)
    }

    override fun serieClicked(serie: Items) {
        callback.serieItemSelected(serie)
    }

    override fun prayClicked(pray: Items) {
        callback.prayItemSelected(pray)
    }

}

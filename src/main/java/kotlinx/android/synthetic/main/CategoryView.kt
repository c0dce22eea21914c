package kotlinx.android.synthetic.main.category_view.view

import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import meltalia.rv.R

/**
 * The views of category_view that CategoryView reaches by id, each looked up when read.
 */
val View.category_view_container: LinearLayout get() = findViewById(R.id.category_view_container)
val View.category_title: TextView get() = findViewById(R.id.category_title)
val View.category_listview: RecyclerView get() = findViewById(R.id.category_listview)

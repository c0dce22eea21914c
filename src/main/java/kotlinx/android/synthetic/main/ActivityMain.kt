package kotlinx.android.synthetic.main.activity_main

import android.app.Activity
import android.widget.ImageButton
import android.widget.LinearLayout
import meltalia.rv.R

/**
 * The views of activity_main that MainActivity reaches by id, each looked up when read.
 */
val Activity.navigation_bar: LinearLayout get() = findViewById(R.id.navigation_bar)
val Activity.home_button: ImageButton get() = findViewById(R.id.home_button)
val Activity.diary_button: ImageButton get() = findViewById(R.id.diary_button)
val Activity.library_button: ImageButton get() = findViewById(R.id.library_button)
val Activity.donate_button: ImageButton get() = findViewById(R.id.donate_button)

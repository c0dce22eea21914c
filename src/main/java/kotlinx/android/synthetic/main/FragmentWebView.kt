package kotlinx.android.synthetic.main.fragment_web_view.view

import android.view.View
import android.webkit.WebView
import meltalia.rv.R

/**
 * The view of fragment_web_view that WebViewFragment reaches by id, looked up when read.
 */
val View.webview: WebView get() = findViewById(R.id.webview)

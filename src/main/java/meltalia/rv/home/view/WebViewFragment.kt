/*
 * Fragment that shows a web page in a WebView and logs an AbreLink analytics event when the page
 * loads. The url field has to be set before the view is created. If it is still empty then, the
 * WebView stays blank and no event is sent.
 */
package meltalia.rv.home.view

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import android.webkit.WebViewClient

import kotlinx.android.synthetic.main.fragment_web_view.view.*

import meltalia.rv.R
import meltalia.rv.base.view.BaseFragment
import meltalia.rv.utils.GoogleAnalyticsHelper

class WebViewFragment : BaseFragment() {

    var url = ""

    lateinit var mView: View

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?,
                              savedInstanceState: Bundle?): View? {
        mView = inflater.inflate(R.layout.fragment_web_view, container, false)
        if (url.isNotEmpty()) {
            loadUrl()
        }
        return mView
    }

    private fun loadUrl() {
        mView.webview.settings.javaScriptEnabled = true
        mView.webview.webViewClient = object : WebViewClient() {
            // Loads every followed link inside this same WebView and does not hand it to another
            // app.
            override fun shouldOverrideUrlLoading(view: WebView?, url: String?): Boolean {
                view?.loadUrl(url.toString())
                return true
            }
        }
        mView.webview.loadUrl(url)

        GoogleAnalyticsHelper.setValuesAndSendEvent(GoogleAnalyticsHelper.Companion.Event.AbreLink,
            null, null, url, null, null)
    }

}

/*
 * Base activity that hands the application's Dagger component to setupComponent during onCreate,
 * right after super.onCreate. It also resolves navigationManager from that component on first use.
 */
package meltalia.rv.base.view

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import meltalia.rv.base.application.MainApplication
import meltalia.rv.base.daggerconfig.AppComponent
import meltalia.rv.utils.GoogleAnalyticsHelper
import meltalia.rv.utils.NavigationManager

open class BaseActivity : AppCompatActivity() {

    open val navigationManager: NavigationManager by lazy {
        MainApplication.getApplicationInstance().getComponent().navigationManager
    }

    /**
     * Defaults to App; subclasses and callers can reassign it before analytics use it.
     */
    var origin: GoogleAnalyticsHelper.Companion.Origin = GoogleAnalyticsHelper.Companion.Origin.App

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setupComponent(MainApplication.getApplicationInstance().getComponent())
    }

    /**
     * Does nothing by default; subclasses override it to inject their dependencies before the rest
     * of onCreate.
     */
    open fun setupComponent(appComponent: AppComponent) {
    }
}

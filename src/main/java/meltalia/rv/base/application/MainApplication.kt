/*
 * Android application that stores itself in a static instance at startup, lazily builds the Dagger
 * component from a module wrapping that instance, injects itself, then starts Firebase analytics.
 */
package meltalia.rv.base.application

import android.app.Application
import android.content.Context
import meltalia.rv.base.daggerconfig.AppComponent
import meltalia.rv.base.daggerconfig.AppModule
import meltalia.rv.base.daggerconfig.DaggerAppComponent
import meltalia.rv.utils.GoogleAnalyticsHelper

class MainApplication : Application() {

    private val mComponent: AppComponent by lazy { initDagger() }

    companion object {
        var instance: Application? = null

        fun getApplicationInstance(): MainApplication
        {
            // Fails with a cast exception if called before onCreate has set instance.
            return instance as MainApplication
        }
    }

    override fun onCreate() {
        super.onCreate()
        // Set before mComponent is first read, because initDagger casts instance to
        // MainApplication.
        instance = this
        mComponent.inject(this)
        GoogleAnalyticsHelper.initializeFirebaseAnalytics(getApplicationInstance().getContext())
    }

    fun getContext(): Context = instance!!.applicationContext

    private fun initDagger(): AppComponent = DaggerAppComponent.builder().appModule(AppModule(instance as MainApplication)).build()

    fun getComponent(): AppComponent = mComponent
}

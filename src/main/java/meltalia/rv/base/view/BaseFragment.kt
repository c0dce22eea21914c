/*
 * Base fragment that passes the application's component to setupComponent in onCreate, after
 * super.onCreate.
 */
package meltalia.rv.base.view

import android.os.Bundle
import androidx.fragment.app.Fragment
import meltalia.rv.base.application.MainApplication
import meltalia.rv.base.callback.BaseCallback
import meltalia.rv.base.daggerconfig.AppComponent

open class BaseFragment : Fragment(), BaseCallback {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setupComponent(MainApplication.getApplicationInstance().getComponent())
    }

    /**
     * Does nothing unless a subclass overrides it to inject dependencies.
     */
    open fun setupComponent(component: AppComponent) {}

}

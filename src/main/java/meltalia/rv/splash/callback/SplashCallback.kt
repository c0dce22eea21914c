/*
 * Operations the splash presenter calls on its screen: update text, report errors or finished
 * loading, and open home, optionally with content.
 */
package meltalia.rv.splash.callback

import meltalia.rv.base.callback.BaseCallback
import meltalia.rv.data.models.Items
import meltalia.rv.data.models.Oracion

interface SplashCallback:BaseCallback {
    fun initPresenterSuccess()
    fun goToHome(item:Items)
    fun goToHome(pray:Oracion)
    fun showError(message: String)
    fun setSplashText(text:String)
    fun goToHome()
}

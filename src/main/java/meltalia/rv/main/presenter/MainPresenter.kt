/*
 * Injectable presenter with no state of its own that forwards getPortada to the app's own
 * SharedPreferences object, not Android's.
 */
package meltalia.rv.main.presenter

import javax.inject.Inject
import meltalia.rv.base.preferences.SharedPreferences
import meltalia.rv.base.presenter.BasePresenter

class MainPresenter @Inject constructor() : BasePresenter() {

    fun getPortada() = SharedPreferences.getPortada()
}

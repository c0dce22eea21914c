/*
 * Keeps the settings screen and stored preferences in step: init reads each stored flag and pushes
 * it to the view, and the pressed handlers write changes back. Space-saving controls are shown
 * only while automatic downloads are on, both at start and when that switch changes.
 */
package meltalia.rv.settings.presenter

import javax.inject.Inject
import meltalia.rv.base.preferences.SharedPreferences
import meltalia.rv.settings.callback.SettingsCallback

class SettingsPresenter @Inject constructor(){

    /**
     * Field-injected after construction; it must be set before init runs, or lateinit access
     * throws.
     */
    @Inject
    lateinit var mView: SettingsCallback

    fun init(){
        mView.toggleSpaceSavingSwitch(SharedPreferences.isSpaceSavingActive())
        // Visibility follows the automatic-download flag, not the space-saving one: with downloads
        // off, the space-saving controls are hidden even if space saving is stored as active.
        mView.toggleSpaceSavingVisibility(SharedPreferences.areAutomaticDownloadsActive())
        mView.toggleNotificationsSwitch(SharedPreferences.areNotificationsActive())
        mView.toggleAutomaticDownloads(SharedPreferences.areAutomaticDownloadsActive())
    }

    fun automaticDownloadPressed(active:Boolean){
        mView.toggleSpaceSavingVisibility(active)
        SharedPreferences.setAutomaticDownloadsActive(active)
    }

    fun notificationsPressed(active:Boolean){
        SharedPreferences.setNotificationsActive(active)
    }

    fun spaceSavePressed(active:Boolean){
        SharedPreferences.setSpaceSavingActive(active)
    }

}

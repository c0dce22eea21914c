/*
 * Lets the settings presenter push stored switch states and space-saving visibility onto the
 * screen.
 */
package meltalia.rv.settings.callback

interface SettingsCallback{

    fun toggleAutomaticDownloads(active:Boolean)
    fun toggleNotificationsSwitch(active: Boolean)
    fun toggleSpaceSavingVisibility(visible: Boolean)
    fun toggleSpaceSavingSwitch(active:Boolean)
}

/*
 * Shows the settings screen: it inflates the layout, replaces labels with stored strings when they
 * are present, lets the presenter set the switch states, then wires the switches to the presenter.
 * Dagger fills presenter through setupComponent, which binds this fragment as the presenter's
 * callback, so presenter and fragment call each other. Every view lookup goes through mView, so
 * each callback method needs onCreateView to have inflated it first.
 */
package meltalia.rv.settings.view

import android.content.Intent
import android.os.Bundle
import android.provider.Settings
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import com.google.android.material.switchmaterial.SwitchMaterial
import javax.inject.Inject
import meltalia.rv.R
import meltalia.rv.base.application.MainApplication
import meltalia.rv.base.daggerconfig.AppComponent
import meltalia.rv.base.preferences.SharedPreferences
import meltalia.rv.base.view.BaseFragment
import meltalia.rv.main.view.MainActivity
import meltalia.rv.settings.callback.SettingsCallback
import meltalia.rv.settings.dagger.DaggerSettingsModule_SettingsComponent
import meltalia.rv.settings.dagger.SettingsModule
import meltalia.rv.settings.presenter.SettingsPresenter

class SettingsFragment : BaseFragment(), SettingsCallback {

    /**
     * Must be injected by setupComponent before onCreateView runs; lateinit access throws
     * otherwise.
     */
    @Inject
    lateinit var presenter: SettingsPresenter
    lateinit var mView: View
    /**
     * Stored label strings keyed by name; when null, every label keeps the text from the layout.
     */
    var texts: HashMap<String, String>? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {

        mView = inflater.inflate(R.layout.fragment_settings, container, false)

        (activity as MainActivity).hideNavigationbar()
        setTexts()
        // presenter.init sets the switch states before setListeners attaches listeners, so these
        // programmatic changes do not reach the presenter and are not written back to preferences.
        presenter.init()
        setListeners()

        return mView
    }

    private fun setTexts() {

        texts = SharedPreferences.getStrings()

        // A label is overwritten only when its key maps to a non-empty string; for example, a
        // missing or empty settings_title leaves the title text from the layout unchanged.
        if (texts != null) {
            if (texts!!["settings_title"] != null && texts!!["settings_title"]!!.isNotEmpty()) {
                val settingsTitle: TextView = mView.findViewById(R.id.title)
                settingsTitle.text = texts!!["settings_title"]
            }

            if (texts!!["notifications_title"] != null && texts!!["notifications_title"]!!.isNotEmpty()) {
                val notificationsTitle: TextView = mView.findViewById(R.id.notifications_title)
                notificationsTitle.text = texts!!["notifications_title"]
            }

            if (texts!!["space_save_title"] != null && texts!!["space_save_title"]!!.isNotEmpty()) {
                val spaceSaveTitle: TextView = mView.findViewById(R.id.space_save_title)
                spaceSaveTitle.text = texts!!["space_save_title"]
            }

            if (texts!!["auto_download_title"] != null && texts!!["auto_download_title"]!!.isNotEmpty()) {
                val automaticTitle: TextView = mView.findViewById(R.id.automatic_download_title)
                automaticTitle.text = texts!!["auto_download_title"]
            }

            if (texts!!["notification_text"] != null && texts!!["notification_text"]!!.isNotEmpty()) {
                val notificationText: TextView = mView.findViewById(R.id.notifications_text)
                notificationText.text = texts!!["notification_text"]
            }

            if (texts!!["automatic_download_text"] != null && texts!!["automatic_download_text"]!!.isNotEmpty()) {
                val automaticText: TextView = mView.findViewById(R.id.automatic_download_text)
                automaticText.text = texts!!["automatic_download_text"]
            }

            if (texts!!["space_saving_text"] != null && texts!!["space_saving_text"]!!.isNotEmpty()) {
                val spaceSavingText: TextView = mView.findViewById(R.id.space_saving_text)
                spaceSavingText.text = texts!!["space_saving_text"]
            }
        }
    }

    private fun setListeners() {

        val container: ConstraintLayout = mView.findViewById(R.id.container)
        // Setting a click listener makes the container clickable, so taps on its empty areas are
        // consumed by it even though the listener does nothing.
        container.setOnClickListener { _ -> run{} }

        val automaticSwitch: SwitchMaterial = mView.findViewById(R.id.automatic_download_switch)
        // Besides saving the flag, the presenter uses this change to show or hide the space-saving
        // controls.
        automaticSwitch.setOnCheckedChangeListener { _, isChecked -> presenter.automaticDownloadPressed(isChecked) }

        val notificationsSwitch: SwitchMaterial = mView.findViewById(R.id.notifications_switch)
        notificationsSwitch.setOnCheckedChangeListener{ _, isChecked -> presenter.notificationsPressed(isChecked) }

        val spaceSaveSwitch: SwitchMaterial = mView.findViewById(R.id.space_save_switch)
        spaceSaveSwitch.setOnCheckedChangeListener{ _, isChecked -> presenter.spaceSavePressed(isChecked) }
    }

    /**
     * Opens the system notification settings for this app's package, started with
     * FLAG_ACTIVITY_NEW_TASK.
     */
    private fun openSettings() {
        val intent: Intent = Intent(Settings.ACTION_APP_NOTIFICATION_SETTINGS)
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                .putExtra(Settings.EXTRA_APP_PACKAGE, MainApplication.getApplicationInstance().getContext().getPackageName())

        startActivity(intent)
    }

    override fun toggleAutomaticDownloads(active: Boolean) {
        val automaticSwitch: SwitchMaterial = mView.findViewById(R.id.automatic_download_switch)
        // Once setListeners has attached a listener, changing isChecked here fires it, so the new
        // value is also saved through the presenter.
        automaticSwitch.isChecked = active
    }

    override fun toggleNotificationsSwitch(active: Boolean) {
        val notificationsSwitch: SwitchMaterial = mView.findViewById(R.id.notifications_switch)
        notificationsSwitch.isChecked = active
    }

    override fun toggleSpaceSavingSwitch(active: Boolean) {
        val spaceSaveSwitch: SwitchMaterial = mView.findViewById(R.id.space_save_switch)
        spaceSaveSwitch.isChecked = active
    }

    /**
     * GONE takes the three views out of layout as well as hiding them; the space-saving switch
     * keeps its checked state and stored value while hidden.
     */
    override fun toggleSpaceSavingVisibility(visible: Boolean) {
        if(visible){
            val spaceSaveSwitch: SwitchMaterial = mView.findViewById(R.id.space_save_switch)
            spaceSaveSwitch.visibility = View.VISIBLE

            val spaceSavingTitle: TextView = mView.findViewById(R.id.space_save_title)
            spaceSavingTitle.visibility = View.VISIBLE

            val spaceSavingText: TextView = mView.findViewById(R.id.space_saving_text)
            spaceSavingText.visibility = View.VISIBLE
        }else{
            val spaceSaveSwitch: SwitchMaterial = mView.findViewById(R.id.space_save_switch)
            spaceSaveSwitch.visibility = View.GONE

            val spaceSavingTitle: TextView = mView.findViewById(R.id.space_save_title)
            spaceSavingTitle.visibility = View.GONE

            val spaceSavingText: TextView = mView.findViewById(R.id.space_saving_text)
            spaceSavingText.visibility = View.GONE
        }
    }

    /**
     * Builds the settings component on the app component and passes this fragment in as the
     * SettingsCallback, then injects presenter, whose mView therefore points back at this
     * fragment.
     */
    override fun setupComponent(component: AppComponent) {
        DaggerSettingsModule_SettingsComponent
                .builder()
                .appComponent(component)
                .settingsModule(SettingsModule(this))
                .build()
                .inject(this)
    }

}

/*
 * Screen for writing a note on a prayer. onCreateView inflates the layout and applies an optional
 * title from the stored strings. It then hands the prayer to the presenter, which calls back
 * setDate, setTitle and setText to fill the views, and finally wires the save and delete buttons.
 * setupComponent has to inject the presenter before onCreateView runs. pray has to be set before
 * the view is created, or the presenter is never initialised and saving does nothing.
 */
package meltalia.rv.player.view

import android.os.Bundle
import android.text.InputType
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.ImageButton
import android.widget.TextView
import android.widget.Toast

import javax.inject.Inject

import meltalia.rv.R
import meltalia.rv.base.daggerconfig.AppComponent
import meltalia.rv.base.preferences.SharedPreferences
import meltalia.rv.base.view.BaseFragment
import meltalia.rv.data.models.Oracion
import meltalia.rv.main.view.MainActivity
import meltalia.rv.player.callback.NotesCallback
import meltalia.rv.player.dagger.DaggerNotesModule_NotesComponent
import meltalia.rv.player.dagger.NotesModule
import meltalia.rv.player.presenter.NotesPresenter
import meltalia.rv.utils.GoogleAnalyticsHelper

class NotesFragment : BaseFragment(), NotesCallback {

    lateinit var mView: View
    /**
     * Stays null unless assigned from outside. While it is null, init is skipped and the save
     * button ignores clicks.
     */
    var pray: Oracion? = null
    @Inject
    lateinit var presenter: NotesPresenter
    /**
     * Strings read from SharedPreferences. Wherever a key is missing or empty, the text from the
     * layout or resources is kept.
     */
    var texts: HashMap<String, String>? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        mView = inflater.inflate(R.layout.fragment_notes, container, false)
        setTexts()
        // init needs a non-null Oracion, so the prayer-dependent setup is skipped when none was
        // given.
        if (pray != null) {
            presenter.init(pray!!)
        }
        setListeners()

        return mView
    }

    private fun setTexts() {
        texts = SharedPreferences.getStrings()
        if (texts != null && texts!!["notes_title"] != null && texts!!["notes_title"]!!.isNotEmpty()) {
            mView.findViewById<TextView>(R.id.title).text = texts!!["notes_title"]
        }
    }

    private fun setListeners() {
        // Sets a plain-text keyboard for the title field without changing how the field displays
        // its text.
        mView.findViewById<EditText>(R.id.note_title).setRawInputType(InputType.TYPE_CLASS_TEXT);
        mView.findViewById<EditText>(R.id.note_title).setTextIsSelectable(true)
        mView.findViewById<ImageButton>(R.id.save_notes).setOnClickListener {
            // Both checks guard the later non-null assertions on pray and the cast of activity to
            // MainActivity.
            if (activity != null && pray != null) {
                // Google Analytics para los apuntes
                GoogleAnalyticsHelper.setValuesAndSendEvent(
                        GoogleAnalyticsHelper.Companion.Event.ApunteOracion, presenter.getPrayType(pray), pray!!.titulo, pray!!.id.toString(), null, (activity as MainActivity).origin)
                // Guardar título y texto del apunte
                val title = mView.findViewById<EditText>(R.id.note_title).text.toString()
                val note = mView.findViewById<EditText>(R.id.note_text).text.toString()
                // Passing the prayer's id makes the note share it, so reopening the same prayer
                // finds this note again.
                presenter.saveNote(title, note, pray!!.id)
                // Leaves the notes screen once the note is stored.
                activity!!.onBackPressed()
            }
        }

        mView.findViewById<ImageButton>(R.id.delete_note).setOnClickListener {
            // Deletion runs whether or not a context is available; the context check below only
            // decides whether the toast is shown.
            presenter.deleteNote()
            if (context != null) {
                var textToShow = getString(R.string.deleted_notes)
                // Same override rule as the screen title: a non-empty stored string replaces the
                // resource text.
                if (texts != null && texts!!["deleted_notes"] != null && texts!!["deleted_notes"]!!.isNotEmpty()) {
                    textToShow = texts!!["deleted_notes"]!!
                }
                Toast.makeText(requireContext(), textToShow, Toast.LENGTH_SHORT).show()
            }
            (activity as MainActivity).onBackPressed()
        }
    }

    //_____________________________________________________________________________
    // Callback implementations
    //_____________________________________________________________________________

    override fun setDate(date: String) {
        // Called by the presenter from inside onCreateView, after mView has been inflated.
        mView.findViewById<TextView>(R.id.date).text = date
    }

    override fun setTitle(title: String) {
        mView.findViewById<EditText>(R.id.note_title).setText(title)
    }

    override fun setText(text: String) {
        mView.findViewById<EditText>(R.id.note_text).setText(text)
    }

    //_____________________________________________________________________________
    // Dagger implementations
    //_____________________________________________________________________________

    override fun setupComponent(appComponent: AppComponent) {
        // Builds the notes component on top of the app component, hands this fragment to
        // NotesModule, then injects the presenter field.
        DaggerNotesModule_NotesComponent
                .builder()
                .appComponent(appComponent)
                .notesModule(NotesModule(this))
                .build()
                .inject(this)
    }

}

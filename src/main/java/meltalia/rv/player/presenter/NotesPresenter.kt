/*
 * Drives the note editor for one prayer. init stores the prayer, pushes today's date text to the
 * view and, when a note is stored under the prayer's id, fills the view's title and text. Saving
 * and deleting go through localRepository, which comes from the base presenter. init must run
 * before saveNote or deleteNote, since both read mPray.
 */
package meltalia.rv.player.presenter

import java.util.Calendar

import javax.inject.Inject

import meltalia.rv.base.presenter.BasePresenter
import meltalia.rv.data.local.entities.NotesItemEntity
import meltalia.rv.data.local.helper.ItemHelper
import meltalia.rv.data.models.Oracion
import meltalia.rv.player.callback.NotesCallback
import meltalia.rv.utils.CalendarUtils

class NotesPresenter @Inject constructor() : BasePresenter() {

    /**
     * Injected; setDate and checkExistingNote call it during init, so injection has to finish
     * before init runs.
     */
    @Inject
    lateinit var mView: NotesCallback
    lateinit var mPray: Oracion
    var dateString: String = ""

    fun init(pray: Oracion) {
        this.mPray = pray
        setDate()
        checkExistingNote()
    }

    fun saveNote(title: String, text: String, id: Int?) {
        val entity = NotesItemEntity()
        // Stamps the time of saving in milliseconds, not anything taken from the prayer.
        entity.date = Calendar.getInstance().timeInMillis
        entity.note = text
        entity.title = title
        // The note takes the prayer's id, which is the key checkExistingNote later looks up; a
        // null id is passed through unchanged.
        entity.id = id
        localRepository.saveNote(entity)

        // Also store the prayer itself alongside its note
        localRepository.setPray(ItemHelper().prayToItem(mPray), true, false, false, false)
    }

    fun deleteNote() {
        localRepository.deleteNote(ItemHelper().prayModelToEntity(mPray))
    }

    private fun checkExistingNote() {
        // Without an id there is nothing to look up, so the view keeps whatever its fields already
        // hold.
        if (mPray.id != null) {
            val note = localRepository.getNotesById(mPray.id!!)
            if (note != null) {
                mView.setTitle(note.title)
                mView.setText(note.note)
            }
        }
    }

    private fun setDate() {
        dateString = CalendarUtils().getDayOfMonthString(null, null) +
                " DE " + CalendarUtils().getMonthString(null, null) + " DE " + CalendarUtils().getYearString(null)
        mView.setDate(dateString)
    }

}

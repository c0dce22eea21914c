/*
 * Tests the local repository's lists over the database that the app's component builds. Marks go
 * in through the repository's setters, and where a setter cannot make the needed case, straight
 * through a DAO. Each list is read back for its order, for the marks copied onto the prayers and
 * for keeping one row per id.
 */
package meltalia.rv

import meltalia.rv.base.application.MainApplication
import meltalia.rv.data.local.entities.FavouriteItemEntity
import meltalia.rv.data.local.entities.ItemEntity
import meltalia.rv.data.local.entities.NotesItemEntity
import meltalia.rv.data.local.helper.ItemHelper
import meltalia.rv.data.models.Items
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** The local repository over the real database that the app's component builds. */
@RunWith(RobolectricTestRunner::class)
class LocalRepositoryTest {

    private val repository = MainApplication.getApplicationInstance().getComponent().localRepository
    /**
     * The underlying database, used to insert a mark with no stored prayer and to read raw rows.
     */
    private val database = repository.mDatabase.dataBase

    private fun prayer(id: Int, title: String) = ItemEntity().apply { this.id = id; titulo = title }

    private fun note(id: Int, title: String) = NotesItemEntity().apply { this.id = id; this.title = title; note = "$title…"; date = 1000L * id }

    @Test
    fun eachListJoinsItsMarksToTheStoredPrayersInTheMarksOrder() {
        repository.setFavouriteItem(prayer(2, "Dos"))
        // A favourite mark for id 9 with no prayer stored must be left out of the favourites,
        // since the lists join marks to stored prayers.
        database.favouriteDao().insert(FavouriteItemEntity().apply { id = 9; date = 5 })
        repository.setFavouriteItem(prayer(1, "Uno"))
        repository.setListenedItem(prayer(3, "Tres"))
        repository.fileDownloaded(ItemHelper().itemToPray(Items().apply { id = 4; titulo = "Cuatro" }))
        repository.saveNote(note(1, "Apunte"))
        // Prayer 5 is stored with no mark at all, so it must appear in no list.
        repository.setPray(ItemHelper().itemEntityToModel(prayer(5, "Cinco")), false, false, false, false)

        val favourites = repository.favourites
        // Dos comes before Uno, the order in which the marks were set.
        assertEquals(listOf("Dos", "Uno"), favourites.map { it.titulo })
        assertTrue(favourites.all { it.isFavourite })
        assertEquals(database.favouriteDao().getFavouriteById(1)!!.date, favourites[1].date)
        assertEquals(listOf("Tres"), repository.listened.map { it.titulo })
        assertEquals(database.listenedDao().getListenedById(3)!!.date, repository.listened.single().date)
        assertEquals(listOf("Cuatro"), repository.downloaded.map { it.titulo })
        // A downloaded prayer's file name is "pray" followed by its id.
        assertEquals("pray4", repository.getDownloadedById(4)!!.fileName)
        val noted = repository.notes.single()
        // The notes list carries prayer 1 with the note's title, text and date copied on; the date
        // 1000 is note's 1000 times the id 1.
        assertEquals(listOf("Uno", "Apunte", "Apunte…", "1000"), listOf(noted.titulo, noted.noteTitle, noted.noteText, noted.date.toString()))
    }

    @Test
    fun savingANoteAgainReplacesTheOneBefore() {
        // Saving under the same id twice must leave one row, holding the later title.
        repository.saveNote(note(1, "Primero"))
        repository.saveNote(note(1, "Segundo"))
        assertEquals(listOf("Segundo"), database.notesDao().getNoted().map { it.title })
        assertEquals("Segundo", repository.getNotesById(1)!!.title)
    }

    @Test
    fun hearingAPrayerAgainMovesItsHeardDate() {
        repository.setListenedItem(prayer(3, "Tres"))
        val first = repository.getListenedById(3)!!.date
        // The pause keeps the second heard time from equalling the first, so "later" can be
        // checked; the row count after it shows the date moved instead of a row being added.
        Thread.sleep(5)
        repository.setListenedItem(prayer(3, "Tres"))
        assertTrue(repository.getListenedById(3)!!.date > first)
        assertEquals(1, database.listenedDao().getListened().size)
    }
}

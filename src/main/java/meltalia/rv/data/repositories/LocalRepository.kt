/*
 * Keeps the local record of prayers in the database reached through mDatabase.dataBase: an item
 * table holds each prayer's data and flags, and separate favourite, listened, notes and downloaded
 * tables refer to it by the same prayer id. Most setters write their own table and then call
 * setPray so the prayer itself is stored. Each list getter joins its table back to the item rows
 * by id. Removing a download also deletes its file under the app's MisOraciones folder.
 */
package meltalia.rv.data.repositories

import android.app.backup.BackupManager
import android.util.Log

import java.io.File
import java.util.Calendar

import javax.inject.Inject

import meltalia.rv.base.application.MainApplication
import meltalia.rv.data.local.RVDatabase
import meltalia.rv.data.local.entities.DownloadedItemEntity
import meltalia.rv.data.local.entities.FavouriteItemEntity
import meltalia.rv.data.local.entities.ItemEntity
import meltalia.rv.data.local.entities.ListenedItemEntity
import meltalia.rv.data.local.entities.NotesItemEntity
import meltalia.rv.data.local.helper.ItemHelper
import meltalia.rv.data.models.Items
import meltalia.rv.data.models.Oracion
import meltalia.rv.utils.Constants

class LocalRepository @Inject constructor() {

    /**
     * Field-injected after construction, so any call before injection fails with an uninitialized
     * lateinit error.
     */
    @Inject
    lateinit var mDatabase: RVDatabase

    fun getPrayById(prayId: Int): ItemEntity? {
        return mDatabase.dataBase.itemDao().getPrayById(prayId)
    }

    fun getSerieById(serieId: Int): ItemEntity? {
        return mDatabase.dataBase.itemDao().getSerieById(serieId)
    }

    // Guarda una oración
    fun setPray(item: Items, notes: Boolean, downloaded: Boolean, favourite: Boolean, listened: Boolean) {
        val itemEntity: ItemEntity = ItemHelper().itemModelToEntity(item)
        // Flags can only be switched on here; passing false leaves whatever value the conversion
        // produced.
        if (notes) itemEntity.apuntes = true
        if (downloaded) itemEntity.descargada = true
        if (favourite) itemEntity.favorita = true
        if (listened) itemEntity.escuchada = true
        // Only inserts when no row with this id exists, so for a prayer already stored the flags
        // set above are not written; item.id must be non-null or !! throws, and BackupManager is
        // notified only after a real insert.
        if (mDatabase.dataBase.itemDao().getPrayById(item.id!!) == null) {
            mDatabase.dataBase.itemDao().insert(itemEntity)
            BackupManager.dataChanged("meltalia.rv")
        }
    }

    // BORRA UNA ORACIÓN FAVORITA
    fun deleteFavourite(item: ItemEntity) {
        // item.id must be non-null; when there is no favourite record for it, nothing is deleted.
        val favouriteItemEntity = mDatabase.dataBase.favouriteDao().getFavouriteById(item.id!!)

        if (favouriteItemEntity != null) {
            mDatabase.dataBase.favouriteDao().delete(favouriteItemEntity)
            if (!item.escuchada && !item.descargada) {
            }
        }

    }

    // GET ORACIONES FAVORITAS
    val favourites: List<Items>
        get() {
            val favourites: MutableList<Items> = ArrayList()
            // Each favourite is matched against every item row by id, so the result follows
            // favourite order, a favourite with no item row is dropped, and the cost grows with
            // favourites times items.
            val favouritesEntity = mDatabase.dataBase.favouriteDao().getFavourites()
            val allPrays = mDatabase.dataBase.itemDao().getItems()

            for (itemEntity in favouritesEntity) {
                for (prayEntity in allPrays) {
                    if (itemEntity.id == prayEntity.id) {
                        val favouritePray = ItemHelper().itemEntityToModel(prayEntity)
                        // The date shown is when the prayer was marked favourite, not a value from
                        // the item row.
                        favouritePray.date = itemEntity.date
                        favouritePray.isFavourite = true
                        favourites.add(favouritePray)
                    }
                }
            }
            return favourites
        }

    // GUARDA UNA ORACIÓN FAVORITA
    fun setFavouriteItem(item: ItemEntity) {
        // A new favourite record is inserted without checking for an existing one with this id;
        // its date is the current time in milliseconds.
        val favouriteItemEntity = FavouriteItemEntity()
        favouriteItemEntity.id = item.id
        favouriteItemEntity.date = Calendar.getInstance().timeInMillis
        mDatabase.dataBase.favouriteDao().insert(favouriteItemEntity)
        // Makes sure the prayer row exists; setPray does nothing if it is already stored.
        setPray(ItemHelper().itemEntityToModel(item), false, false, true, false)
    }

    // Comprueba si un ítem es favorita o no.
    fun isFavouriteItem(item: ItemEntity): Boolean {
        var isFavourite = false
        // Scans every favourite record rather than querying by id; returns false when there are
        // none.
        val favouritesEntity = mDatabase.dataBase.favouriteDao().getFavourites()
        for (itemEntity in favouritesEntity) {
            if (item.id == itemEntity.id) isFavourite = true
        }
        return isFavourite
    }

    // OBTIENE TODAS LAS ORACIONES ESCUCHADAS
    val listened: List<Items>
        get() {
            val listened: MutableList<Items> = ArrayList()
            val listenedEntity = mDatabase.dataBase.listenedDao().getListened()
            val allPrays = mDatabase.dataBase.itemDao().getItems()
            for (itemEntity in listenedEntity) {
                for (prayEntity in allPrays) {
                    if (itemEntity.id == prayEntity.id) {
                        val prayListened = ItemHelper().itemEntityToModel(prayEntity)
                        prayListened.date = itemEntity.date
                        listened.add(prayListened)
                    }
                }
            }
            return listened
        }

    // GUARDA UNA ORACIÓN ESCUCHADA
    fun setListenedItem(item: ItemEntity) {
        val listenedEntity = ListenedItemEntity()
        listenedEntity.id = item.id
        listenedEntity.date = Calendar.getInstance().timeInMillis
        val storedEntity = mDatabase.dataBase.listenedDao().getListenedById(item.id!!)
        if (storedEntity == null) {
            mDatabase.dataBase.listenedDao().insert(listenedEntity)
            // The prayer row is stored only on the first listen.
            setPray(ItemHelper().itemEntityToModel(item), false, false, false, true)
        } else {
            // Copying the stored primary key makes update overwrite the existing row, so a replay
            // only refreshes the listened date instead of adding a second record.
            mDatabase.dataBase.listenedDao().update(listenedEntity.apply { listenedItemId = storedEntity.listenedItemId })
        }
    }

    // COMPRUEBA SI UN ÍTEM SE HA REPRODUCIDO COMPLETAMENTE
    fun getListenedById(id: Int): ListenedItemEntity? {
        return mDatabase.dataBase.listenedDao().getListenedById(id)
    }

    // OBTIENE LAS NOTAS DE UN ÍTEM
    fun getNotesById(id: Int): NotesItemEntity? {
        return mDatabase.dataBase.notesDao().getNotedById(id)
    }

    // GUARDA UNA NOTA EN BASE A UN ÍTEM IDENTIFICADO POR EL CAMPO "ID"
    fun saveNote(note: NotesItemEntity) {
        // Replaces any existing note for the same id by deleting it before inserting; note.id must
        // be non-null.
        mDatabase.dataBase.notesDao().getNotedById(note.id!!)?.let { mDatabase.dataBase.notesDao().delete(it) }
        mDatabase.dataBase.notesDao().insert(note)
    }

    // BORRA UNA NOTA EN BASE AL ÍTEM
    fun deleteNote(item: ItemEntity) {
        val noteEntity = mDatabase.dataBase.notesDao().getNotedById(item.id!!)

        if (noteEntity != null) {
            mDatabase.dataBase.notesDao().delete(noteEntity)
            // The item row is removed only when no other flag still needs it, and those flags are
            // read from the argument, not re-read from the database.
            if (!item.escuchada && !item.favorita && !item.descargada) {
                mDatabase.dataBase.itemDao().delete(item)
            }
        }
    }

    // devuelve todas las notas con sus valores globales
    val notes: List<Items>
        get() {
            val notes: MutableList<Items> = ArrayList()
            val notesEntity = mDatabase.dataBase.notesDao().getNoted()
            val allPrays = mDatabase.dataBase.itemDao().getItems()

            // Same id join as the favourites list, with the title and text taken from the note
            // record.
            for (itemEntity in notesEntity) {
                for (prayEntity in allPrays) {
                    if (itemEntity.id == prayEntity.id) {
                        val notedPray = ItemHelper().itemEntityToModel(prayEntity)
                        notedPray.date = itemEntity.date
                        notedPray.noteTitle = itemEntity.title
                        notedPray.noteText = itemEntity.note
                        notes.add(notedPray)
                    }
                }
            }
            return notes
        }

    //GUARDA UNA ORACIÓN COMO DESCARGADA
    fun fileDownloaded(pray: Oracion) {
        // When the prayer has no id, no lookup is made and a new download record is always
        // created.
        var downloadedItemEntity = if (pray.id == null) null else mDatabase.dataBase.downloadedDao().getDownloadedById(pray.id!!)

        // GUARDA EL ÍTEM SI NO EXISTE
        if (downloadedItemEntity == null) {
            downloadedItemEntity = DownloadedItemEntity()
            downloadedItemEntity.date = Calendar.getInstance().timeInMillis
            downloadedItemEntity.id = pray.id
            // The stored file name is the id after a fixed prefix, e.g. id 42 gives "pray42",
            // which removeFile later resolves inside MisOraciones.
            downloadedItemEntity.fileName = "pray" + pray.id
            mDatabase.dataBase.downloadedDao().insert(downloadedItemEntity)
            setPray(ItemHelper().prayToItem(pray), false, true, false, false)
        }


    }

    // COMPRUEBA SI UN ÍTEM SE HA DESCARGADO COMPLETAMENTE
    fun getDownloadedById(prayId: Int): DownloadedItemEntity? {
        return mDatabase.dataBase.downloadedDao().getDownloadedById(prayId)
    }

    // OBTIENE TODAS LAS DESCARGAS
    val downloaded: List<Items>
        get() {
            val downloaded: MutableList<Items> = ArrayList()
            val downloadedEntity = mDatabase.dataBase.downloadedDao().getDownloaded()
            val allPrays = mDatabase.dataBase.itemDao().getItems()
            for (itemEntity in downloadedEntity) {
                for (prayEntity in allPrays) {
                    if (itemEntity.id == prayEntity.id) {
                        val downloadedPray = ItemHelper().itemEntityToModel(prayEntity)
                        downloadedPray.date = itemEntity.date
                        downloaded.add(downloadedPray)
                    }
                }
            }
            return downloaded
        }

    // BORRA UNA ORACIÓN DESCARGADA
    fun deleteDownloaded(item: ItemEntity) {
        val downloadedItemEntity = mDatabase.dataBase.downloadedDao().getDownloadedById(item.id!!)

        if (downloadedItemEntity != null) {
            // The record is deleted before the file, so a failed file removal still leaves no
            // download record.
            mDatabase.dataBase.downloadedDao().delete(downloadedItemEntity)
            removeFile(downloadedItemEntity)
        }
        if (!item.escuchada && !item.favorita && !item.apuntes) {
        }
    }

    private fun removeFile(itemEntity: DownloadedItemEntity) {
        val c = MainApplication.getApplicationInstance().getContext()
        // The path is rebuilt from the stored name, e.g. filesDir/MisOraciones/pray42.
        val directory = File(c.filesDir, "MisOraciones")
        val destination = File(directory, itemEntity.fileName)

        Log.d(Constants.TAGS.SPLASH_TAG.value, "destination: " + destination.absolutePath)
        val fdelete = File(destination.absolutePath)

        if (fdelete.exists()) {
            // File.delete reports failure by returning false rather than throwing, so existence is
            // checked again afterwards.
            fdelete.canonicalFile.delete()
            // Si el archivo sigue existiendo, se intenta borrar a través del contexto
            if (fdelete.exists()) {
                // Context.deleteFile takes only the bare name and resolves it against the app's
                // private files directory.
                c.deleteFile(fdelete.name)
            }
        }
    }

}

/*
 * Declares the Room database holding five tables, one per listed entity class, and hands out one
 * DAO per table; Room generates the implementation, and Converters lets list fields be stored as
 * JSON text.
 */
package meltalia.rv.data.local

import androidx.room.Database
import androidx.room.RoomDatabase
import androidx.room.TypeConverters
import meltalia.rv.data.local.dao.DownloadedDao
import meltalia.rv.data.local.dao.FavouriteDao
import meltalia.rv.data.local.dao.ItemDao
import meltalia.rv.data.local.dao.ListenedDao
import meltalia.rv.data.local.dao.NotesDao
import meltalia.rv.data.local.entities.DownloadedItemEntity
import meltalia.rv.data.local.entities.FavouriteItemEntity
import meltalia.rv.data.local.entities.ItemEntity
import meltalia.rv.data.local.entities.ListenedItemEntity
import meltalia.rv.data.local.entities.NotesItemEntity

/**
 * Schema version 1 with no exported schema file; changing any listed entity's columns needs a
 * higher version and a migration, or Room fails when opening the existing database file.
 */
@Database(entities = [
    ItemEntity::class,
    FavouriteItemEntity::class,
    ListenedItemEntity::class,
    DownloadedItemEntity::class,
    NotesItemEntity::class
], version = 1, exportSchema = false)
@TypeConverters(Converters::class)
abstract class AppDatabase : RoomDatabase() {
    abstract fun itemDao(): ItemDao
    abstract fun notesDao() : NotesDao
    abstract fun favouriteDao() : FavouriteDao
    abstract fun listenedDao() : ListenedDao
    abstract fun downloadedDao() : DownloadedDao
}

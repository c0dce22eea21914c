/*
 * Room DAO for the notedItems table, offering the same list, lookup, insert, delete and update
 * operations as the downloaded, favourite and listened DAOs.
 */
package meltalia.rv.data.local.dao

import androidx.annotation.WorkerThread
import androidx.room.Dao
import androidx.room.Delete
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.Update
import meltalia.rv.data.local.entities.NotesItemEntity

@Dao
interface NotesDao {

    @Query("SELECT * FROM 'notedItems'")
    @WorkerThread
    fun getNoted() : List<NotesItemEntity>

    /**
     * Returns null when there is no noted row for this itemId.
     */
    @Query("SELECT * FROM 'notedItems' WHERE itemId = :itemId")
    @WorkerThread
    fun getNotedById(itemId : Int) : NotesItemEntity?

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    @WorkerThread
    fun insert(item : NotesItemEntity) : Long

    /**
     * Deletion matches on the entity's primary key and returns the number of rows removed.
     */
    @Delete
    @WorkerThread
    fun delete(item : NotesItemEntity) : Int

    @Update
    @WorkerThread
    fun update(item : NotesItemEntity) : Int
}

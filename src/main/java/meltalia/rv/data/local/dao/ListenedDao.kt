/*
 * Room DAO for the listenedItems table: it reads all rows or one row by itemId, and writes single
 * entities.
 */
package meltalia.rv.data.local.dao

import androidx.annotation.WorkerThread
import androidx.room.Dao
import androidx.room.Delete
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.Update
import meltalia.rv.data.local.entities.ListenedItemEntity

@Dao
interface ListenedDao {

    @Query("SELECT * FROM 'listenedItems'")
    @WorkerThread
    fun getListened() : List<ListenedItemEntity>

    /**
     * Null means no listened row exists for this itemId.
     */
    @Query("SELECT * FROM 'listenedItems' WHERE itemId = :itemId")
    @WorkerThread
    fun getListenedById(itemId : Int) : ListenedItemEntity?

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    @WorkerThread
    fun insert(item : ListenedItemEntity) : Long

    @Delete
    @WorkerThread
    fun delete(item : ListenedItemEntity) : Int

    /**
     * Returns the number of rows updated, matched by primary key, and 0 if the row was never
     * inserted.
     */
    @Update
    @WorkerThread
    fun update(item : ListenedItemEntity) : Int
}

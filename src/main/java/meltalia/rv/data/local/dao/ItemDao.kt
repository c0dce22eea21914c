/*
 * Room DAO for the items table, looking rows up either by the itemId primary key or by the
 * separate id column.
 */
package meltalia.rv.data.local.dao

import androidx.room.Dao
import androidx.room.Delete
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.Update
import meltalia.rv.data.local.entities.ItemEntity

@Dao
interface ItemDao {

    @Query("SELECT * FROM 'items'")
    fun getItems() : List<ItemEntity>

    /**
     * itemId is the primary key, so this finds at most one row, and it returns null when there is
     * none.
     */
    @Query("SELECT * FROM 'items' WHERE itemId = :idOracion")
    fun getPrayById(idOracion : Int) : ItemEntity?

    @Query("SELECT * FROM 'items' WHERE id = :idSerie")
    fun getSerieById(idSerie : Int) : ItemEntity?

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insert(item : ItemEntity) : Long

    /**
     * Delete and update match on itemId and return the number of rows affected, so 0 means the
     * item was not stored.
     */
    @Delete
    fun delete(item : ItemEntity) : Int

    @Update
    fun update(item : ItemEntity) : Int
}

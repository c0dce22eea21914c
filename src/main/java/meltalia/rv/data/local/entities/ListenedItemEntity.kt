/*
 * Row of the listened table, written and read by ListenedDao_Impl; a key of 0 means not yet
 * assigned.
 */
package meltalia.rv.data.local.entities

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey

@Entity(tableName = "listened")
class ListenedItemEntity {

    @PrimaryKey(autoGenerate = true)
    @ColumnInfo(name = "listened_item_id")
    var listenedItemId : Int = 0

    var id : Int? = null

    var date : Long = 0
}

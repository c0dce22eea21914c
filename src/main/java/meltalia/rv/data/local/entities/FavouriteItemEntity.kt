/*
 * One row of the favourite table; leaving favouriteItemId at 0 has the database assign its key on
 * insert.
 */
package meltalia.rv.data.local.entities

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey

@Entity(tableName = "favourite")
class FavouriteItemEntity {

    @PrimaryKey(autoGenerate = true)
    @ColumnInfo(name = "favourite_item_id")
    var favouriteItemId : Int = 0

    var id : Int? = null

    var date : Long = 0
}

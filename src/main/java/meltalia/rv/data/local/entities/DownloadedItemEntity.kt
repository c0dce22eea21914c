/*
 * One row of the downloaded table; a downloadedItemId left at 0 gets a database-assigned key on
 * insert.
 */
package meltalia.rv.data.local.entities

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey

@Entity(tableName = "downloaded")
class DownloadedItemEntity {

    @PrimaryKey(autoGenerate = true)
    @ColumnInfo(name = "downloaded_item_id")
    var downloadedItemId : Int = 0

    var id : Int? = null

    var date : Long = 0

    var fileName : String? = null
}

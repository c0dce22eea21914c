/*
 * Row of the notes table; title and note default to empty strings, matching the table's NOT NULL
 * columns.
 */
package meltalia.rv.data.local.entities

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey

@Entity(tableName = "notes")
class NotesItemEntity {

    @PrimaryKey(autoGenerate = true)
    @ColumnInfo(name = "notes_item_id")
    var notesItemId : Int = 0

    var id : Int? = null

    var date : Long = 0

    var title : String = ""

    var note : String = ""
}

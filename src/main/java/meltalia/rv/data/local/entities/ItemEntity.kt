/*
 * Room entity for the items table: one row per item, keyed by itemId, with boolean flags, text
 * fields, and four lists that Converters saves as JSON text.
 */
package meltalia.rv.data.local.entities

import androidx.room.Entity
import androidx.room.PrimaryKey
import meltalia.rv.data.models.Documento
import meltalia.rv.data.models.Lectura
import meltalia.rv.data.models.Musica
import meltalia.rv.data.models.Oracion

@Entity(tableName = "items")
class ItemEntity {

    @PrimaryKey
    var itemId : Int = 0

    var alias : String? = null

    var escuchada : Boolean = false

    var descargada : Boolean = false

    var apuntes : Boolean = false

    var favorita : Boolean = false

    /**
     * A nullable column separate from the key; ItemDao.getSerieById searches it, and if several
     * rows share a value, that query returns only one of them.
     */
    var id : Int? = null

    var titulo : String? = null

    var fecha : String? = null

    var tiempoLiturgico : String? = null

    var ficha : String? = null

    var imagenLink : String? = null

    var iconoLink : String? = null

    var descripcion : String? = null

    var ficheroImagenes : String? = null

    var texto : String? = null

    var orden : Int? = null

    var tweet : String? = null

    var publicado : String? = null

    var oracionLink : String? = null

    var oraciones : List<Oracion>? = null

    var documentos : List<Documento>? = null

    var lectura : List<Lectura>? = null

    var musicas : List<Musica>? = null
}

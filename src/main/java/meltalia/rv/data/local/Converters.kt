/*
 * Room type converters that store lists of Oracion, Documento, Lectura and Musica as JSON strings
 * with Gson and rebuild them on read. Each list type has a matching pair, one for each direction,
 * and Room picks the pair whose types match an entity field such as ItemEntity.oraciones. A null
 * value maps to null both ways, so an unset list stays SQL NULL rather than becoming the text
 * null.
 */
package meltalia.rv.data.local

import androidx.room.TypeConverter
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import meltalia.rv.data.models.Documento
import meltalia.rv.data.models.Lectura
import meltalia.rv.data.models.Musica
import meltalia.rv.data.models.Oracion

class Converters{

    @TypeConverter
    fun oracionesFromJson(value : String?) : List<Oracion>?{
        if (value == null) return null
        // The anonymous TypeToken subclass keeps the element type at runtime, so Gson builds
        // Oracion objects instead of generic maps; the same pattern repeats in every converter
        // below.
        val listType = object : TypeToken<List<Oracion>>(){}.type
        // An empty JSON array gives an empty list, while malformed JSON makes Gson throw, which
        // fails the whole query that is reading the row.
        return Gson().fromJson(value, listType)
    }

    @TypeConverter
    fun oracionesToJson(oraciones : List<Oracion>?) : String?{
        if (oraciones == null) return null
        val listType = object : TypeToken<List<Oracion>>(){}.type
        return Gson().toJson(oraciones, listType)
    }

    @TypeConverter
    fun documentosFromJson(value : String?) : List<Documento>?{
        if (value == null) return null
        val listType = object : TypeToken<List<Documento>>(){}.type
        return Gson().fromJson(value, listType)
    }

    @TypeConverter
    fun documentosToJson(documentos : List<Documento>?) : String?{
        if (documentos == null) return null
        val listType = object : TypeToken<List<Documento>>(){}.type
        return Gson().toJson(documentos, listType)
    }

    @TypeConverter
    fun lecturaFromJson(value : String?) : List<Lectura>?{
        if (value == null) return null
        val listType = object : TypeToken<List<Lectura>>(){}.type
        return Gson().fromJson(value, listType)
    }

    @TypeConverter
    fun lecturaToJson(lectura : List<Lectura>?) : String?{
        if (lectura == null) return null
        val listType = object : TypeToken<List<Lectura>>(){}.type
        return Gson().toJson(lectura, listType)
    }

    @TypeConverter
    fun musicaFromJson(value : String?) : List<Musica>?{
        if (value == null) return null
        val listType = object : TypeToken<List<Musica>>(){}.type
        return Gson().fromJson(value, listType)
    }

    @TypeConverter
    fun musicaToJson(musica : List<Musica>?) : String?{
        if (musica == null) return null
        val listType = object : TypeToken<List<Musica>>(){}.type
        return Gson().toJson(musica, listType)
    }
}

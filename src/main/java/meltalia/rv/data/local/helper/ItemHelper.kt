/*
 * Converts one content record between three shapes: the Items and Oracion models and the
 * ItemEntity used for local storage. Items and Oracion both become an entity through the two
 * ModelToEntity methods. Entities come back only as Items, one at a time or as a list. itemToPray
 * and prayToItem move data between the two models. Each method fills a new object field by field
 * and keeps no state, so the methods may be called in any order.
 */
package meltalia.rv.data.local.helper

import meltalia.rv.data.local.entities.ItemEntity
import meltalia.rv.data.models.Items
import meltalia.rv.data.models.Oracion

class ItemHelper {

    fun prayModelToEntity(item: Oracion) : ItemEntity {
        val entity = ItemEntity()
        entity.id = item.id
        entity.titulo = item.titulo
        entity.orden = item.orden
        // These three columns are not taken from the prayer, so an entity built from an Oracion
        // always holds null here.
        entity.imagenLink = null
        entity.descripcion = null
        entity.oraciones = null
        entity.iconoLink = item.icono_link
        entity.alias = item.alias
        entity.texto = item.texto
        entity.publicado = item.publicado
        entity.tiempoLiturgico = item.tiempoLiturgico
        entity.fecha = item.fecha
        entity.lectura = item.lectura
        entity.documentos = item.documentos
        entity.oracionLink = item.oracion_link
        entity.musicas = item.musicas
        entity.ficheroImagenes = item.ficheroImagenes
        entity.tweet = item.tweet
        entity.ficha = item.ficha
        return entity
    }

    /**
     * Copies nineteen fields one for one, mapping snake_case model names such as imagen_link onto
     * the camelCase entity properties.
     */
    fun itemModelToEntity(item: Items) : ItemEntity {
        val entity = ItemEntity()

        entity.id = item.id
        entity.titulo = item.titulo
        entity.orden = item.orden
        entity.imagenLink = item.imagen_link
        entity.descripcion = item.descripcion
        entity.oraciones = item.oraciones
        entity.iconoLink = item.icono_link
        entity.alias = item.alias
        entity.texto = item.texto
        entity.publicado = item.publicado
        entity.tiempoLiturgico = item.tiempoLiturgico
        entity.fecha = item.fecha
        entity.lectura = item.lectura
        entity.documentos = item.documentos
        entity.oracionLink = item.oracion_link
        entity.musicas = item.musicas
        entity.ficheroImagenes = item.ficheroImagenes
        entity.tweet = item.tweet
        entity.ficha = item.ficha

        return entity
    }

    /**
     * Copies each entity column back into a new Items, so the nulls written by prayModelToEntity
     * come back as nulls.
     */
    fun itemEntityToModel(entity: ItemEntity) : Items {
        val items = Items()
        items.alias = entity.alias
        items.descripcion = entity.descripcion
        items.documentos = entity.documentos
        items.fecha = entity.fecha
        items.ficha = entity.ficha
        items.ficheroImagenes = entity.ficheroImagenes
        items.icono_link = entity.iconoLink
        items.id = entity.id
        items.imagen_link = entity.imagenLink
        items.lectura = entity.lectura
        items.musicas = entity.musicas
        items.oracion_link = entity.oracionLink
        items.oraciones = entity.oraciones
        items.orden = entity.orden
        items.publicado = entity.publicado
        items.texto = entity.texto
        items.tiempoLiturgico = entity.tiempoLiturgico
        items.titulo = entity.titulo
        items.tweet = entity.tweet

        return items
    }

    /**
     * Keeps the input order; an empty list gives an empty list.
     */
    fun entityToModelList(entities: ArrayList<ItemEntity>) : ArrayList<Items> {
        val list = arrayListOf<Items>()
        entities.forEach { entity ->
            list.add(itemEntityToModel(entity))
        }

        return list
    }

    /**
     * The Oracion is built by position, so this argument order must match its constructor; the
     * final argument is always passed as null.
     */
    fun itemToPray(item: Items): Oracion {
        return Oracion(
            item.tiempoLiturgico,
            item.fecha,
            item.titulo,
            item.lectura,
            item.documentos,
            item.oracion_link,
            item.musicas,
            item.ficheroImagenes,
            item.tweet,
            item.ficha,
            item.id,
            item.icono_link,
            item.alias,
            item.texto,
            item.publicado,
            item.orden,
            null)
    }

    /**
     * Reads the same sixteen fields that itemToPray passes; imagen_link, descripcion and oraciones
     * are left as Items() creates them.
     */
    fun prayToItem(pray: Oracion): Items {
        val items = Items()
        items.tiempoLiturgico = pray.tiempoLiturgico
        items.fecha = pray.fecha
        items.titulo = pray.titulo
        items.lectura = pray.lectura
        items.documentos = pray.documentos
        items.oracion_link = pray.oracion_link
        items.musicas = pray.musicas
        items.ficheroImagenes = pray.ficheroImagenes
        items.tweet = pray.tweet
        items.ficha = pray.ficha
        items.id = pray.id
        items.icono_link = pray.icono_link
        items.alias = pray.alias
        items.texto = pray.texto
        items.publicado = pray.publicado
        items.orden = pray.orden

        return items
    }
}

/*
 * Receives taps on a diary entry and on its delete control, each with the tapped item.
 */
package meltalia.rv.diary.callback

import meltalia.rv.data.models.Items

interface PraysListCallback {
    fun onItemClick(item: Items)
    fun onDeleteClick(item: Items)
}

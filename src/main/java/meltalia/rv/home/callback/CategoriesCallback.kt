/*
 * Receives the entry behind a tapped series or prayer row.
 */
package meltalia.rv.home.callback

import meltalia.rv.data.models.Items

interface CategoriesCallback {
    fun serieClicked(serie: Items)
    fun prayClicked(pray: Items)
}

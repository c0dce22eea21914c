/*
 * Declares the view operations that show a note's date, text and title.
 */
package meltalia.rv.player.callback

interface NotesCallback {
    fun setDate(date: String)
    fun setText(text: String)
    fun setTitle(title: String)
}

/*
 * Names for one SharedPreferences file: SHARED is the file name, and the rest are the keys that
 * the SharedPreferences wrapper reads and writes.
 */
package meltalia.rv.base.preferences

/***
 * Params para las shared preferences
 *
 */
class PreferencesParams {

    companion object {
        const val SHARED = "general_preferences"
        const val PORTADA = "portada"
        const val NOTIFICATIONS = "notifications"
        const val SPACE_SAVING = "space_saving"
        const val AUTOMATIC_DOWNLOAD = "automatic_download"
        const val DOWNLOAD_STRINGS_DATE = "download_strings_date"
        const val APP_TEXTS = "app_texts"
    }
}

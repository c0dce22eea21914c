/*
 * Wraps one private SharedPreferences file in a companion object that stores a Portada and a map
 * of app texts as Gson JSON, and three flags and a date string as plain values. The file and a
 * single editor are opened once, when the companion is first touched, so MainApplication.onCreate
 * must have run before any call. Every setter writes through the shared editor and commits
 * synchronously, while getters read the preferences directly, with false as the default for the
 * flags.
 */
package meltalia.rv.base.preferences

import android.content.Context
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import meltalia.rv.base.application.MainApplication
import meltalia.rv.base.preferences.PreferencesParams.Companion.APP_TEXTS
import meltalia.rv.base.preferences.PreferencesParams.Companion.AUTOMATIC_DOWNLOAD
import meltalia.rv.base.preferences.PreferencesParams.Companion.DOWNLOAD_STRINGS_DATE
import meltalia.rv.base.preferences.PreferencesParams.Companion.NOTIFICATIONS
import meltalia.rv.base.preferences.PreferencesParams.Companion.PORTADA
import meltalia.rv.base.preferences.PreferencesParams.Companion.SHARED
import meltalia.rv.base.preferences.PreferencesParams.Companion.SPACE_SAVING
import meltalia.rv.data.models.Portada

/**
 * Shared Preferences de la aplicacion
 *
 */
class SharedPreferences {

    companion object {

        /**
         * Runs while the companion initialises; the lateinit fields below have no initialiser, so
         * the values that createInstance assigns to them are kept.
         */
        private val preferencesInstance = createInstance()
        lateinit var preferences: android.content.SharedPreferences
        private lateinit var editor: android.content.SharedPreferences.Editor

        fun getInstance(): Companion = preferencesInstance

        private fun createInstance(): Companion{
            val sharedPreferences = MainApplication.getApplicationInstance().applicationContext.getSharedPreferences(SHARED, Context.MODE_PRIVATE)
            preferences = sharedPreferences
            editor = preferences.edit()
            return this
        }

        /**
         * Removes only the Portada entry; the flags, the date and the texts stay.
         */
        fun clearData(): Unit{
            editor.remove(PORTADA)
            editor.commit()
        }

        fun getPortada(): Portada?{
            val gson = Gson()
            // A missing key returns the default, which maps to null below.
            val json = preferences.getString(PORTADA, "") as String
            return if (json.isEmpty()) null else gson.fromJson(json, Portada::class.java)
        }

        fun setPortada(portada: Portada){
            val gson = Gson()
            val json = gson.toJson(portada)
            editor.putString(PORTADA, json)
            editor.commit()
        }

        fun setNotificationsActive(isActive: Boolean){
            editor.putBoolean(NOTIFICATIONS, isActive)
            editor.commit()
        }

        fun areNotificationsActive(): Boolean = preferences.getBoolean(NOTIFICATIONS, false)
        fun setSpaceSavingActive(isActive: Boolean){
            editor.putBoolean(SPACE_SAVING, isActive)
            editor.commit()
        }

        fun isSpaceSavingActive(): Boolean = preferences.getBoolean(SPACE_SAVING, false)
        fun setAutomaticDownloadsActive(isActive: Boolean){
            editor.putBoolean(AUTOMATIC_DOWNLOAD, isActive)
            editor.commit()
        }

        fun areAutomaticDownloadsActive(): Boolean = preferences.getBoolean(AUTOMATIC_DOWNLOAD, false)
        fun setDownloadStringsDate(date: String){
            editor.putString(DOWNLOAD_STRINGS_DATE, date)
            editor.commit()
        }

        /**
         * Returns the default empty string when no date has been stored.
         */
        fun getDownloadStringsDate(): String? = preferences.getString(DOWNLOAD_STRINGS_DATE, "")

        fun setStrings(data: HashMap<String, String>) {
            val gson = Gson()
            val json = gson.toJson(data)
            editor.putString(APP_TEXTS, json)
            editor.commit()
        }

        fun getStrings(): HashMap<String, String>? {
            val gson = Gson()
            val json = preferences.getString(APP_TEXTS, "")
            val type = object : TypeToken<HashMap<String?, String?>?>() {}.type
            // With no stored texts, Gson parses the empty default and returns null rather than an
            // empty map.
            return gson.fromJson(json, type)
        }
    }
}

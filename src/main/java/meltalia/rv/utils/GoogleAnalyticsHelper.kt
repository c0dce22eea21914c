/*
 * Sends Firebase Analytics events for prayers and links, using the enum constant names as the
 * event names and parameter keys. The shared FirebaseAnalytics instance stays null until
 * initializeFirebaseAnalytics is called, so any event sent before that is silently dropped.
 */
package meltalia.rv.utils

import android.content.Context
import android.os.Bundle

import com.google.firebase.analytics.FirebaseAnalytics

class GoogleAnalyticsHelper {
    companion object {

        enum class Type() {
            Periodica,
            Especial,
            Serie
        }

        enum class Event() {
            AbreOracion,
            CierraOracion,
            ApunteOracion,
            FavoritoOracion,
            NoFavoritoOracion,
            DescargaOracion,
            ComparteOracion,
            AbreLink
        }

        enum class Params() {
            Tipo,
            Titulo,
            Valor,
            Origen
        }

        enum class Origin() {
            DeepLink,
            Notificacion,
            App
        }

        private var mFirebaseAnalytics: FirebaseAnalytics? = null

        fun initializeFirebaseAnalytics(context: Context) {
            this.mFirebaseAnalytics = FirebaseAnalytics.getInstance(context)
        }

        /**
         * Builds one Bundle keyed by enum names and logs it under the event's name. For example,
         * Event.AbreOracion with Type.Serie gives the event "AbreOracion" with "Tipo"="Serie".
         * Null arguments are stored as null values. Any exception is swallowed, so a failed event
         * never reaches the caller.
         */
        fun setValuesAndSendEvent(
            event: Event, type: Type?, title: String?, value: String,
            listened: String?, origin: Origin?
        ) {
            try {
                val bundle = Bundle()
                bundle.putString(Params.Tipo.name, type?.name)
                bundle.putString(Params.Titulo.name, title)
                bundle.putString(Params.Valor.name, value)
                // This key is a plain literal with no matching Params constant.
                bundle.putString("Escuchado", listened)
                bundle.putString(Params.Origen.name, origin?.name)
                mFirebaseAnalytics?.logEvent(event.name, bundle)
            } catch (e: Exception) {
            }

        }


    }

}

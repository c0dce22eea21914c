/*
 * Loads the splash data and works out where a deep link leads. init() fires two independent remote
 * requests, one for strings and one for the cover, and each stores its result in
 * SharedPreferences. The view gets initPresenterSuccess only once both have succeeded, and any
 * failure goes to showError. checkIntent then resolves a link against the cover kept from the
 * second request, so it must only run after that request succeeds.
 */
package meltalia.rv.splash.presenter

import android.net.Uri
import com.google.firebase.ktx.Firebase
import com.google.firebase.messaging.ktx.messaging
import java.util.Calendar
import java.util.HashMap
import javax.inject.Inject
import meltalia.rv.BuildConfig
import meltalia.rv.base.preferences.SharedPreferences
import meltalia.rv.base.presenter.BasePresenter
import meltalia.rv.data.callback.GetStringsCallback
import meltalia.rv.data.callback.HomeRepoCallback
import meltalia.rv.data.models.Oracion
import meltalia.rv.data.models.Portada
import meltalia.rv.data.repositories.RemoteRepository
import meltalia.rv.splash.callback.SplashCallback

class SplashPresenter @Inject constructor() : BasePresenter()
{
    @Inject lateinit var mView : SplashCallback
    @Inject lateinit var remoteRepository: RemoteRepository

    /**
     * Cover from the last successful getPortada; checkIntent dereferences it with !!.
     */
    private var mPortada : Portada? = null

    /**
     * Completion flags for the two requests; whichever callback finishes second sees both flags
     * true and notifies the view, so arrival order does not matter.
     */
    private var getStringsSuccess = false
    private var getPortadaSuccess = false

    fun init()
    {
        subscribeNotifications()

        val calendar = Calendar.getInstance()
        val year = calendar[Calendar.YEAR]
        // Calendar.MONTH counts from zero, hence the +1; none of the parts is zero-padded.
        val month = calendar[Calendar.MONTH] + 1
        val day = calendar[Calendar.DAY_OF_MONTH]

        val currentDate = "$day-$month-$year"

        // The strings request always sends this fixed date, while today's date is what gets stored
        // as the download date.
        val sendableDate = "01-01-2000"

        remoteRepository.getStrings(sendableDate, object : GetStringsCallback {
            override fun onSucceed(data: HashMap<String, String>) {

                if(data["splash_text"] != null)
                    mView.setSplashText(data["splash_text"]!!)

                SharedPreferences.setDownloadStringsDate(currentDate)
                SharedPreferences.setStrings(data)

                getStringsSuccess = true

                if(getStringsSuccess && getPortadaSuccess)
                    mView.initPresenterSuccess()
            }

            override fun onError(message: String) {
                mView.showError(message)
            }
        })


        remoteRepository.getPortada(object : HomeRepoCallback {
            override fun onSucceed(portada: Portada) {
                mPortada = portada

                SharedPreferences.setPortada(portada)
                getPortadaSuccess = true

                if(getStringsSuccess && getPortadaSuccess)
                    mView.initPresenterSuccess()
            }

            override fun getPraySucceed(pray: Oracion) {

            }

            override fun onError(message: String) {
                mView.showError(message)
            }

        })
    }

    fun checkIntent(data: Uri)
    {
        if(data.toString().contains("serie"))
        {
            // The id is the link with the share prefix removed, so a link made of SHARE_SERIE_URL
            // followed by 42 yields 42.
            val serieId = data.toString().replace(BuildConfig.SHARE_SERIE_URL,"")

            val serie = getSerie(serieId,mPortada!!)

            // An id not found in the cover falls back to a plain home screen.
            if (serie != null)
                mView.goToHome(serie)
            else
                mView.goToHome()
        }
        else
        {
            // Links without serie are prayers: those containing oracion lose the periodic prefix,
            // and all others lose the special one.
            val prayId =
                if(data.toString().contains("oracion"))
                    data.toString().replace(BuildConfig.SHARE_PERIODIC_URL,"")
                else
                    data.toString().replace(BuildConfig.SHARE_SPECIAL_URL,"")

            val pray = getPray(prayId,mPortada!!)

            if(pray != null)
                mView.goToHome(pray)
            else
                mView.goToHome()
        }
    }

    private fun subscribeNotifications() {
        if(SharedPreferences.areNotificationsActive())
        {
            Firebase.messaging.subscribeToTopic("all")
        }
        else
        {
            Firebase.messaging.unsubscribeFromTopic("all")
        }
        // general is subscribed whatever the preference; only all follows the notifications
        // setting.
        Firebase.messaging.subscribeToTopic("general")
    }
}

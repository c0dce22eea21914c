/*
 * Splash screen that stays up while the presenter loads, then forwards to MainActivity. Every
 * intent, whether from onCreate or a later onNewIntent, restarts presenter.init(). Once both loads
 * succeed, initPresenterSuccess picks the destination: a deep link first, then notification
 * extras, then a plain home launch, and it tags the analytics origin for each. Errors show a toast
 * and open the library once.
 */
package meltalia.rv.splash.view

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.widget.TextView
import android.widget.Toast
import javax.inject.Inject
import meltalia.rv.R
import meltalia.rv.base.daggerconfig.AppComponent
import meltalia.rv.base.view.BaseActivity
import meltalia.rv.data.models.Items
import meltalia.rv.data.models.Oracion
import meltalia.rv.main.view.MainActivity
import meltalia.rv.splash.callback.SplashCallback
import meltalia.rv.splash.dagger.DaggerSplashModule_SplashComponent
import meltalia.rv.splash.dagger.SplashModule
import meltalia.rv.splash.presenter.SplashPresenter
import meltalia.rv.utils.Constants
import meltalia.rv.utils.GoogleAnalyticsHelper

class SplashActivity : BaseActivity(),SplashCallback{

    private var connectionError = false

    @Inject lateinit var presenter: SplashPresenter

    var data : Uri? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_splash)
        // Routing the first intent through onNewIntent gives cold starts and relaunches a single
        // entry path.
        onNewIntent(intent) }

    override fun onNewIntent(intent: Intent?) {
        super.onNewIntent(intent)

        // A launcher tap on a task that already has other activities just closes this splash,
        // leaving the existing screen in front.
        if (!isTaskRoot && (intent != null) && intent.hasCategory(Intent.CATEGORY_LAUNCHER) && (intent.action != null) &&
            intent.action == Intent.ACTION_MAIN) {
            finish()
            return
        }

        // Stored so that initPresenterSuccess, which reads the activity's intent, sees this intent
        // rather than the first one.
        setIntent(intent)

        // presenter is lateinit, so setupComponent must have injected it before this point.
        presenter.init()
    }

    override fun goToHome(){
        startActivity(Intent(this, MainActivity::class.java))
        finish()
    }

    override fun goToHome(item:Items){
        val intent = Intent(this, MainActivity::class.java)

        intent.putExtra(Constants.BUNDLE_KEYS.ITEM.value, item)

        startActivity(intent)
        finish()
    }

    override fun goToHome(pray: Oracion) {
        val intent = Intent(this, MainActivity::class.java)

        intent.putExtra(Constants.BUNDLE_KEYS.PRAY.value, pray)

        startActivity(intent)
        finish()
    }

    override fun initPresenterSuccess() {
        val id = intent.getStringExtra("id")

        var notificationId = ""
        var type = ""

        // Notification extras count only when both id and type are present; an empty string for
        // either is later treated as absent too.
        if(id != null && intent.getStringExtra("type") != null)
        {
            notificationId = intent.getStringExtra("id")!!
            type = intent.getStringExtra("type")!!
        }

        // A data Uri takes priority over notification extras.
        if(intent.data != null)
        {
            origin = GoogleAnalyticsHelper.Companion.Origin.DeepLink
            presenter.checkIntent(intent.data!!)
        }
        else if(notificationId.isNotEmpty() && type.isNotEmpty())
        {
            origin = GoogleAnalyticsHelper.Companion.Origin.Notificacion
            // This local intent shadows the activity's intent for the rest of the block.
            val intent = Intent(this, MainActivity::class.java)

            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            intent.putExtra(Constants.BUNDLE_KEYS.ID.value, notificationId)
            intent.putExtra(Constants.BUNDLE_KEYS.NOTIFICATION_TYPE.value, type)

            startActivity(intent)
            finish()
        }
        else
        {
            origin = GoogleAnalyticsHelper.Companion.Origin.App
            goToHome()
        }
    }

    override fun showError(message: String) {
        Toast.makeText(this,message, Toast.LENGTH_LONG).show()

        // Only open the library once, even if several requests fail
        if(!connectionError) {
            connectionError = true
            // Unlike the goToHome variants, this does not finish the splash.
            goToLibrary()
        }
    }

    override fun setSplashText(text: String) { findViewById<TextView>(R.id.splash_text).text = text }

    private fun goToLibrary() {
        val intent = Intent(this, MainActivity::class.java)

        intent.putExtra(Constants.BUNDLE_KEYS.GO_TO_LIBRARY.value,true)

        startActivity(intent)
    }

    override fun setupComponent(appComponent: AppComponent) {
        // Builds the component on the app graph with this activity as the SplashCallback, then
        // injects presenter.
        DaggerSplashModule_SplashComponent
            .builder()
            .appComponent(appComponent)
            .splashModule(SplashModule(this))
            .build().inject(this)
    }
}

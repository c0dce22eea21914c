/*
 * Hosts the app's fragment navigation, its bottom navigation bar and the link to the audio player
 * service. Startup either restarts and binds an already running PlayerNotificationService or goes
 * straight to initBehaviour, which loads stored labels and, on its first run only, picks the
 * opening screen from the launch intent or a pending notification. When the bound service
 * connects, its player goes to the PlayerFragment presenter if that fragment is showing; otherwise
 * the service is stopped. Back presses unwind the stack, re-highlight the matching nav icon and
 * stop playback when leaving the player, all driven by the shared flags below.
 */
package meltalia.rv.main.view

import android.app.ActivityManager
import android.app.AlertDialog
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.ServiceConnection
import android.content.pm.PackageManager
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.IBinder
import android.provider.Settings
import android.view.View
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView
import android.widget.Toast

import javax.inject.Inject

import kotlinx.android.synthetic.main.activity_main.*

import meltalia.rv.R
import meltalia.rv.base.application.MainApplication
import meltalia.rv.base.daggerconfig.AppComponent
import meltalia.rv.base.preferences.SharedPreferences
import meltalia.rv.base.view.BaseActivity
import meltalia.rv.data.models.Items
import meltalia.rv.data.models.Oracion
import meltalia.rv.diary.view.DiaryFragment
import meltalia.rv.home.view.HomeFragment
import meltalia.rv.home.view.WebViewFragment
import meltalia.rv.library.view.LibraryFragment
import meltalia.rv.main.callback.MainCallback
import meltalia.rv.main.dagger.DaggerMainModule_MainComponent
import meltalia.rv.main.dagger.MainModule
import meltalia.rv.main.presenter.MainPresenter
import meltalia.rv.player.view.NotesFragment
import meltalia.rv.player.view.PlayerFragment
import meltalia.rv.serie.view.SerieFragment
import meltalia.rv.settings.view.SettingsFragment
import meltalia.rv.utils.Constants
import meltalia.rv.utils.player.PlayerNotificationService

class MainActivity : BaseActivity(), MainCallback {




    //Dagger
    @Inject lateinit var presenter: MainPresenter
    /**
     * Labels from SharedPreferences.getStrings(), null until setTexts runs; goToPlayer also reads
     * them for its error toast.
     */
    var texts : HashMap<String,String>? = null
    /**
     * True when the first screen came from the launch intent or a notification; such screens are
     * added without a back stack entry, so onBackPressed swaps them for home instead of popping.
     */
    private var isInitial = false
    var playerService: PlayerNotificationService? = null
    /**
     * Decides what happens when the bind made in startService completes, based on which fragment
     * is current at that moment.
     */
    val myConnection: ServiceConnection = object : ServiceConnection {
        override fun onServiceConnected(className: ComponentName, service: IBinder) {
            val binder = service as PlayerNotificationService.PlayerNotificationServiceBinder
            playerService = binder.getService()
            if(navigationManager.getCurrentFragment() is PlayerFragment){

                // serviceStarted is set only when onCreate found the service already running; that
                // old playback is stopped and the normal startup in initBehaviour runs.
                if(serviceStarted){
                    playerService!!.stopService()
                    serviceStarted = false
                    isBound = false
                    initBehaviour()
                }else{
                    (navigationManager.getCurrentFragment() as PlayerFragment).presenter.setPlayer(playerService!!.mPlayer)
                    isBound = true
                }
            }else{
                // Connected while some other screen is showing: there is nothing to play into, so
                // the service is shut down.
                playerService!!.stopService()
                isBound = false
                initBehaviour()
            }
        }

        override fun onServiceDisconnected(name: ComponentName) {
            isBound = false
        }
    }

    /**
     * Bound state tracked by the connection callbacks; onServiceDisconnected only clears this flag
     * and leaves playerService set.
     */
    var isBound = false
    var serviceStarted = false
    /**
     * Refreshed in each onResume; returning to the library screen highlights its icon only while
     * this is true.
     */
    var online = false
    /**
     * Guards checkIntent so navigationManager.init and the choice of opening screen happen once,
     * although initBehaviour runs from onCreate, onResume and the service callback.
     */
    var initBehaviourDone = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_main)
        setListeners()
        // A running service is restarted with empty url, title and tweet and bound, so
        // myConnection can stop it on connect; onResume still calls initBehaviour afterwards.
        if(isMyServiceRunning(PlayerNotificationService::class.java)){
            startService("","","")
            serviceStarted = true
        }else{
            initBehaviour()
        }
    }

    override fun onBackPressed() {
        // Any screen other than home unwinds the stack; on home, or with no current fragment, the
        // exit dialog is shown instead.
        if (navigationManager.getCurrentFragment() != null && navigationManager.getCurrentFragment() !is HomeFragment) {

            // Checked before super.onBackPressed, so this is the fragment being left: its tasks,
            // the player and the service all stop.
            if (navigationManager.getCurrentFragment() is PlayerFragment) {
                stopPlayerTasks()
                playerService?.let {
                    it.mPlayer.stop()
                    it.stopService()
                }
            }

            // An opening screen from an intent has no back entry beneath it, so home is added in
            // its place; when that screen is the player the flag is cleared and the normal pop
            // follows.
            if(isInitial && navigationManager.getCurrentFragment() !is PlayerFragment){
                isInitial = false
                initNavigation()
                return
            }
            if(isInitial && navigationManager.getCurrentFragment() is PlayerFragment){
                isInitial = false
            }

            // Pops the stack; the fragment that is current afterwards decides the nav bar state
            // below.
            super.onBackPressed()

            when (navigationManager.getCurrentFragment()) {
                is HomeFragment -> {
                    (navigationManager.getCurrentFragment() as HomeFragment).onDestroy()
                    // Home is highlighted and a fresh HomeFragment is added through
                    // initNavigation.
                    setHomeIcon()
                    initNavigation()
                }
                is LibraryFragment -> {
                    if(online){
                        setLibraryIcon()
                    }
                }
                is DiaryFragment -> {
                    setDiaryIcon()
                }
                is WebViewFragment -> {
                    setDonateIcon()
                }
                is PlayerFragment -> {
                    // The player screen hides the bar and refreshes its displayed info after
                    // coming back into view.
                    navigation_bar.visibility = View.GONE
                    (navigationManager.getCurrentFragment() as PlayerFragment).updateInfo()
                }
                else -> {
                    navigation_bar.visibility = View.GONE
                }
            }
        } else {
            // Confirmation dialog; only the positive button leaves, calling super.onBackPressed
            // and then finish.
            AlertDialog.Builder(this).apply {
                setTitle("Salir")
                setMessage("¿Esta seguro?")
                setPositiveButton(android.R.string.yes) { _, _ ->
                    super.onBackPressed()
                    finish()
                }
                setNegativeButton(android.R.string.no) { _, _ ->
                }
            }.show()
        }
    }

    private fun isMyServiceRunning(serviceClass: Class<*>): Boolean {
        val manager = getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager
        // Matches by fully qualified class name across every entry getRunningServices returns.
        for (service in manager.getRunningServices(Integer.MAX_VALUE)) {
            if (serviceClass.name == service.service.className) {
                return true
            }
        }
        return false
    }

    override fun onResume() {
        super.onResume()

        // Online means the active network has a cellular or Wi-Fi transport; no active network
        // gives null capabilities and therefore false, and an ethernet-only link also counts as
        // offline.
        val cm = MainApplication.instance!!.applicationContext
            .getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager

        val capabilities = cm.getNetworkCapabilities(cm.activeNetwork)
        this.online = capabilities != null&& (
                (capabilities.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR))
                        || (capabilities.hasTransport(NetworkCapabilities.TRANSPORT_WIFI)))

        // Runs on every resume: labels are reloaded each time, while checkIntent after its first
        // run only looks for an unhandled notification.
        initBehaviour()
    }

    override fun onDestroy() {
        // playerService is set once myConnection is bound, and the binding ends with the activity.
        if (playerService != null) unbindService(myConnection)
        super.onDestroy()
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // Only request code 5 with a first grant result of PERMISSION_GRANTED triggers the
        // download, and it assumes the current fragment is a PlayerFragment.
        if (requestCode == 5 && grantResults.isNotEmpty() && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                (navigationManager.getCurrentFragment() as PlayerFragment).downloadPray()
        }
    }

    private fun initBehaviour(){
        // Labels load before navigation so that a goToPlayer failure inside checkIntent can
        // already use the stored error text.
        setTexts()
        checkIntent()
    }

    private fun setTexts(){
        // Only keys with non-empty values replace the layout's labels; a null map leaves all of
        // them unchanged.
        texts = SharedPreferences.getStrings()

        texts?.let {


            val homeTitle = findViewById<TextView>(R.id.home_text)
            if(it["home"] != null && it["home"]!!.length > 0 ){
                homeTitle.text = it["home"]
            }

            val libraryTitle = findViewById<TextView>(R.id.library_text)
            if(it["library"] != null && it["library"]!!.length > 0 ){
                libraryTitle.text = it["library"]
            }
            if(it["home"] != null && it["home"]!!.length > 0 ){
                homeTitle.text = it["home"]
            }
            val diaryTitle = findViewById<TextView>(R.id.diary_text)
            if(it["diary"] != null && it["diary"]!!.length > 0 ){
                diaryTitle.text = it["diary"]
            }
            val donationsTitle = findViewById<TextView>(R.id.donate_text)
            if(it["donate"] != null && it["donate"]!!.length > 0 ){
                donationsTitle.text = it["donate"]
            }
        }
    }

    private fun checkIntent(){
        if(!initBehaviourDone){
            initBehaviourDone = true
            // The fragment manager must be handed over before any add or addToBackstack call.
            navigationManager.init(supportFragmentManager)

            // Extras are tried in order: ITEM, PRAY, GO_TO_LIBRARY, NOTIFICATION_TYPE, and home is
            // the fallback when none is present.
            if (intent.getSerializableExtra(Constants.BUNDLE_KEYS.ITEM.value) != null) {
                isInitial = true
                val item: Items = intent.getSerializableExtra(Constants.BUNDLE_KEYS.ITEM.value) as Items
                goToSerie(item)
            } else if (intent.getSerializableExtra(Constants.BUNDLE_KEYS.PRAY.value) != null) {
                isInitial = true
                val item: Oracion = intent.getSerializableExtra(Constants.BUNDLE_KEYS.PRAY.value) as Oracion
                goToPlayer(item)
            } else if (intent.getBooleanExtra(Constants.BUNDLE_KEYS.GO_TO_LIBRARY.value,false)) {
                isInitial = true
                goToLibrary()
            }
            else if(intent.getSerializableExtra(Constants.BUNDLE_KEYS.NOTIFICATION_TYPE.value)!= null){
                checkNotification()
            }else{
                initNavigation()
            }
        }else{
            // After the first run, a notification intent not yet handled is handled, but never
            // while the player is showing.
            if(intent.getSerializableExtra(Constants.BUNDLE_KEYS.NOTIFICATION_TYPE.value)!= null && navigationManager.getCurrentFragment() !is PlayerFragment){
                checkNotification()
            }
        }
    }

    private fun checkNotification(){
        // The serialized extra is compared by equality against the NOTIFICATION_TYPES values.
        val type  = intent.getSerializableExtra(Constants.BUNDLE_KEYS.NOTIFICATION_TYPE.value)
        // Handled once: a later resume does not open the notification's target again.
        intent.removeExtra(Constants.BUNDLE_KEYS.NOTIFICATION_TYPE.value)

        if(type  == Constants.NOTIFICATION_TYPES.SERIE.value){
            isInitial = true
            val id  = intent.getStringExtra(Constants.BUNDLE_KEYS.ID.value)
            // A missing ID extra becomes the string "null" through toString; getPortada() must be
            // non-null here, and a serie that is not found falls back to home.
            val serie = presenter.getSerie(id.toString(),presenter.getPortada()!!)
            if(serie != null){
                goToSerie(serie)
            }else{
                initNavigation()
            }

        }else if(type  == Constants.NOTIFICATION_TYPES.PERIODICAL.value || type  == Constants.NOTIFICATION_TYPES.SPECIAL_CHILD.value|| type  == Constants.NOTIFICATION_TYPES.SPECIAL.value){
            isInitial = true
            val id  = intent.getStringExtra(Constants.BUNDLE_KEYS.ID.value)
            val pray = presenter.getPray(id.toString(),presenter.getPortada()!!)

            if(pray != null){
                goToPlayer(pray)
            }else{
                initNavigation()
            }

        }

        else{
            // Unknown notification types go to home.
            initNavigation()
        }
    }

    private fun initNavigation(){
        // Added without a back stack entry, so it becomes the bottom screen that back presses
        // confirm exit from.
        navigationManager.add(HomeFragment())
    }

    private fun stopPlayerTasks() {
        if (navigationManager.getCurrentFragment() is PlayerFragment)
            (navigationManager.getCurrentFragment() as PlayerFragment).stopTasks()
    }

    /**
     * Donate opens the donations URL outside the app; the other three buttons push their screens
     * onto the back stack.
     */
    private fun setListeners() {
        diary_button.setOnClickListener { goToDiary() }
        home_button.setOnClickListener { goToHome() }
        library_button.setOnClickListener { goToLibrary() }
        donate_button.setOnClickListener {
            openWebView(Constants.WEBVIEW_URLS.DONATIONS)
        }
    }

    /**
     * Each of these icon setters shows the bar and makes exactly one button green, the one for the
     * screen now shown.
     */
    private fun setHomeIcon() {
        navigation_bar.visibility = View.VISIBLE
        home_button.setBackgroundResource(R.drawable.green_home)
        diary_button.setBackgroundResource(R.drawable.diary)
        library_button.setBackgroundResource(R.drawable.library)
        donate_button.setBackgroundResource(R.drawable.donate)
    }

    private fun setLibraryIcon() {
        navigation_bar.visibility = View.VISIBLE
        home_button.setBackgroundResource(R.drawable.home)
        diary_button.setBackgroundResource(R.drawable.diary)
        library_button.setBackgroundResource(R.drawable.library_green)
        donate_button.setBackgroundResource(R.drawable.donate)
    }

    private fun setDiaryIcon() {
        navigation_bar.visibility = View.VISIBLE
        home_button.setBackgroundResource(R.drawable.home)
        diary_button.setBackgroundResource(R.drawable.diary_green)
        library_button.setBackgroundResource(R.drawable.library)
        donate_button.setBackgroundResource(R.drawable.donate)
    }

    private fun setDonateIcon() {
        navigation_bar.visibility = View.VISIBLE
        home_button.setBackgroundResource(R.drawable.home)
        diary_button.setBackgroundResource(R.drawable.diary)
        library_button.setBackgroundResource(R.drawable.library)
        donate_button.setBackgroundResource(R.drawable.green_donate)
    }

    fun goToPlayer(prayer: Oracion) {
        navigation_bar.visibility = View.GONE
        // A null or empty oracion_link means there is nothing to play: home is pushed and a toast
        // is shown instead.
        if (prayer.oracion_link != null && prayer.oracion_link!!.length > 0) {
            val playerFragment =  PlayerFragment()
            playerFragment.pray = prayer
            // An opening screen from the intent is added without a back entry; in-app navigation
            // pushes it onto the stack.
            if (isInitial) {
                navigationManager.add(playerFragment)
            } else {
                navigationManager.addToBackstack(playerFragment)
            }
        } else {
            goToHome()
            // The string resource is the default; a non-empty "playing_error" entry in texts
            // replaces it.
            var message =  getString(R.string.playing_error)
            if(texts != null){
                if(texts!!["playing_error"] != null && texts!!["playing_error"]!!.length > 0 ){
                    message = texts!!["playing_error"]!!
                }
            }
            Toast.makeText(this,message, Toast.LENGTH_SHORT).show()
        }
    }

    /**
     * Pushed onto the stack without touching the nav bar.
     */
    fun goToNotes(pray: Oracion) {
        val notesFragment = NotesFragment()
        notesFragment.pray = pray
        navigationManager.addToBackstack(notesFragment)
    }

    /**
     * Home is highlighted before a new HomeFragment is pushed, so repeated taps stack further home
     * screens.
     */
    fun goToHome() {
        setHomeIcon()

        val homeFragment = HomeFragment()
        navigationManager.addToBackstack(homeFragment)
    }

    /**
     * Same add rule as goToPlayer: add when the screen comes from the intent, back stack
     * otherwise.
     */
    fun goToSerie(serie: Items) {
        navigation_bar.visibility = View.GONE

        val serieFragment = SerieFragment()
        serieFragment.serie = serie
        if (isInitial) {
            navigationManager.add(serieFragment)
        } else {
            navigationManager.addToBackstack(serieFragment)
        }


    }

    /**
     * Settings hide the nav bar, and onBackPressed's else branch keeps it hidden when returning to
     * a screen it does not list.
     */
    fun goToSettings() {
        navigation_bar.visibility = View.GONE

        val settingsFragment = SettingsFragment()
        navigationManager.addToBackstack(settingsFragment)

    }

    fun openWebView(url: Constants.WEBVIEW_URLS) {
        // Opens the enum's URL in whatever app handles ACTION_VIEW, not in WebViewFragment.
        val i = Intent(Intent.ACTION_VIEW, Uri.parse(url.value))
        startActivity(i)
    }

    fun goToDiary() {
        setDiaryIcon()
        val diaryFragment = DiaryFragment()
        navigationManager.addToBackstack(diaryFragment)
    }

    fun goToLibrary() {
        setLibraryIcon()
        val libraryFragment = LibraryFragment()
        navigationManager.addToBackstack(libraryFragment)
    }

    fun showLoading() {
        // Checks that the view exists before showing it; hideLoading does not make this check.
        if(findViewById<ProgressBar>(R.id.loading) != null){
            findViewById<ProgressBar>(R.id.loading).visibility = View.VISIBLE
        }
    }

    fun hideLoading() {
        findViewById<ProgressBar>(R.id.loading).visibility = View.GONE
    }

    fun hideNavigationbar() {
        findViewById<LinearLayout>(R.id.navigation_bar).visibility = View.GONE
    }

    fun showNavigationbar() {
        findViewById<LinearLayout>(R.id.navigation_bar).visibility = View.VISIBLE
    }

    fun mirrorScreen() {
        // Opens the system cast settings screen.
        startActivity(Intent(Settings.ACTION_CAST_SETTINGS))
    }

    fun whatsAppShare(url: String) {
        // A plain ACTION_SEND of the text, so the chooser lists every app that accepts text/plain.
        val sendIntent = Intent()
        sendIntent.action = Intent.ACTION_SEND
        sendIntent.putExtra(Intent.EXTRA_TEXT, url)
        sendIntent.type = "text/plain"

        startActivity(Intent.createChooser(sendIntent, null))
    }

    //Dagger
    override fun setupComponent(appComponent: AppComponent) {
        // Builds the screen's Dagger component from the app component and injects presenter.
        DaggerMainModule_MainComponent.builder().appComponent(appComponent).mainModule(MainModule(this)).build().inject(this)
    }


    /**
     * The first call starts and binds the service, and myConnection then hands its player over;
     * later calls reuse the bound service, update url (title and tweet only when non-null),
     * re-init it and pass its player to the current fragment, which must be a PlayerFragment.
     */
    fun startService(url: String, title: String?, tweet: String?) {
        if(playerService == null){
            val serviceIntent = Intent(this, PlayerNotificationService::class.java)
            serviceIntent.putExtra(Constants.BUNDLE_KEYS.URI.value,url)
            serviceIntent.putExtra(Constants.BUNDLE_KEYS.TITLE.value,title)
            serviceIntent.putExtra(Constants.BUNDLE_KEYS.TWEET.value,tweet)


            // From Android O on, a service started this way must call startForeground shortly
            // after starting, or the system stops it.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                startForegroundService(serviceIntent)
            } else {
                startService(serviceIntent)
            }

            // The bind intent carries no extras; url, title and tweet reach the service only
            // through the start intent above.
            bindService(Intent(this, PlayerNotificationService::class.java), myConnection,
                BIND_AUTO_CREATE)


        }else{
            playerService!!.url = url
            title?.let{
                playerService!!.title = it
            }
            tweet?.let{
                playerService!!.tweet = it
            }
            playerService!!.init()
            (navigationManager.getCurrentFragment() as PlayerFragment).presenter.setPlayer(playerService!!.mPlayer)
        }
    }
}

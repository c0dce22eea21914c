package meltalia.rv

import android.app.Activity
import android.app.Service
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Bitmap
import android.graphics.Canvas
import android.net.ConnectivityManager
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.Checkable
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.mediarouter.media.MediaRouter
import com.bumptech.glide.Glide
import com.google.android.gms.cast.framework.CastContext
import com.google.firebase.analytics.FirebaseAnalytics
import com.google.firebase.ktx.Firebase
import com.google.firebase.messaging.ktx.messaging
import java.io.File
import java.time.Duration
import meltalia.rv.base.application.MainApplication
import meltalia.rv.base.preferences.SharedPreferences
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.android.controller.ServiceController
import org.robolectric.shadows.ShadowSystemClock
import org.robolectric.shadows.ShadowToast
import retrofit2.Retrofit

/**
 * Robolectric as the app's host, doing the part a device does and no more: it starts the
 * activities and services the app starts, binds the services it binds, and runs the main looper
 * until the app settles. With [shots], it prints each screen it reaches (activity, fragment on
 * top, visible texts) and saves a PNG of it there; that needs Robolectric's native graphics.
 */
class AppHost(private val shots: File? = null) {

    val app = RuntimeEnvironment.getApplication()!!
    private val shadowApp = shadowOf(app)
    private val mainLooper = shadowOf(Looper.getMainLooper())
    private val activities = mutableListOf<ActivityController<out Activity>>()
    private val services = mutableMapOf<ComponentName, ServiceController<out Service>>()
    private var boundConnections = 0
    private var startId = 0
    private var lastScreen = ""

    /** Intents the app sent to other apps (browser, share sheet, system settings). */
    val externalIntents = mutableListOf<Intent>()

    /** Every screen reached, as "Activity > Fragment". */
    val screens = mutableListOf<String>()

    init {
        useMainLooperForRetrofit()
        freshInstall()
        // The system has the app's services ready to be bound, as a device would create them on bind.
        app.packageManager.getPackageInfo(app.packageName, PackageManager.GET_SERVICES).services?.forEach { info ->
            val component = ComponentName(app.packageName, info.name)
            @Suppress("UNCHECKED_CAST")
            val controller = Robolectric.buildService(Class.forName(info.name) as Class<Service>,
                Intent().setComponent(component)).create()
            services[component] = controller
            controller.get().onBind(controller.intent)?.let { shadowApp.setComponentNameAndServiceForBindService(component, it) }
        }
    }

    /** The activity in front. */
    val activity: Activity get() = activities.last { !it.get().isFinishing }.get()

    /** The fragment on top of the front activity's content. */
    val fragment: Fragment?
        get() = (activity as? FragmentActivity)?.supportFragmentManager?.findFragmentById(R.id.content_frame)

    fun <T : Service> service(type: Class<T>): T = type.cast(services.getValue(ComponentName(app, type)).get())!!

    /** Starts the app as the launcher does, or with [intent], and waits until it settles. */
    fun launch(intent: Intent = launcherIntent()) {
        startActivity(intent)
        settle()
    }

    /** The launcher's intent for the activity the manifest marks as MAIN / LAUNCHER. */
    fun launcherIntent(): Intent {
        val launcher = Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(app.packageName)
        val info = app.packageManager.queryIntentActivities(launcher, 0).single().activityInfo
        return launcher.setComponent(ComponentName(info.packageName, info.name))
            .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
    }

    /** Takes the device off line, as no network at all. */
    fun goOffline() {
        val connectivity = app.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        @Suppress("DEPRECATION")
        shadowOf(connectivity).setActiveNetworkInfo(null)
        shadowOf(connectivity).setDefaultNetworkActive(false)
    }

    fun click(view: View) {
        check(view.performClick() || view is Checkable) { "nothing handles a click on $view" }
        settle()
    }

    /** Leaves the front activity and comes back to it, as through the recent apps. */
    fun leaveAndReturn() {
        activities.last { !it.get().isFinishing }.pause().stop().restart().resume()
        settle()
    }

    fun back() {
        activity.onBackPressed()
        settle()
    }

    /**
     * Runs the main looper, handing on what the app starts, until nothing has happened for a while:
     * no task due on the main looper and no network call in flight.
     */
    fun settle(maxTurns: Int = 1500) {
        var quiet = 0
        repeat(maxTurns) {
            quiet = if (runLooper() || networkBusy()) 0 else quiet + 1
            report()
            if (quiet >= 20) {
                // The screen again once its images are in.
                if (shots != null) activities.lastOrNull { !it.get().isFinishing }?.let { shoot(it.get()) }
                return
            }
            Thread.sleep(10)
        }
    }

    /** Moves the device's clock on by [millis], in steps of [step], so timers and the player run. */
    fun advance(millis: Long, step: Long = 10) {
        var done = 0L
        while (done < millis) {
            ShadowSystemClock.advanceBy(Duration.ofMillis(step))
            runLooper()
            report()
            done += step
            Thread.sleep(1)
        }
    }

    /** Answers the app's last permission request as a user who allows it. */
    fun grantRequestedPermissions() {
        val request = shadowOf(activity).lastRequestedPermission
        shadowApp.grantPermissions(*request.requestedPermissions)
        activity.onRequestPermissionsResult(request.requestCode, request.requestedPermissions,
            IntArray(request.requestedPermissions.size) { PackageManager.PERMISSION_GRANTED })
        settle()
    }

    /** Runs the looper, moving the clock as [advanceMs] says, until [condition] holds. */
    fun until(what: String, advanceMs: Long = 0, maxTurns: Int = 3000, condition: () -> Boolean) {
        repeat(maxTurns) {
            if (advanceMs > 0) ShadowSystemClock.advanceBy(Duration.ofMillis(advanceMs))
            runLooper()
            report()
            if (condition()) return
            Thread.sleep(if (advanceMs > 0) 1 else 10)
        }
        throw AssertionError("timed out waiting for $what")
    }

    /**
     * Runs the main looper's due tasks one at a time, handing on what each one starts before the
     * next runs: a service's start comes before the connection of a bind made after it, as on a
     * device. Returns whether anything ran.
     */
    private fun runLooper(): Boolean {
        var ran = deliver()
        while (!mainLooper.isIdle) {
            mainLooper.runOneTask()
            deliver()
            ran = true
        }
        mainLooper.idle()
        return deliver() || ran
    }

    /** Closes every activity and service still open, and the app's database, as its process ends. */
    fun finish() {
        activities.reversed().forEach { runCatching { it.pause().stop().destroy() } }
        services.values.forEach { runCatching { it.destroy() } }
        mainLooper.idle()
        MainApplication.getApplicationInstance().getComponent().localRepository.mDatabase.dataBase.close()
    }

    private fun startActivity(intent: Intent) {
        // An intent without a component goes where the manifests' intent filters send it.
        val target = intent.component ?: app.packageManager.resolveActivity(intent, 0)?.activityInfo
            ?.let { ComponentName(it.packageName, it.name) }
        val name = target?.takeIf { it.packageName == app.packageName }?.className
        if (name == null) {
            externalIntents.add(intent)
            return
        }
        activities.filter { it.get().isFinishing && !it.get().isDestroyed }.forEach { it.pause().stop().destroy() }
        @Suppress("UNCHECKED_CAST")
        val controller = Robolectric.buildActivity(Class.forName(name) as Class<Activity>, intent)
        activities.add(controller)
        // As setup(), but the services started while it comes up are started before it is shown,
        // since showing it runs the looper.
        controller.create().start().postCreate(null).resume()
        deliver()
        controller.visible().topActivityResumed(true)
        // Reported even when it finished while starting, as a splash does once its data is in.
        report(controller.get())
    }

    /**
     * Hands on the intents the app has sent since the last turn. Robolectric lists each bind among
     * the started services too; an app binds after it starts, as this one does, so the last
     * entries, as many as the new bindings, are the binds and are not started.
     */
    private fun deliver(): Boolean {
        var acted = false
        while (true) {
            val intent = shadowApp.nextStartedActivity ?: break
            startActivity(intent)
            acted = true
        }
        val started = generateSequence { shadowApp.nextStartedService }.toList()
        val bound = shadowApp.boundServiceConnections.size
        val binds = (bound - boundConnections).coerceAtLeast(0)
        boundConnections = bound
        started.dropLast(binds).forEach { intent ->
            services[intent.component]?.let { it.withIntent(intent).startCommand(0, ++startId) }
            acted = true
        }
        return acted || binds > 0
    }

    private fun networkBusy() = Thread.getAllStackTraces().keys.any { it.isAlive && it.name.startsWith("OkHttp http") }

    private fun report(current: Activity? = activities.lastOrNull { !it.get().isFinishing }?.get()) {
        if (current == null) return
        val top = (current as? FragmentActivity)?.supportFragmentManager?.findFragmentById(R.id.content_frame)
        val screen = current.javaClass.simpleName + (top?.let { " > " + it.javaClass.simpleName } ?: "")
        if (screen == lastScreen) return
        lastScreen = screen
        screens.add(screen)
        if (shots == null) return
        val texts = mutableListOf<String>()
        collectTexts(top?.view ?: current.window.decorView, texts)
        println("SCREEN $screen\n  texts: ${texts.joinToString(" | ")}")
        ShadowToast.getTextOfLatestToast()?.let { println("  toast: $it") }
        shoot(current)
    }

    /** Saves the screen as a PNG, numbered in the order the screens were reached. */
    private fun shoot(current: Activity) {
        settleLayout(current)
        val decor = current.window.decorView
        val bitmap = Bitmap.createBitmap(decor.width.coerceAtLeast(1), decor.height.coerceAtLeast(1), Bitmap.Config.ARGB_8888)
        decor.draw(Canvas(bitmap))
        shots!!.mkdirs()
        val file = File(shots, "%02d-%s.png".format(screens.size, lastScreen.replace(" > ", "-")))
        file.outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
    }

    private fun settleLayout(activity: Activity) {
        repeat(3) { mainLooper.idle() }
        activity.window.decorView.requestLayout()
        mainLooper.idle()
    }

    private fun collectTexts(view: View, into: MutableList<String>) {
        if (!view.isShown) return
        if (view is TextView && view.text.isNotBlank()) into.add(view.text.toString().trim())
        if (view is ViewGroup) for (i in 0 until view.childCount) collectTexts(view.getChildAt(i), into)
    }

    /**
     * Robolectric gives each test a new application but keeps the classes, and with them what the
     * app and the stand-ins hold in static fields: those start empty again, as on a new install.
     */
    private fun freshInstall() {
        SharedPreferences.preferences.edit().clear().commit()
        Glide.tearDown()
        // The media router library keeps the framework's router, which Robolectric renews.
        MediaRouter::class.java.getDeclaredField("sGlobal").apply { isAccessible = true }.set(null, null)
        Firebase.messaging.topics.clear()
        FirebaseAnalytics.getInstance(app).events.clear()
        CastContext.getSharedInstance(app).setSessionAvailable(false)
    }

    private companion object {

        /**
         * Retrofit posts its callbacks to the main looper only on Dalvik; it decides once, from
         * java.vm.name, the first time it is used. Under Robolectric the JVM has another name, so
         * it is decided here first, as on a device.
         */
        fun useMainLooperForRetrofit() {
            val name = System.getProperty("java.vm.name")
            System.setProperty("java.vm.name", "Dalvik")
            try {
                Retrofit.Builder().baseUrl("http://unused.invalid/")
                    .callFactory { throw UnsupportedOperationException() }.build()
            } finally {
                System.setProperty("java.vm.name", name)
            }
        }
    }
}

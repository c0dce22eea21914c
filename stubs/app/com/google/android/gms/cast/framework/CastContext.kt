package com.google.android.gms.cast.framework

import android.content.Context
import android.content.pm.PackageManager

/**
 * Stand-in for Google Cast's context, standing for a cast device nearby. There is one per
 * process, built with the options of the provider the manifest names. A test or the start run
 * switches its session on and off with setSessionAvailable, which tells every listener.
 */
class CastContext private constructor(val castOptions: CastOptions) {

    var isSessionAvailable = false
        private set

    private val sessionListeners = mutableListOf<(Boolean) -> Unit>()

    fun setSessionAvailable(available: Boolean) {
        isSessionAvailable = available
        sessionListeners.toList().forEach { it(available) }
    }

    internal fun addSessionListener(listener: (Boolean) -> Unit) {
        sessionListeners.add(listener)
    }

    internal fun removeSessionListener(listener: (Boolean) -> Unit) {
        sessionListeners.remove(listener)
    }

    companion object {
        const val OPTIONS_PROVIDER_KEY = "com.google.android.gms.cast.framework.OPTIONS_PROVIDER_CLASS_NAME"

        private var shared: CastContext? = null

        @JvmStatic
        fun getSharedInstance(context: Context): CastContext = shared ?: run {
            val appContext = context.applicationContext
            val metaData = appContext.packageManager
                .getApplicationInfo(appContext.packageName, PackageManager.GET_META_DATA).metaData
            val providerName = metaData?.getString(OPTIONS_PROVIDER_KEY)
                ?: throw IllegalStateException("The manifest names no $OPTIONS_PROVIDER_KEY")
            val provider = Class.forName(providerName).getDeclaredConstructor().newInstance() as OptionsProvider
            CastContext(provider.getCastOptions(appContext)).also { shared = it }
        }
    }
}

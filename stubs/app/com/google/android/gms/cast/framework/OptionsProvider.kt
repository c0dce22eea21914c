package com.google.android.gms.cast.framework

import android.content.Context

/**
 * Stand-in for Google Cast's options provider, the class the manifest names under
 * CastContext.OPTIONS_PROVIDER_KEY.
 */
interface OptionsProvider {
    fun getCastOptions(context: Context): CastOptions
    fun getAdditionalSessionProviders(context: Context): List<SessionProvider>?
}

/*
 * Builds media options whose notification options take any value, unlike Google Cast, which takes
 * NotificationOptions.
 */
package com.google.android.gms.cast.framework.media

/**
 * Stand-in for Google Cast's media options: media session and notification settings.
 */
class CastMediaOptions private constructor(val mediaSessionEnabled: Boolean, val notificationOptions: Any?) {
    class Builder {
        private var mediaSessionEnabled = true
        private var notificationOptions: Any? = null

        fun setMediaSessionEnabled(enabled: Boolean) = apply { mediaSessionEnabled = enabled }
        fun setNotificationOptions(options: Any?) = apply { notificationOptions = options }
        fun build() = CastMediaOptions(mediaSessionEnabled, notificationOptions)
    }
}

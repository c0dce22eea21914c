package com.google.android.exoplayer2.ext.cast

/**
 * Stand-in for ExoPlayer's cast extension listener, told when a cast session starts and ends.
 */
interface SessionAvailabilityListener {
    fun onCastSessionAvailable()
    fun onCastSessionUnavailable()
}

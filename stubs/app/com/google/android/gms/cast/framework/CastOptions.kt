package com.google.android.gms.cast.framework

import com.google.android.gms.cast.framework.media.CastMediaOptions

/**
 * Stand-in for Google Cast's options: the receiver app, the media options and whether ending a
 * session stops the receiver.
 */
class CastOptions private constructor(
    val receiverApplicationId: String,
    val castMediaOptions: CastMediaOptions?,
    val stopReceiverApplicationWhenEndingSession: Boolean
) {
    class Builder {
        private var receiverApplicationId = ""
        private var castMediaOptions: CastMediaOptions? = null
        private var stopReceiver = false

        fun setReceiverApplicationId(id: String) = apply { receiverApplicationId = id }
        fun setCastMediaOptions(options: CastMediaOptions) = apply { castMediaOptions = options }
        fun setStopReceiverApplicationWhenEndingSession(stop: Boolean) = apply { stopReceiver = stop }
        fun build() = CastOptions(receiverApplicationId, castMediaOptions, stopReceiver)
    }
}

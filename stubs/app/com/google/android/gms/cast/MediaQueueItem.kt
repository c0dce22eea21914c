package com.google.android.gms.cast

/**
 * Stand-in for an entry of a Google Cast receiver's queue.
 */
class MediaQueueItem private constructor(val media: MediaInfo) {
    class Builder(private val media: MediaInfo) {
        fun build() = MediaQueueItem(media)
    }
}

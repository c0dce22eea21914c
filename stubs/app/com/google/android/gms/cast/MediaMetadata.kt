package com.google.android.gms.cast

/**
 * Stand-in for Google Cast's media metadata; it keeps the media type it is given.
 */
class MediaMetadata(val mediaType: Int) {
    companion object {
        const val MEDIA_TYPE_MUSIC_TRACK = 3
    }
}

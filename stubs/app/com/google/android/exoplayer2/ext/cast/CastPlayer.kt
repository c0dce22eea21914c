package com.google.android.exoplayer2.ext.cast

import com.google.android.exoplayer2.MediaItem
import com.google.android.exoplayer2.Player
import com.google.android.gms.cast.framework.CastContext
import java.lang.reflect.Proxy

/**
 * Stand-in for ExoPlayer's cast extension player, which plays on a cast device. It keeps the media
 * item, the play state and the position it is given, and passes on the session changes of its
 * CastContext. The Player members the app does not call are not stood in for and throw.
 */
class CastPlayer(private val castContext: CastContext) : Player by notStoodIn() {

    var mediaItem: MediaItem? = null
        private set
    private var playing = false
    private var positionMs = 0L
    private var sessionListener: ((Boolean) -> Unit)? = null

    fun setSessionAvailabilityListener(listener: SessionAvailabilityListener?) {
        sessionListener?.let { castContext.removeSessionListener(it) }
        sessionListener = listener?.let { l ->
            { available: Boolean -> if (available) l.onCastSessionAvailable() else l.onCastSessionUnavailable() }
        }
        sessionListener?.let { castContext.addSessionListener(it) }
    }

    override fun setMediaItem(mediaItem: MediaItem, startPositionMs: Long) {
        this.mediaItem = mediaItem
        positionMs = startPositionMs
    }

    override fun play() {
        playing = true
    }

    override fun pause() {
        playing = false
    }

    override fun stop() {
        playing = false
    }

    override fun isPlaying() = playing

    override fun seekTo(positionMs: Long) {
        this.positionMs = positionMs
    }

    override fun getCurrentPosition() = positionMs

    override fun release() {
        setSessionAvailabilityListener(null)
        playing = false
    }
}

private fun notStoodIn(): Player =
    Proxy.newProxyInstance(Player::class.java.classLoader, arrayOf(Player::class.java)) { _, method, _ ->
        throw UnsupportedOperationException("The cast player stand-in has no ${method.name}")
    } as Player

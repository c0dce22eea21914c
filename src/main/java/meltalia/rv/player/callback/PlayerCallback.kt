/*
 * Lists what a player view must offer its presenter: play and pause control of a notification
 * service, seek and buffer bar updates, played and total time labels, and setters or hiders for
 * music, readings, documents, notes, diary and supporting text. Time labels arrive already
 * formatted as strings, and background images arrive as a list of URL strings.
 */
package meltalia.rv.player.callback

import meltalia.rv.data.models.Documento
import meltalia.rv.data.models.Lectura
import meltalia.rv.data.models.Musica
import meltalia.rv.utils.player.PlayerNotificationService

interface PlayerCallback {
    /**
     * The play length arrives as an Int here, while setPlayBarProgress below takes a Long
     * position.
     */
    fun configureSeekBar(playTime: Int)
    /**
     * Only url must be non-null; title and tweet may be passed as null.
     */
    fun startService(url: String, title: String?, tweet: String?)
    fun setTimePlayed(time: String)
    fun setTotalTime(time: String)
    fun changePlayButtonImage(isPlay: Boolean)
    fun pauseServiceSound()
    fun playServiceSound()
    fun toggleEnablePlayButton(enable: Boolean)
    fun setMusicList(musics: List<Musica>)
    fun setReadings(readings: List<Lectura>)
    fun setDocuments(documents: List<Documento>)
    fun setNoteTitle(title: String)
    fun setNoteText(text: String)
    fun setNoteDate(date: String)
    fun showDownloadError()
    fun downloadCompleted()
    fun setAsFavourite()
    fun setDownloaded()
    fun hideSupportingText()
    fun hideMusic()
    fun hideReading()
    fun hideDocuments()
    fun hideDiary()
    fun showDiary()
    /**
     * The return type is nullable, so callers must handle the case where no service is available.
     */
    fun getService(): PlayerNotificationService?
    fun isFragmentVisible(): Boolean
    fun setSupportingText(text: String)
    fun setBackgroundImage(urls: ArrayList<String>, animation: Boolean)
    fun restoreImages()
    fun changeBackgroundImage(image: Int)
    fun setPlayBarProgress(playPosition: Long)
    fun setBufferBarProgress(percent: Int)
    fun togglePlayBarVisibility(visible: Boolean)
    fun toggleInfoVisibility(prayEnded: Boolean)
}

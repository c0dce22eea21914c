/*
 * Downloads one file on a background thread into a MisOraciones folder under the app's internal
 * files directory, then reports on the main thread. doInBackground streams the first URL argument
 * into the file named by filename. onPostExecute marks pray as downloaded through localRepository
 * only if both were set before execute and nothing threw. It then calls the callback with progress
 * 100 and the success flag.
 */
package meltalia.rv.utils

import android.content.Context
import android.os.AsyncTask
import android.util.Log

import java.io.BufferedInputStream
import java.io.File
import java.io.FileOutputStream
import java.net.URL

import meltalia.rv.data.models.Oracion
import meltalia.rv.data.repositories.LocalRepository

class DownloadFileAsync(private val filename: String, private val context: Context, private val callback: Callback?) : AsyncTask<String, String, String>() {

    private val dirName = "MisOraciones"
    /**
     * Starts true and is cleared only when doInBackground catches an exception, so a download
     * counts as successful unless something threw.
     */
    private var downloaded: Boolean = true

    var pray: Oracion? = null
    var localRepository: LocalRepository? = null

    interface Callback{
        fun onProgress(progress: Int, pray: Oracion?, downloaded: Boolean)
    }

    override fun onPreExecute() {
        super.onPreExecute()
    }

    override fun doInBackground(vararg fileURL: String?): String? {
        var count: Int
        try {
            // Only the first argument is used. With no arguments the indexing throws and the catch
            // clears downloaded.
            val url = URL(fileURL[0])
            val connection = url.openConnection()
            connection.connect()
            val fileLength = connection.contentLength
            Log.d("ANDRO_ASYNC", "Lenght of file: $fileLength")
            val input = BufferedInputStream(url.openStream())
            val dir = File(context.filesDir, dirName)
            
            if (!dir.exists())
                dir.mkdir()
            val destination = File(dir, filename)
            Log.d("TEST", "destination: ${destination.absolutePath}")
            destination.createNewFile()
            val output = FileOutputStream(destination)
            // Copies in 1024-byte chunks until read returns -1 at end of stream.
            val data = ByteArray(1024)

            count = input.read(data)
            while (count != -1) {
                // Escribimos el fichero que se ha descargado en la ruta seleccionada
                output.write(data, 0, count)
                count = input.read(data)
            }
            output.flush()
            output.close()
            input.close()
        } catch (e: Exception) {
            downloaded = false
            Log.d(Constants.TAGS.DOWNLOADING_TAG.value, "exception: $e")
        }
        return null
    }

    override fun onProgressUpdate(vararg progreso: String?) {
        Log.d("ANDRO_ASYNC", progreso[0].toString())
    }

    override fun onPostExecute(unused: String?) {
        if(pray != null && downloaded){
            Log.d(Constants.TAGS.DOWNLOADING_TAG.value, "Pray ${pray?.id} downloaded")
            localRepository?.fileDownloaded(pray!!)
        }

        // Runs whether or not the download succeeded, and progress is 100 either way, so receivers
        // must check downloaded.
        callback?.onProgress(100, pray, downloaded)
    }
}

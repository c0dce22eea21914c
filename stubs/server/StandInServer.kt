package stubs

import com.google.gson.Gson
import com.google.gson.JsonArray
import com.google.gson.JsonObject
import java.io.File
import java.net.InetAddress
import java.security.KeyStore
import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale
import java.util.concurrent.CopyOnWriteArrayList
import okhttp3.mockwebserver.Dispatcher
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import okhttp3.mockwebserver.RecordedRequest
import okhttp3.tls.HandshakeCertificates
import okhttp3.tls.HeldCertificate
import okio.Buffer

/**
 * Stand-in for the app's backend and media host, which cannot be reached from here. The backend
 * (HTTPS, port 9443) serves the home data, the translated texts and the prayer of a date from the
 * files in stubs/data; the media host (HTTP, port 80) serves the audio and placeholder images.
 * stubs/hosts maps both names to this machine, and the backend's certificate is trusted through the
 * JVM's default trust store. The periodic prayers get their dates when they are served: each
 * template's "dia" is its distance in days from today, moved by [dayShift].
 */
class StandInServer {

    /** Paths of every request, in the order they arrived. */
    val requests = CopyOnWriteArrayList<String>()

    /** Days added to every periodic prayer's date. */
    @Volatile
    var dayShift = 0

    private val backend = MockWebServer()
    private val media = MockWebServer()
    private val gson = Gson()

    fun start() {
        backend.useHttps(certificates.sslSocketFactory(), false)
        backend.dispatcher = dispatcher(::backendResponse)
        media.dispatcher = dispatcher(::mediaResponse)
        backend.start(InetAddress.getByName("127.0.0.1"), BACKEND_PORT)
        media.start(InetAddress.getByName("127.0.0.1"), MEDIA_PORT)
    }

    fun shutdown() {
        backend.shutdown()
        media.shutdown()
    }

    private fun dispatcher(respond: (String) -> MockResponse) = object : Dispatcher() {
        override fun dispatch(request: RecordedRequest): MockResponse {
            val path = request.requestUrl!!.encodedPath
            requests.add(path)
            return respond(path)
        }
    }

    private fun backendResponse(path: String): MockResponse = when {
        path.endsWith("/portada") -> json(portada())
        path.contains("/traduccion/android/") -> json(data("texts.json"))
        path.contains("/fecha/") -> prayerOn(path.substringAfterLast('/'))?.let { json(gson.toJson(it)) }
            ?: MockResponse().setResponseCode(404)
        else -> MockResponse().setResponseCode(404)
    }

    private fun mediaResponse(path: String): MockResponse = when {
        path.endsWith("/o.mp3") -> file("o.mp3", "audio/mpeg")
        path.matches(Regex(".*/\\d-m\\.jpg")) -> file("background.jpg", "image/jpeg")
        path.endsWith(".jpg") -> file("cover.jpg", "image/jpeg")
        else -> MockResponse().setResponseCode(404)
    }

    /** The home data, with each periodic prayer dated from today. */
    fun portada(): String {
        val portada = gson.fromJson(data("portada.json"), JsonObject::class.java)
        datedPrayers(portada.getAsJsonArray("oracionesPeriodicas"))
        return gson.toJson(portada)
    }

    /** The periodic prayer of a date written year-month-day, as the app asks for it, if any. */
    private fun prayerOn(date: String): JsonObject? {
        val format = SimpleDateFormat("y-M-d", Locale.ROOT).apply { isLenient = false }
        val asked = try { format.parse(date) } catch (e: ParseException) { return null }
        val day = SimpleDateFormat(DATE_FORMAT, Locale.UK).format(asked!!)
        val prayers = gson.fromJson(data("portada.json"), JsonObject::class.java).getAsJsonArray("oracionesPeriodicas")
        return datedPrayers(prayers).firstOrNull { it.get("fecha").asString == day }
    }

    private fun datedPrayers(prayers: JsonArray): List<JsonObject> = prayers.map { element ->
        element.asJsonObject.apply {
            val calendar = Calendar.getInstance()
            calendar.add(Calendar.DAY_OF_MONTH, remove("dia").asInt + dayShift)
            addProperty("fecha", SimpleDateFormat(DATE_FORMAT, Locale.UK).format(calendar.time))
        }
    }

    private fun json(body: String) =
        MockResponse().setHeader("Content-Type", "application/json; charset=utf-8").setBody(body)

    private fun file(name: String, type: String) =
        MockResponse().setHeader("Content-Type", type).setBody(Buffer().write(bytes(name)))

    private fun data(name: String) = String(bytes(name), Charsets.UTF_8)

    private fun bytes(name: String) = javaClass.getResourceAsStream("/stubs/$name")!!.use { it.readBytes() }

    companion object {
        const val BACKEND_HOST = "backend.example"
        const val BACKEND_PORT = 9443
        const val MEDIA_PORT = 80
        /** How the app's home data writes a periodic prayer's date. */
        const val DATE_FORMAT = "MMM d, yyyy"

        /**
         * The backend's certificate, made once for the run. The JVM's default trust store is
         * pointed at a store that holds it, so the app checks it as it would any server's.
         */
        private val certificates: HandshakeCertificates by lazy {
            val certificate = HeldCertificate.Builder().commonName(BACKEND_HOST)
                .addSubjectAlternativeName(BACKEND_HOST).build()
            val password = "stand-in"
            val store = KeyStore.getInstance("PKCS12").apply {
                load(null, null)
                setCertificateEntry(BACKEND_HOST, certificate.certificate)
            }
            val file = File.createTempFile("stand-in-trust", ".p12").apply { deleteOnExit() }
            file.outputStream().use { store.store(it, password.toCharArray()) }
            System.setProperty("javax.net.ssl.trustStore", file.path)
            System.setProperty("javax.net.ssl.trustStorePassword", password)
            System.setProperty("javax.net.ssl.trustStoreType", "PKCS12")
            HandshakeCertificates.Builder().heldCertificate(certificate).build()
        }
    }
}

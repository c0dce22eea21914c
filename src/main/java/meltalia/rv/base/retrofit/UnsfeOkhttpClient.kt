package meltalia.rv.base.retrofit

import java.security.SecureRandom
import java.util.concurrent.TimeUnit
import javax.net.ssl.SSLContext
import javax.net.ssl.TrustManager
import javax.net.ssl.X509TrustManager
import okhttp3.OkHttpClient
import okhttp3.logging.HttpLoggingInterceptor

class UnsfeOkhttpClient {

    val instance: OkHttpClient
        get() {
            try {
                val trustAllCerts = arrayOf<TrustManager>(NotTrustedManager())

                val sslContext = SSLContext.getInstance("SSL")
                sslContext.init(null, trustAllCerts, SecureRandom())
                val sslSocketFactory = sslContext.socketFactory
                val logging = HttpLoggingInterceptor()
                logging.setLevel(HttpLoggingInterceptor.Level.BODY)
                val builder = OkHttpClient.Builder()
                        .readTimeout(30, TimeUnit.SECONDS)
                        .connectTimeout(30, TimeUnit.SECONDS)
                        .sslSocketFactory(sslSocketFactory, trustAllCerts[0] as X509TrustManager)
                        .followRedirects(false)
                        .followSslRedirects(false)
                        .hostnameVerifier { _, _ -> true }
                        .addInterceptor(logging)
                return builder.build()
            } catch (e: Exception) {
                throw RuntimeException(e)
            }

        }
}

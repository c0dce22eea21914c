/*
 * Each read of instance builds a new OkHttp client that logs full request and response bodies,
 * waits up to 30 seconds to connect and read, and follows no redirects, so 3xx responses reach the
 * caller as they are.
 */
package meltalia.rv.base.retrofit

import java.util.concurrent.TimeUnit
import okhttp3.OkHttpClient
import okhttp3.logging.HttpLoggingInterceptor

class LoggingOkhttpClient {

    val instance: OkHttpClient
        get() {
            val logging = HttpLoggingInterceptor()
            logging.setLevel(HttpLoggingInterceptor.Level.BODY)
            val builder = OkHttpClient.Builder()
                    .readTimeout(30, TimeUnit.SECONDS)
                    .connectTimeout(30, TimeUnit.SECONDS)
                    .followRedirects(false)
                    .followSslRedirects(false)
                    .addInterceptor(logging)
            return builder.build()
        }
}

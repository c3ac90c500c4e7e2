package kg.yaros.officetime.network

import kg.yaros.officetime.BuildConfig
import okhttp3.OkHttpClient
import retrofit2.Retrofit
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory
import retrofit2.converter.gson.GsonConverterFactory
import retrofit2.converter.scalars.ScalarsConverterFactory

/**
 * Base URL of a server: the system property officetime.url.<name> when it is set (the stub servers
 * set it), else the given default. It is read each time a client is built.
 */
fun baseUrl(name: String, default: String): String = System.getProperty("officetime.url.$name") ?: default

/**
 * The image server, which also serves the images that Glide loads.
 */
fun imageServerUrl() = baseUrl("image", "http://img-service.example:2228")

/**
 * Plain-text replies (an image id) are read as String, all other bodies as JSON.
 */
private fun retrofit(url: String, client: OkHttpClient = OkHttpClient()): Retrofit = Retrofit.Builder()
    .baseUrl(url)
    .client(client)
    .addConverterFactory(ScalarsConverterFactory.create())
    .addConverterFactory(GsonConverterFactory.create())
    .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
    .build()

/**
 * Each instance builds its own Retrofit from the base URL as it is at construction.
 */
class YarosClient {
    val client = retrofit(baseUrl("yaros", "https://officetime.example"))
}

class AzureClient {
    /**
     * With isImage the requests carry raw image bytes (application/octet-stream).
     */
    fun getClient(isImage: Boolean = false): Retrofit = retrofit(
        baseUrl("azure", "https://face.example"),
        OkHttpClient.Builder().apply {
            // Every request of this client gets this Content-Type, replacing any value the request
            // already set.
            if (isImage) addInterceptor {
                it.proceed(it.request().newBuilder().header("Content-Type", "application/octet-stream").build())
            }
        }.build()
    )
}

class ImageServerClient {
    val imageServerClient = retrofit(imageServerUrl())
}

class PayClient {
    val payClient = retrofit(baseUrl("pay", "https://pay.example"))
}

class NewPaymentClient {
    /**
     * The default comes from the build configuration, not a literal.
     */
    val newPaymentsClient = retrofit(baseUrl("newps", BuildConfig.BASE_NEWPS_URL))
}

class TelegramClient {
    val client = retrofit(baseUrl("telegram", "https://api.telegram.org"))
}

/*
 * Each invoke builds a separate OkHttpClient with a 15-second connect timeout and 20-second read
 * and write timeouts.
 */
package api

import java.util.concurrent.TimeUnit
import okhttp3.OkHttpClient

object HttpClientFactory : () -> OkHttpClient {
    override fun invoke(): OkHttpClient {
        return OkHttpClient.Builder()
            .connectTimeout(15L, TimeUnit.SECONDS)
            .readTimeout(20L, TimeUnit.SECONDS)
            .writeTimeout(20L, TimeUnit.SECONDS)
            .build()
    }
}

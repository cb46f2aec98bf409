/*
 * Holds a single OkHttp client with fixed timeouts and builds Retrofit instances that point at a
 * base URL read from a JVM system property.
 */
package com.mibedor.kubergames.api

import java.util.concurrent.TimeUnit
import okhttp3.OkHttpClient
import okhttp3.logging.HttpLoggingInterceptor
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

class RetrofitInstance {
    companion object {
        /**
         * Read once when the companion initializes, with the default used if the property is
         * unset; the private setter blocks writes from other classes.
         */
        var BASE_URL: String = System.getProperty("kubergames.api.base_url", "https://api-host.example/")
            private set
        val interceptor = HttpLoggingInterceptor().apply {
            // At level NONE the interceptor stays in the chain but logs nothing.
            level = HttpLoggingInterceptor.Level.NONE


        }
        val  client = OkHttpClient.Builder()
                .connectTimeout(10, TimeUnit.SECONDS)
                .writeTimeout(10, TimeUnit.SECONDS)
                .readTimeout(30, TimeUnit.SECONDS)
                .addInterceptor(interceptor)
                .build()

        /**
         * Each access builds a new Retrofit, but all of them share the one client and its
         * timeouts.
         */
        val retrofitInstance: Retrofit
            get() {
                return Retrofit.Builder()
                        .baseUrl(BASE_URL)
                        .client ( client)
                        .addConverterFactory(GsonConverterFactory.create())
                        .build()
            }
    }
}

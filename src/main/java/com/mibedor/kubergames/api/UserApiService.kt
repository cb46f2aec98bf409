/*
 * Builds an ApiInterface that parses JSON with Gson against the shared base URL.
 */
package com.mibedor.kubergames.api

import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

object UserApiService {
    fun create(): ApiInterface {
        // No client is set, so Retrofit uses its default OkHttp client and RetrofitInstance's
        // timeouts and interceptor do not apply.
        val retrofit = Retrofit.Builder()
            .baseUrl(RetrofitInstance.BASE_URL) // Make sure this ends with a "/"
            .addConverterFactory(GsonConverterFactory.create())
            .build()

        return retrofit.create(ApiInterface::class.java)
    }
}

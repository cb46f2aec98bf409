package com.mibedor.kubergames.api

import retrofit2.Retrofit

object UserApiService {
    fun create(): UserApi {
        val retrofit = Retrofit.Builder()
            .baseUrl("https://api-host.example/") // Make sure this ends with a "/"
            .build()

        return retrofit.create(UserApi::class.java)
    }
}

package com.alrovel.tech.dataModel

import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory
import java.util.concurrent.ConcurrentHashMap

/**
 * One Retrofit ApiService per server base URL, built on first use and reused after.
 */
object RetrofitProvider {
    private val services = ConcurrentHashMap<String, ApiService>()

    fun getApiService(baseUrl: String): ApiService {
        val root = if (baseUrl.endsWith("/")) baseUrl else "$baseUrl/"
        return services.getOrPut(root) {
            Retrofit.Builder()
                .baseUrl(root)
                .addConverterFactory(GsonConverterFactory.create())
                .build()
                .create(ApiService::class.java)
        }
    }
}

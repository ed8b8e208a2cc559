package com.alrovel.tech.dataModel

import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

object ServerRepository {
    /**
     * Must end with '/', or Retrofit's baseUrl throws when building the client.
     */
    private const val GITHUB_BASE_URL = "https://raw.githubusercontent.com/example-owner/example-repo/refs/heads/main/"

    /**
     * Built once, on the first getServers call, then reused.
     */
    private val api: ApiService by lazy {
        Retrofit.Builder()
            .baseUrl(GITHUB_BASE_URL)
            .addConverterFactory(GsonConverterFactory.create())
            .build()
            .create(ApiService::class.java)
    }

    suspend fun getServers(): List<ServerInfo> {
        return api.getServers()
    }
}

package com.alrovel.tech.dataModel

object ServerRepository {
    /**
     * Must end with '/', or Retrofit's baseUrl throws when building the client.
     */
    private const val GITHUB_BASE_URL = "https://raw.githubusercontent.com/example-owner/example-repo/refs/heads/main/"

    /**
     * Where the list is read: the app sets it at start from its setting R.string.server_list_url;
     * the given address until then.
     */
    var serverListUrl: String = GITHUB_BASE_URL

    private val api: ApiService
        get() = RetrofitProvider.getApiService(serverListUrl)

    suspend fun getServers(): List<ServerInfo> {
        return api.getServers()
    }
}

/*
 * Declares the app's HTTP endpoints as a Retrofit interface: Retrofit builds the implementation,
 * sends each call to its path relative to the configured base URL and decodes the response body
 * into the declared return type through the registered converter. Nearly every call is a POST
 * whose parameters travel as a JSON object built from a string-keyed map. Most responses are
 * wrapped in ApiResponse, while a few decode straight into their own type. Because the methods are
 * suspend functions returning the body type, a non-2xx status or a network failure reaches the
 * calling coroutine as an exception.
 */
package com.alrovel.tech.dataModel

import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Query

interface ApiService {
    /**
     * The payload is typed Any, so its shape is left open and callers must inspect or cast
     * whatever data comes back.
     */
    @POST("api/user/handleBetCode")
    suspend fun handleBetCode(@Body params: Map<String, String>): ApiResponse<Any>

    @POST("api/user/listeFiche")
    suspend fun getListeFicheData(@Body params: Map<String, String>): ApiResponse<ListeFicheData>

    @POST("api/user/listeTransaction")
    suspend fun getListeTransactionData(@Body params: Map<String, String>): ApiResponse<ListeTransactionData>

    /**
     * Cash-register transactions decode into the same ListeTransactionData type as the plain
     * transaction list above.
     */
    @POST("api/user/listeTransactionCaisse")
    suspend fun getListeTransactioncaisse(@Body params: Map<String, String>): ApiResponse<ListeTransactionData>

    /**
     * Returns LiveOddValidationResponse without the ApiResponse wrapper, so the server's top-level
     * JSON must match that type directly.
     */
    @POST("api/user/checkLiveOddsStatus")
    suspend fun checkLiveOddsStatus(@Body params: Map<String, String>): LiveOddValidationResponse

    @POST("api/user/ficheData")
    suspend fun getTicketDetail(@Body params: Map<String, String>): ApiResponse<TicketDetailData>

    @POST("api/user/dashboard")
    suspend fun getDashboardData(@Body params: Map<String, String>): ApiResponse<DashboardData>

    /**
     * JvmSuppressWildcards keeps the Java signature as Map<String, Object> instead of a wildcard
     * type, which Retrofit needs to pick a converter for the body; this lets the sale request
     * carry numbers, lists or nested maps alongside strings.
     */
    @POST("api/user/venteApp")
    suspend fun vente(@Body params: Map<String, @JvmSuppressWildcards Any>): VenteResponse

    @POST("api/user/actionFiche")
    suspend fun actionFiche(@Body params: Map<String, String>): ApiResponse<ActionData>

    /**
     * With no parameters, this POST goes out with an empty body.
     */
    @POST("api/user/allCountriesFootball")
    suspend fun getAllCountries(): ApiResponse<List<PaysFootball>>

    @POST("api/user/getCompetByPaysFootball")
    suspend fun getCompetByPaysFootball(@Body params: Map<String, String>): ApiResponse<List<TopCompetFootball>>

    /**
     * Paging is driven by query parameters rather than a body; their names match
     * UpcomingFootballCursor's serialized fields, so the cursor returned with one page can be sent
     * back to request the next, and a null lastDate is left out of the URL.
     */
    @POST("api/user/getMajorLeagueFootball")
    suspend fun getUpcomingFootballPage(
        @Query("paginate") paginate: Int = 1,
        @Query("last_id") lastId: Int = 0,
        @Query("last_date") lastDate: String? = null,
        @Query("last_priority") lastPriority: Int = 0
    ): ApiResponse<MajorLeagueData>

    /**
     * Same endpoint as getUpcomingFootballPage, called without any query parameters.
     */
    @POST("api/user/getMajorLeagueFootball")
    suspend fun getMajorLeague(): ApiResponse<MajorLeagueData>


    @POST("api/user/getMatchDetailFootball")
    suspend fun getMatchDetailFootball(
        @Body params: Map<String, String>
    ): ApiResponse<MatchDetailResponseData>

    @POST("api/user/registerApp")
    suspend fun registerApp(@Body params: Map<String, String>): ApiResponse<UserInfo>

    @POST("api/user/checkEmail")
    suspend fun checkEmail(@Body params: Map<String, String>): ApiResponse<UserInfo>

    @POST("api/app/terminal-register")
    suspend fun registerTerminalDevice(@Body params: Map<String, @JvmSuppressWildcards Any>): ApiResponse<TerminalStateData>

    @POST("api/app/terminal-state")
    suspend fun getTerminalState(@Body params: Map<String, String>): ApiResponse<TerminalStateData>

    @POST("api/app/device-session")
    suspend fun validateDeviceSession(@Body params: Map<String, String>): ApiResponse<DeviceSessionData>

    @POST("api/user/getLiveEventFootball")
    suspend fun getLiveEventFootball(
        @Body params: Map<String, String>
    ): ApiResponse<MatchDetailResponseData>


    /**
     * Unlike most paths, this one has no api/ prefix, and the result decodes straight into
     * MarketDescription.
     */
    @POST("get_market_description")
    suspend fun get_market_description(@Body params: Map<String, String>): MarketDescription

    @POST("api/user/getTeamMatchFootball")
    suspend fun getTeamMatchFootball(
        @Body params: Map<String, String>
    ): ApiResponse<MajorLeagueData>


    @POST("api/user/getLeagueMatchFootball")
    suspend fun getLeagueMatchFootball(
        @Body params: Map<String, String>
    ): ApiResponse<MajorLeagueData>
    @POST("api/user/topDataFootball")
    suspend fun getTopPaysEtCompet(): ApiResponse<TopDataFootball>

    @POST("api/entreprise/checkVersion")
    suspend fun checkVersion(): ApiResponse<VersionInfo>

    /**
     * editUser and editPassword both decode into EditUserResponse.
     */
    @POST("handleUpdateProfile")
    suspend fun editUser(
        @Body params: Map<String, String>
    ): EditUserResponse

    @POST("handleChangePassword")
    suspend fun editPassword(
        @Body params: Map<String, String>
    ): EditUserResponse

    @POST("api/user/UpdateFcmToken")
    suspend fun updateFcmToken(@Body params: Map<String, String>): ApiResponse<Any>


    @POST("make-retrait")
    suspend fun makeRetrait(@Body params: Map<String, String>): retraitResponse

    @POST("processOperation")
    suspend fun processOperation(@Body params: Map<String, String>): OperationResponse

    @POST("api/user/processDeposit")
    suspend fun processDeposit(@Body params: Map<String, String>): ApiResponse<DepositResponseData>

    @POST("resetPassword")
    suspend fun resetPassword(@Body params: Map<String, String>): ApiResponse<Any>

    @POST("api/user/sendEmail")
    suspend fun sendEmail(@Body params: Map<String, String>): ApiResponse<Any>

    @POST("api/user/sendSms")
    suspend fun sendSms(@Body params: Map<String, String>): ApiResponse<Any>

    /**
     * The only GET here; the body must be a bare JSON array of server entries.
     */
    @GET("serveur_paryaj.json")
    suspend fun getServers(): List<ServerInfo>

    @POST("api/user/checkMatchStatus")
    suspend fun isMatchPlayed(@Body params: Map<String, String>): ApiResponse<MatchStatusResponse>

    @POST("api/user/getUser")
    suspend fun getUser(@Body params: Map<String, String>): ApiResponse<UserInfo>

    @POST("api/user/login")
    suspend fun getUserInfo(@Body params: Map<String, String>): ApiResponse<UserInfo>

    @POST("api/user/getliveFootball")
    suspend fun getLiveFootball(): ApiResponse<MajorLeagueData>

    @POST("api/entreprise/info")
    suspend fun getEntrepriseInfo(@Body params: Map<String, String>): ApiResponse<EntrepriseInfo>



    @POST("api/user/depotRetraitInfo")
    suspend fun depotRetraitInfo(@Body params: Map<String, String>): ApiResponse<DepotRetraitData>

    @POST("api/app/languages")
    suspend fun getMobileLanguages(@Body params: Map<String, String>): ApiResponse<MobileLanguagesData>

    /**
     * Values are nullable Any, so callers may include null or non-string entries in the
     * translation request.
     */
    @POST("api/app/translations")
    suspend fun getMobileTranslations(@Body params: Map<String, @JvmSuppressWildcards Any?>): ApiResponse<MobileTranslationsData>

    @POST("api/app/language")
    suspend fun setMobileLanguage(@Body params: Map<String, String>): ApiResponse<MobileLanguageData>

    @POST("api/user/operation-client-info")
    suspend fun getOperationClientInfo(@Body params: Map<String, String>): ApiResponse<OperationClientInfo>

    @POST("api/user/withdrawalQuote")
    suspend fun withdrawalQuote(@Body params: Map<String, String>): ApiResponse<WithdrawalQuoteData>
}

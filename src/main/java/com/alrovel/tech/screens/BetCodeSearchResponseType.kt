/*
 * Gives Gson a reified type for parsing bet-code search responses.
 */
package com.alrovel.tech.screens

import com.google.gson.reflect.TypeToken
import com.alrovel.tech.dataModel.BetCodeSearchResponse

class BetCodeSearchResponseType : TypeToken<BetCodeSearchResponse>()

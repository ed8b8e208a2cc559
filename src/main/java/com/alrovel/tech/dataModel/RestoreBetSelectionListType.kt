/*
 * Gson type token that keeps List<BetSelection>'s element type at runtime for deserialization.
 */
package com.alrovel.tech.dataModel

import com.google.gson.reflect.TypeToken

class RestoreBetSelectionListType : TypeToken<List<BetSelection>>()

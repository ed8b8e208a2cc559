/*
 * Reply to bet code creation, where message and code may be null and the context comes from the
 * bet_context key.
 */
package com.alrovel.tech.dataModel

import com.google.gson.annotations.SerializedName

data class BetCodeCreationResponse(
    val message:String?,
    val betcode:String?,
    @SerializedName("bet_context")
    val betContext: BetCodeContext? = null,

)

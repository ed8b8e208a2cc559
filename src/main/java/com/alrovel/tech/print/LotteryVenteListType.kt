/*
 * Gives Gson the full List<LotteryVente> type, which a plain class literal would erase.
 */
package com.alrovel.tech.print

import com.alrovel.tech.dataModel.LotteryVente

private class LotteryVenteListType : com.google.gson.reflect.TypeToken<List<LotteryVente>>()

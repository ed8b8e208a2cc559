package com.alrovel.tech.dataModel

// Modèles pour les statistiques
data class StatisticItem(
    val type: String?,
    val value: Any?
)

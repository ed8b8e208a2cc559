package com.alrovel.tech.dataModel

// Modèles pour les données des équipes
data class TeamData(
    val id: Int?,
    val name: String?,
    val logo: String?
)

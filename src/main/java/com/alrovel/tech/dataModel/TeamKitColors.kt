package com.alrovel.tech.dataModel

// ════════════════════════════════════════════════════════════════════════════
// MODÈLES COULEURS MAILLOT
// ════════════════════════════════════════════════════════════════════════════

data class TeamKitColors(
    val player: KitColors? = null,
    val goalkeeper: KitColors? = null
)

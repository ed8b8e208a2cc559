/*
 * Holds one top country entry with its identifier, logo and display name.
 */
package com.alrovel.tech.dataModel

data class TopPaysFootball(
    val id: String,
    val logo: String,
    val name: String
)

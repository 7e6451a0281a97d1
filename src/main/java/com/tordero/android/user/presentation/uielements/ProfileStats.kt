/*
 * Holds the four profile counts that ProfileStatsBar turns into stat cells.
 */
package com.tordero.android.user.presentation.uielements

data class ProfileStats(
    val posts: Int,
    val followers: Int,
    val followings: Int,
    val followRequests: Int,
)

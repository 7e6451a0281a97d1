/*
 * Pairs a reaction id with its count and orders pairs by count, then by id on ties.
 */
package com.tordero.android.feed.domain.model

import java.io.Serializable

data class ReactionStats(val id: Int, val count: Int): Comparable<ReactionStats>, Serializable {
    override fun compareTo(other: ReactionStats): Int {
        return if (count != other.count) count.compareTo(other.count) else id.compareTo(other.id)
    }
}

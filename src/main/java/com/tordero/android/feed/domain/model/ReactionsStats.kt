/*
 * Holds one item's reaction counts and the user's own reaction, and returns new copies when that
 * reaction is set, switched or withdrawn. Each change copies the map and adjusts counts through
 * removeReaction.
 */
package com.tordero.android.feed.domain.model

import java.io.Serializable

data class ReactionsStats(val myReactionId: Int?, val totalCount: Int, private val reactionsIdCountMap: Map<Int, Int>) : Serializable {

    val hasMyReaction get() = myReactionId != null

    val reactionsStatsList: List<ReactionStats> by lazy {
        // Highest count comes first, and ties put the higher id first; the list is built once per
        // instance.
        reactionsIdCountMap.map { ReactionStats(it.key, it.value) }.sortedDescending()
    }

    fun getReactionCount(reactionId: Int): Int = reactionsIdCountMap[reactionId] ?: 0

    fun updateMyReaction(reactionId: Int): ReactionsStats {
        // Picking the current reaction again withdraws it, and any other id sets or switches it.
        return if (myReactionId == null || myReactionId != reactionId) setMyReaction(reactionId) else removeMyReaction()
    }

    fun setMyReaction(reactionId: Int): ReactionsStats {
        return if (myReactionId == null || myReactionId != reactionId) {
            val reactionsStatsMap = reactionsIdCountMap.toMutableMap()
            reactionsStatsMap[reactionId] = reactionsStatsMap.getOrElse(reactionId) { 0 } + 1
            // On a switch the old reaction loses one: moving from 3 to 5 with {3=2} gives {3=1,
            // 5=1}, and totalCount is unchanged.
            myReactionId?.let { removeReaction(reactionsStatsMap, it) }
            val isNewReaction = myReactionId == null
            val newTotalCount = totalCount + if (isNewReaction) 1 else 0
            this.copy(
                    myReactionId = reactionId,
                    totalCount = newTotalCount,
                    reactionsIdCountMap = reactionsStatsMap
            )
        } else this
    }

    fun removeMyReaction(): ReactionsStats {
        return myReactionId?.let {
            val map = reactionsIdCountMap.toMutableMap()
            removeReaction(map, it)
            this.copy(
                    myReactionId = null,
                    totalCount = totalCount - 1,
                    reactionsIdCountMap = map
            )
        } ?: this
    }

    private fun removeReaction(reactionsIdCountMap: MutableMap<Int, Int>, id: Int) {
        val reactionsCount = reactionsIdCountMap.getOrElse(id) { 0 } - 1
        // A count that would reach zero or below removes the key, so the map never holds zero, and
        // a missing id stays missing.
        if (reactionsCount < 1) reactionsIdCountMap.remove(id)
        else reactionsIdCountMap[id] = reactionsCount
    }
}

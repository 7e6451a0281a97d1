/*
 * Converts a deserialized reactions payload into ReactionsStats by copying the total count and
 * myReaction and building a map from reaction type id to count.
 */
package com.tordero.android.feed.data.model

import com.tordero.android.feed.domain.model.ReactionsStats

fun ReactionsNetModel.toDomain(): ReactionsStats {
    // Each key equals the JSON key its field was read from, so ids pass through unchanged. Null
    // fields are skipped, so an absent type gets no entry rather than a zero count.
    val reactions = mutableMapOf<Int, Int>()
    maleThumbsUp?.let { reactions[1] = it }
    maleHeart?.let { reactions[2] = it }
    maleLaughing?.let { reactions[3] = it }
    maleBulb?.let { reactions[4] = it }
    maleSad?.let { reactions[5] = it }
    maleAngry?.let { reactions[6] = it }
    maleSurprised?.let { reactions[12] = it }
    maleThumbsDown?.let { reactions[13] = it }
    maleFire?.let { reactions[14] = it }
    femaleThumbsUp?.let { reactions[7] = it }
    femaleHeart?.let { reactions[8] = it }
    femaleLaughing?.let { reactions[9] = it }
    femaleBulb?.let { reactions[10] = it }
    femaleSad?.let { reactions[19] = it }
    femaleAngry?.let { reactions[11] = it }
    femaleSurprised?.let { reactions[16] = it }
    femaleThumbsDown?.let { reactions[17] = it }
    femaleFire?.let { reactions[18] = it }

    // Example: {"count":5,"type":2,"2":3,"7":2} gives myReactionId 2, totalCount 5 and the map
    // {2=3, 7=2}.
    return ReactionsStats(
        myReactionId = myReaction,
        totalCount = count,
        reactionsIdCountMap = reactions
    )
}

@file:JvmName("ShortVideoModelKt")

package com.tordero.android.umma_shorts.domain.model

import com.tordero.android.feed.domain.model.createReactionById

// Picking the current reaction again removes it; otherwise it is set or replaced.
fun ShortVideoModel.updateReaction(idReaction: Int): ShortVideoModel = when {
    // A user has at most one reaction, so the count drops by one only when it is removed.
    myReaction != null && idReaction == myReaction.id -> copy(
        myReaction = null,
        countReactions = countReactions - 1,
    )

    // Swapping one reaction for another leaves the count unchanged.
    myReaction == null -> copy(
        myReaction = createReactionById(idReaction),
        countReactions = countReactions + 1,
    )

    else -> copy(myReaction = createReactionById(idReaction))
}

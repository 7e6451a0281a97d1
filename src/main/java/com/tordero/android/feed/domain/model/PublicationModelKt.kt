/*
 * Adds extension helpers for PublicationModel and its CommentsState. They map a publication to its
 * basic details and apply a reaction tap to the counters and sorted reaction list. They also
 * adjust the comment count without letting it go negative, and convert or flip the
 * comments-enabled flag. The reaction path runs through updateReaction, which picks a case and
 * edits a fresh mutable copy of allSortedReactions through the two private list helpers. It then
 * also updates reactionsStats.
 */
package com.tordero.android.feed.domain.model

/**
 * Keeps only the identity, media and article fields. The publisher is narrowed through
 * toBasicUserModel.
 */
fun PublicationModel.toBasicPublicationDetailsModel() = BasicPublicationDetailsModel(
    id = id,
    url = url,
    content = content,
    audio = audio,
    videos = videos,
    appMedia = appMedia,
    publisher = publisher.toBasicUserModel(),
    article = article
)

/**
 * This function is deprecated in favor of `reactionsStats.updateMyReaction`
 */
@Deprecated("This function is deprecated in favor of `reactionsStats.updateMyReaction`")
fun PublicationModel.updateReaction(idReaction: Int): PublicationModel {
    // The when builds the counters and list, and the trailing copy then updates reactionsStats
    // with the same id in all three cases.
    return (when {
        // Tapping the reaction already chosen undoes it. With reactionsCount 5 and my reaction id
        // 3, the result is count 4, no reaction, and one fewer id 3 in the list.
        myReaction?.id == idReaction -> copy(
            reactionsCount = reactionsCount - 1,
            myReaction = null,
            allSortedReactions = allSortedReactions.toMutableList().minusReactionById(idReaction)
        )
        // A first reaction raises the total by one. Otherwise the else branch swaps reactions: the
        // total stays the same, the old id loses one and the new id gains one.
        myReaction == null -> copy(
            reactionsCount = reactionsCount + 1,
            myReaction = createReactionById(idReaction),
            allSortedReactions = allSortedReactions.toMutableList().plusReactionById(idReaction)
        )
        else -> copy(
            reactionsCount = reactionsCount,
            myReaction = createReactionById(idReaction),
            allSortedReactions = allSortedReactions.toMutableList()
                .minusReactionById(myReaction!!.id)
                .plusReactionById(idReaction)
        )
    }).copy(
        reactionsStats = reactionsStats.updateMyReaction(idReaction)
    )
}

/**
 * This function is deprecated in favor of `reactionsStats.removeMyReaction`
 */
@Deprecated("This function is deprecated in favor of `reactionsStats.removeMyReaction`")
private fun MutableList<ReactionModel>.minusReactionById(idReaction: Int): MutableList<ReactionModel> {
    // Edits the receiver in place. Callers pass a toMutableList copy, so the publication's own
    // list is not touched.
    val index = indexOfFirst { it.id == idReaction }
    // An unknown id returns early, so the list is left as it was and is not re-sorted.
    if (index == -1) return this

    val reaction = get(index)
    // A count of 1 drops the entry entirely, and a count above 1 is decremented. A count of 0 or
    // below is left unchanged, and the list is still sorted.
    if (reaction.count == 1) {
        removeAt(index)
    } else if (reaction.count > 1) {
        set(index,
            when (reaction) {
                is ReactionModel.AngryBoy -> reaction.copy(reaction.count - 1)
                is ReactionModel.AngryGirl -> reaction.copy(reaction.count - 1)
                is ReactionModel.CryBoy -> reaction.copy(reaction.count - 1)
                is ReactionModel.CryGirl -> reaction.copy(reaction.count - 1)
                is ReactionModel.HappyBoy -> reaction.copy(reaction.count - 1)
                is ReactionModel.HappyGirl -> reaction.copy(reaction.count - 1)
                is ReactionModel.IdeaBoy -> reaction.copy(reaction.count - 1)
                is ReactionModel.IdeaGirl -> reaction.copy(reaction.count - 1)
                is ReactionModel.LaughBoy -> reaction.copy(reaction.count - 1)
                is ReactionModel.LaughGirl -> reaction.copy(reaction.count - 1)
                is ReactionModel.LikeBoy -> reaction.copy(reaction.count - 1)
                is ReactionModel.LikeGirl -> reaction.copy(reaction.count - 1)
                is ReactionModel.LoveBoy -> reaction.copy(reaction.count - 1)
                is ReactionModel.LoveGirl -> reaction.copy(reaction.count - 1)
                is ReactionModel.OutrageBoy -> reaction.copy(reaction.count - 1)
                is ReactionModel.OutrageGirl -> reaction.copy(reaction.count - 1)
                is ReactionModel.SurpriseBoy -> reaction.copy(reaction.count - 1)
                is ReactionModel.SurpriseGirl -> reaction.copy(reaction.count - 1)
                is ReactionModel.Unknown -> reaction.copy(reaction.count - 1)
            }
        )
    }
    // Uses ReactionModel's natural ordering to restore the sorted order after the count changed.
    sort()
    return this
}

/**
 * This function is deprecated in favor of `reactionsStats.setMyReaction`
 */
@Deprecated("This function is deprecated in favor of `reactionsStats.setMyReaction`")
private fun MutableList<ReactionModel>.plusReactionById(idReaction: Int): MutableList<ReactionModel> {
    val index = indexOfFirst { it.id == idReaction }
    // A reaction absent from the list is added as a new entry built by createReactionById, then
    // the list is sorted.
    if (index == -1) {
        add(createReactionById(idReaction))
        sort()
        return this
    }

    // An existing entry is replaced by a copy with its count raised by one. For example, LikeBoy
    // with count 2 becomes count 3.
    val reaction = get(index)
    set(index,
        when (reaction) {
            is ReactionModel.AngryBoy -> reaction.copy(reaction.count + 1)
            is ReactionModel.AngryGirl -> reaction.copy(reaction.count + 1)
            is ReactionModel.CryBoy -> reaction.copy(reaction.count + 1)
            is ReactionModel.CryGirl -> reaction.copy(reaction.count + 1)
            is ReactionModel.HappyBoy -> reaction.copy(reaction.count + 1)
            is ReactionModel.HappyGirl -> reaction.copy(reaction.count + 1)
            is ReactionModel.IdeaBoy -> reaction.copy(reaction.count + 1)
            is ReactionModel.IdeaGirl -> reaction.copy(reaction.count + 1)
            is ReactionModel.LaughBoy -> reaction.copy(reaction.count + 1)
            is ReactionModel.LaughGirl -> reaction.copy(reaction.count + 1)
            is ReactionModel.LikeBoy -> reaction.copy(reaction.count + 1)
            is ReactionModel.LikeGirl -> reaction.copy(reaction.count + 1)
            is ReactionModel.LoveBoy -> reaction.copy(reaction.count + 1)
            is ReactionModel.LoveGirl -> reaction.copy(reaction.count + 1)
            is ReactionModel.OutrageBoy -> reaction.copy(reaction.count + 1)
            is ReactionModel.OutrageGirl -> reaction.copy(reaction.count + 1)
            is ReactionModel.SurpriseBoy -> reaction.copy(reaction.count + 1)
            is ReactionModel.SurpriseGirl -> reaction.copy(reaction.count + 1)
            is ReactionModel.Unknown -> reaction.copy(reaction.count + 1)
        }
    )
    sort()
    return this
}

/**
 * Lets callers write !state. Only ENABLE maps to DISABLE, and every other state maps to ENABLE.
 */
operator fun PublicationModel.CommentsState.not(): PublicationModel.CommentsState {
    return if (this.toBoolean()) PublicationModel.CommentsState.DISABLE else PublicationModel.CommentsState.ENABLE
}

/**
 * Utils functions:
 */

fun PublicationModel.incrementCommentsCount(): PublicationModel =
        copy(commentsCount = commentsCount + 1)

/**
 * A count already at 0 returns the same instance unchanged.
 */
fun PublicationModel.decrementCommentsCount(): PublicationModel =
    if (this.commentsCount > 0) copy(commentsCount = commentsCount - 1) else this

/**
 * An offset of 0 returns the same instance without copying.
 */
fun PublicationModel.updatePublicationCommentsCountBy(offset: Int): PublicationModel {
    if (offset == 0) return this
    // Clamps at zero: a count of 3 with offset -5 gives 0, and with offset 2 gives 5.
    return copy(commentsCount = Math.max(0, commentsCount + offset))
}

val PublicationModel.CommentsState.isEnable: Boolean
    get() = this.toBoolean()

val PublicationModel.CommentsState.isDisable: Boolean
    get() = !this.toBoolean()

/**
 * Only ENABLE counts as true, and isEnable, isDisable and the not operator all rely on it.
 */
fun PublicationModel.CommentsState.toBoolean() = this == PublicationModel.CommentsState.ENABLE

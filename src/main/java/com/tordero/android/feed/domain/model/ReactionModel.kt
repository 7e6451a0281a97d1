/*
 * Models one reaction on a feed item as a sealed hierarchy, where each subclass pins a fixed
 * numeric id and carries how many times that reaction was given. Callers build instances through
 * createReactionById, which maps an incoming reaction id from ReactionsIds to the matching
 * subclass. Instances are Serializable, and they can be sorted by count and then by id.
 */
package com.tordero.android.feed.domain.model

import java.io.Serializable
import com.tordero.android.feed.domain.model.ReactionsIds.FemaleIds
import com.tordero.android.feed.domain.model.ReactionsIds.MaleIds

@Deprecated("This class is deprecated and should be replaced with ReactionsStats")
sealed class ReactionModel(val id: Int, open val count: Int): Serializable, Comparable<ReactionModel>{

    /**
     * Orders by count ascending, with ties broken by id. For example, counts 3 and 5 give -2.
     * Counts 4 and 4 with ids 2 and 7 give 2 - 7 = -5, so the lower id sorts first.
     */
    override fun compareTo(other: ReactionModel): Int {
        var res = count - other.count
        return if (res == 0) id - other.id else res
    }

    @Deprecated(message = "This object is deprecated and should be replaced with ReactionsIds")
    companion object {
        const val LIKE_BOY_ID = 1
        const val LOVE_BOY_ID = 2
        const val LAUGH_BOY_ID = 3
        const val IDEA_BOY_ID = 4
        const val CRY_BOY_ID = 5
        const val ANGRY_BOY_ID = 6

        const val LIKE_GIRL_ID = 7
        const val LOVE_GIRL_ID = 8
        const val LAUGH_GIRL_ID = 9
        const val IDEA_GIRL_ID = 10
        const val ANGRY_GIRL_ID = 11

        const val SURPRISE_BOY_ID = 12
        const val OUTRAGE_BOY_ID = 13
        const val HAPPY_BOY_ID = 14

        const val SURPRISE_GIRL_ID = 16
        const val OUTRAGE_GIRL_ID = 17
        const val HAPPY_GIRL_ID = 18
        const val CRY_GIRL_ID = 19

        /**
         * Because this is negative, an Unknown reaction sorts before every positive id when counts
         * tie.
         */
        const val UNKNOWN_ID = -1
    }

    /**
     * This is the result for any id that createReactionById does not recognise, so the original id
     * is not kept.
     */
    data class Unknown(override val count: Int) : ReactionModel(UNKNOWN_ID, count)

    data class LikeBoy(override val count: Int) : ReactionModel(LIKE_BOY_ID, count)
    data class LoveBoy(override val count: Int) : ReactionModel(LOVE_BOY_ID, count)
    data class LaughBoy(override val count: Int) : ReactionModel(LAUGH_BOY_ID, count)
    data class IdeaBoy(override val count: Int) : ReactionModel(IDEA_BOY_ID, count)
    data class CryBoy(override val count: Int) : ReactionModel(CRY_BOY_ID, count)
    data class AngryBoy(override val count: Int) : ReactionModel(ANGRY_BOY_ID, count)

    data class LikeGirl(override val count: Int) : ReactionModel(LIKE_GIRL_ID, count)
    data class LoveGirl(override val count: Int) : ReactionModel(LOVE_GIRL_ID, count)
    data class LaughGirl(override val count: Int) : ReactionModel(LAUGH_GIRL_ID, count)
    data class IdeaGirl(override val count: Int) : ReactionModel(IDEA_GIRL_ID, count)
    data class AngryGirl(override val count: Int) : ReactionModel(ANGRY_GIRL_ID, count)

    data class SurpriseBoy(override val count: Int) : ReactionModel(SURPRISE_BOY_ID, count)
    data class OutrageBoy(override val count: Int) : ReactionModel(OUTRAGE_BOY_ID, count)
    data class HappyBoy(override val count: Int) : ReactionModel(HAPPY_BOY_ID, count)

    data class SurpriseGirl(override val count: Int) : ReactionModel(SURPRISE_GIRL_ID, count)
    data class OutrageGirl(override val count: Int) : ReactionModel(OUTRAGE_GIRL_ID, count)
    data class HappyGirl(override val count: Int) : ReactionModel(HAPPY_GIRL_ID, count)
    data class CryGirl(override val count: Int) : ReactionModel(CRY_GIRL_ID, count)
}

/**
 * A null count becomes 1, while an explicit count, including 0 or a negative value, is passed
 * through unchanged.
 */
fun createReactionById(idReaction: Int, count: Int? = null): ReactionModel {
    // The when branches are checked top to bottom, so if two ReactionsIds constants share a value,
    // the earlier branch wins.
    return when (idReaction) {
        MaleIds.THUMBS_UP -> ReactionModel.LikeBoy(count ?: 1)
        MaleIds.HEART -> ReactionModel.LoveBoy(count ?: 1)
        MaleIds.LAUGHING -> ReactionModel.LaughBoy(count ?: 1)
        MaleIds.BULB -> ReactionModel.IdeaBoy(count ?: 1)
        MaleIds.SAD -> ReactionModel.CryBoy(count ?: 1)
        MaleIds.ANGRY -> ReactionModel.AngryBoy(count ?: 1)
        FemaleIds.THUMBS_UP -> ReactionModel.LikeGirl(count ?: 1)
        FemaleIds.HEART -> ReactionModel.LoveGirl(count ?: 1)
        FemaleIds.LAUGHING -> ReactionModel.LaughGirl(count ?: 1)
        FemaleIds.BULB -> ReactionModel.IdeaGirl(count ?: 1)
        FemaleIds.ANGRY -> ReactionModel.AngryGirl(count ?: 1)
        MaleIds.SURPRISED -> ReactionModel.SurpriseBoy(count ?: 1)
        MaleIds.THUMBS_DOWN -> ReactionModel.OutrageBoy(count ?: 1)
        MaleIds.FIRE -> ReactionModel.HappyBoy(count ?: 1)
        FemaleIds.SURPRISED -> ReactionModel.SurpriseGirl(count ?: 1)
        FemaleIds.THUMBS_DOWN -> ReactionModel.OutrageGirl(count ?: 1)
        FemaleIds.FIRE -> ReactionModel.HappyGirl(count ?: 1)
        FemaleIds.SAD -> ReactionModel.CryGirl(count ?: 1)
        else -> ReactionModel.Unknown(count ?: 1)
    }
}

package com.tordero.android.feed.domain.model

import com.tordero.android.feed.domain.model.ReactionsIds.FemaleIds
import com.tordero.android.feed.domain.model.ReactionsIds.MaleIds

/**
 * Maps a reaction id to its model. A null count defaults to 1, and ids not listed fall back to
 * Unknown instead of throwing.
 */
fun createReactionById(idReaction: Int, count: Int? = null): ReactionModel {
    return when (idReaction) {
        // Male and female ids are matched in one when, so the two id sets must never overlap, or
        // the first matching branch would win.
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

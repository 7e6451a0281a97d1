/*
 * Pairs a reaction id with the drawable resource that shows it.
 */
package com.tordero.android.core.presentation.reactions

data class ReactionUiData(
    val id: Int,
    val resId: Int,
)

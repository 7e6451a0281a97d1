/*
 * Describes a title row; by default each instance takes a fresh generated view id as its
 * identifier, while all titles share one private identifier type.
 */
package com.tordero.android.core.presentation.recyclerview

import android.view.View

import com.tordero.android.core.domain.util.Identification

data class TitleUiModel(
    val text: String = "",
    val size: Int? = null,
    val color: Int? = null,
    val paddingStart: Int? = null,
    val paddingEnd: Int? = null,
    override val identifier: Long = View.generateViewId().toLong(),
    override val identifierType: Identification.Type = TitleIdentifier,
) : BaseItemUiModel() {

    private object TitleIdentifier : Identification.Type
}

/*
 * Describes a list title row with optional action text and color; each instance gets a fresh
 * identifier from View.generateViewId unless one is passed.
 */
package com.tordero.android.feed.presentation.search.delegate

import android.view.View
import androidx.annotation.ColorRes
import com.tordero.android.core.presentation.recyclerview.BaseItemUiModel

internal data class TitleItemUiModel(
    val title: String,
    val actionTitle: String? = null,
    @ColorRes val actionTitleColor: Int? = null,
    override val identifier: Long = View.generateViewId().toLong()
) : BaseItemUiModel()

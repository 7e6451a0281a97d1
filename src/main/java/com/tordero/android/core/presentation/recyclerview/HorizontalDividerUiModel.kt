/*
 * A list item for a divider that holds top and bottom spacing and carries its own identifier.
 */
package com.tordero.android.core.presentation.recyclerview

import android.view.View

class HorizontalDividerUiModel(
    val topSpace: Int = 0,
    val bottomSpace: Int = 0,
    override val identifier: Long = View.generateViewId().toLong(),
) : BaseItemUiModel()

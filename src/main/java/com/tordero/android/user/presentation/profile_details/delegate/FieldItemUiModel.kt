/*
 * Holds one profile detail row as a nullable icon resource, key and value.
 */
package com.tordero.android.user.presentation.profile_details.delegate

import android.view.View
import com.tordero.android.core.presentation.recyclerview.BaseItemUiModel

/**
 * Without an explicit identifier, each instance gets a newly generated view id.
 */
data class FieldItemUiModel(
    override val model: Triple<Int?, String?, String?>,
    override val identifier: Long = View.generateViewId().toLong()
) : BaseItemUiModel()

/*
 * One social link: first is an optional image resource id and second a URL, and the identifier
 * defaults to a newly generated view id.
 */
package com.tordero.android.user.presentation.profile_details.delegate

import android.view.View
import com.tordero.android.core.presentation.recyclerview.BaseItemUiModel

data class SocialItemUiModel(
    override val model: Pair<Int?, String>,
    override val identifier: Long = View.generateViewId().toLong()
) : BaseItemUiModel()

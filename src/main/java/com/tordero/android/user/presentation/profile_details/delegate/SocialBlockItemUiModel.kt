/*
 * Row model carrying the links that socialBlockDelegate shows as one nested list; the identifier
 * defaults to a newly generated view id.
 */
package com.tordero.android.user.presentation.profile_details.delegate

import android.view.View
import com.tordero.android.core.presentation.recyclerview.BaseItemUiModel

data class SocialBlockItemUiModel(
    override val model: List<SocialItemUiModel>,
    override val identifier: Long = View.generateViewId().toLong()
) : BaseItemUiModel()

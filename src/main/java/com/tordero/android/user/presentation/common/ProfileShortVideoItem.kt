/*
 * Wraps a short video as a Compose list item keyed by the video's id, so an updated copy keeps its
 * key.
 */
package com.tordero.android.user.presentation.common

import com.tordero.android.core.presentation.design_system.BaseComposeUiItem
import com.tordero.android.core.presentation.util.ValueKey
import com.tordero.android.umma_shorts.domain.model.ShortVideoModel

data class ProfileShortVideoItem(val model: ShortVideoModel) : BaseComposeUiItem(ValueKey(model.id))

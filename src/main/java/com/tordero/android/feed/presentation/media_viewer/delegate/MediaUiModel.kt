/*
 * Pairs one AppMedia with a focus flag for the pager. By default the identifier is the media's
 * hashCode widened to Long.
 */
package com.tordero.android.feed.presentation.media_viewer.delegate

import com.tordero.android.core.presentation.recyclerview.BaseItemUiModel
import com.tordero.android.feed.domain.model.AppMedia

data class MediaUiModel(
    override val model: AppMedia,
    val haveFocus: Boolean = false,
    override val identifier: Long = model.hashCode().toLong(),
) : BaseItemUiModel()

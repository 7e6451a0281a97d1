/*
 * Tests whether a list item is a video published by the given user.
 */
package com.tordero.android.feed.presentation.player

import com.tordero.android.core.presentation.recyclerview.BaseItemUiModel
import com.tordero.android.feed.presentation.home.delegate.VideoUiModel
import com.tordero.android.user.domain.model.UserModel

private class PublisherIsUser(
    private val user: UserModel,
) : (BaseItemUiModel) -> Boolean {
    /**
     * Non-video items, or a missing model or publisher, give null, which equals user.id only if
     * that id is null.
     */
    override fun invoke(it: BaseItemUiModel) =
        (it as? VideoUiModel)?.model?.publisher?.id == user.id
}

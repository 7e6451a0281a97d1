/*
 * Suspending callback that stores each received user model as the view model's viewer, overwriting
 * any earlier value.
 */
package com.tordero.android.umma_shorts.presentation.short_videos

import com.tordero.android.user.domain.model.UserModel

internal class ViewerSetter(
    private val viewModel: ShortVideosViewModel,
) : suspend (UserModel) -> Unit {
    override suspend fun invoke(model: UserModel) {
        viewModel.viewer = model
    }
}

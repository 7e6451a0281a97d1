/*
 * Function object that hands each ShortVideoModel it receives straight to
 * viewModel.onShortVideoClick, with no filtering, copying or state of its own.
 */
package com.tordero.android.user.presentation.myprofile

import com.tordero.android.umma_shorts.domain.model.ShortVideoModel

internal class MyProfileScreenOnShortVideoClick(
    private val viewModel: MyProfileViewModel,
) : (ShortVideoModel) -> Unit {

    override fun invoke(shortVideo: ShortVideoModel) {
        viewModel.onShortVideoClick(shortVideo)
    }

}

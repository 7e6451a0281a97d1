/*
 * Function object that writes false into the MutableState it was built with, so every holder of
 * that state sees it cleared.
 */
package com.tordero.android.user.presentation.myprofile

import androidx.compose.runtime.MutableState

internal class MyProfileTopAppBarHideMoreMenu(
    private val moreMenuVisible: MutableState<Boolean>,
) : () -> Unit {

    override fun invoke() {
        moreMenuVisible.value = false
    }

}

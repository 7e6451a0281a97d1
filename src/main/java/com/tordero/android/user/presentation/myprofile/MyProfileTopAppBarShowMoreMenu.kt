/*
 * Function object that writes true into the MutableState it was built with, on every call.
 */
package com.tordero.android.user.presentation.myprofile

import androidx.compose.runtime.MutableState

internal class MyProfileTopAppBarShowMoreMenu(
    private val moreMenuVisible: MutableState<Boolean>,
) : () -> Unit {

    override fun invoke() {
        moreMenuVisible.value = true
    }

}

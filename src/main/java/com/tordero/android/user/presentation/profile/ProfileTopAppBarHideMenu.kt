/*
 * Hides the more menu by writing false into the shared Compose state it was given.
 */
package com.tordero.android.user.presentation.profile

import androidx.compose.runtime.MutableState

private class ProfileTopAppBarHideMenu(
    private val moreMenuVisible: MutableState<Boolean>,
) : () -> Unit {
    override fun invoke() {
        moreMenuVisible.value = false
    }
}

/*
 * Shows the more menu by writing true into the shared Compose state it was given.
 */
package com.tordero.android.user.presentation.profile

import androidx.compose.runtime.MutableState

private class ProfileTopAppBarShowMenu(
    private val moreMenuVisible: MutableState<Boolean>,
) : () -> Unit {
    override fun invoke() {
        moreMenuVisible.value = true
    }
}

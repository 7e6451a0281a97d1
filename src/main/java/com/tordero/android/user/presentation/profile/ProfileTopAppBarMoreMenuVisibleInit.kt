/*
 * Factory returning a fresh Compose MutableState set to false each time it is invoked, giving a
 * hidden starting menu.
 */
package com.tordero.android.user.presentation.profile

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf

private object ProfileTopAppBarMoreMenuVisibleInit : () -> MutableState<Boolean> {
    override fun invoke(): MutableState<Boolean> = mutableStateOf(false)
}

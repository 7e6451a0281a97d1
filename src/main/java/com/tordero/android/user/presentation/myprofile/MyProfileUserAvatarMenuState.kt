/*
 * Singleton factory that returns a new MutableState<Boolean> starting at false on every invoke, so
 * callers must keep the result to share it.
 */
package com.tordero.android.user.presentation.myprofile

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf

internal object MyProfileUserAvatarMenuState : () -> MutableState<Boolean> {

    override fun invoke(): MutableState<Boolean> {
        return mutableStateOf(false)
    }

}

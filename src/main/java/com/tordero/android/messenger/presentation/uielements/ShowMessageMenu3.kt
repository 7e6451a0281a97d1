/*
 * No-argument action that calls show on the held dropdown menu state.
 */
package com.tordero.android.messenger.presentation.uielements

class ShowMessageMenu3(
    private val menuState: MessageDropDownMenuState
) : Function0<Unit> {
    override fun invoke() = menuState.show()
}

/*
 * Wraps the given menu state's show call as a no-argument action.
 */
package com.tordero.android.messenger.presentation.uielements

class ShowMessageMenu2(
    private val menuState: MessageDropDownMenuState
) : Function0<Unit> {
    override fun invoke() = menuState.show()
}

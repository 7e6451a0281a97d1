/*
 * Turns the given menu state's show call into a no-argument function.
 */
package com.tordero.android.messenger.presentation.uielements

class ShowMessageMenu5(
    private val menuState: MessageDropDownMenuState
) : Function0<Unit> {
    override fun invoke() = menuState.show()
}

/*
 * No-argument action that opens the given dropdown menu state when invoked.
 */
package com.tordero.android.messenger.presentation.uielements

class ShowMessageMenu(
    private val menuState: MessageDropDownMenuState
) : Function0<Unit> {
    override fun invoke() = menuState.show()
}

/*
 * Invoking this action shows the dropdown menu it was built with.
 */
package com.tordero.android.messenger.presentation.uielements

class ShowMessageMenu4(
    private val menuState: MessageDropDownMenuState
) : Function0<Unit> {
    override fun invoke() = menuState.show()
}

/*
 * Menu action that first dismisses the menu and then triggers the copy-profile-link callback.
 */
package com.tordero.android.user.presentation.profile

private class ProfileOptionsMenuCopyLinkClick(
    private val onDismissRequest: () -> Unit,
    private val onCopyProfileLinkClick: () -> Unit,
) : () -> Unit {
    override fun invoke() {
        onDismissRequest()
        onCopyProfileLinkClick()
    }
}

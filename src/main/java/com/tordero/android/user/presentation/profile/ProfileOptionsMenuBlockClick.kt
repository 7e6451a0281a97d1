/*
 * Menu action that closes the menu first, then runs the block callback, in that fixed order.
 */
package com.tordero.android.user.presentation.profile

private class ProfileOptionsMenuBlockClick(
    private val onDismissRequest: () -> Unit,
    private val onBlockClick: () -> Unit,
) : () -> Unit {
    override fun invoke() {
        onDismissRequest()
        onBlockClick()
    }
}

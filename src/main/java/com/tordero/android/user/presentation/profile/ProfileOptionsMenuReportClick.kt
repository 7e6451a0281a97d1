/*
 * Menu action that closes the menu first, then runs the report callback, in that fixed order.
 */
package com.tordero.android.user.presentation.profile

private class ProfileOptionsMenuReportClick(
    private val onDismissRequest: () -> Unit,
    private val onReportClick: () -> Unit,
) : () -> Unit {
    override fun invoke() {
        onDismissRequest()
        onReportClick()
    }
}

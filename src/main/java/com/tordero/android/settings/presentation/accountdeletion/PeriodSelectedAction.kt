/*
 * Binds one period to a callback taking months; each invocation passes that period's months value
 * to the callback.
 */
package com.tordero.android.settings.presentation.accountdeletion

import com.tordero.android.user.domain.model.UserModel

private class PeriodSelectedAction(
    private val onAutoDeletionPeriodSelected: (months: Int) -> Unit,
    private val period: UserModel.AccountAutoDeletionPeriod,
) : () -> Unit {

    override fun invoke() {
        onAutoDeletionPeriodSelected(period.months)
    }
}

/*
 * Holds one immutable snapshot of the account deletion screen, with getters recomputed on each
 * read.
 */
package com.tordero.android.settings.presentation.accountdeletion

import com.tordero.android.user.domain.model.UserModel

data class AccountDeletionScreenState(
    val user: UserModel? = null,
    val autoDeletionPeriod: UserModel.AccountAutoDeletionPeriod? = null,
    val password: String = "",
    val currentVisibleDialog: DialogType? = null,
    val showProgressDialog: Boolean = false,
    val initialLoading: Boolean = false,
) {

    val enableDeleteAccountButton: Boolean get() = password.isNotEmpty()

    /**
     * Defaults leave both user and period null, so a freshly built state reports an error.
     */
    val hasError: Boolean get() = user == null || autoDeletionPeriod == null

    enum class DialogType {
        AutoDeletionPeriodPicker,
        AccountDeletionConfirmation,
    }
}

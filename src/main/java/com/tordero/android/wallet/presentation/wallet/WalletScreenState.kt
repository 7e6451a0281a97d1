/*
 * Immutable snapshot rendered by WalletScreenContent. hasError is derived from whether error is
 * non-null.
 */
package com.tordero.android.wallet.presentation.wallet

import com.tordero.android.core.presentation.model.ErrorUiModel
import com.tordero.android.user.domain.model.UserModel

data class WalletScreenState(
    val isLoading: Boolean = false,
    val error: ErrorUiModel? = null,
    val currentUser: UserModel? = null,
    val isUnlinkingWallet: Boolean = false
) {

    val hasError: Boolean get() = error != null

}

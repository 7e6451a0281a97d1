/*
 * Drives an account deletion screen. It loads the current user when created and on retry, opens
 * and closes dialogs, holds the typed password, changes the auto-deletion period and deletes the
 * account. All screen state lives in one MutableStateFlow that is exposed read-only as uiState,
 * and errors are sent as snackbars through uiMessagesChannel. Each remote action first sets a
 * progress or loading flag, runs in viewModelScope, and clears that flag after success or any
 * thrown error.
 */
package com.tordero.android.settings.presentation.accountdeletion

import androidx.lifecycle.viewModelScope
import com.tordero.android.R
import com.tordero.android.auth.domain.usecase.SignOutUseCase
import com.tordero.android.core.presentation.mvvm.BaseViewModel
import com.tordero.android.core.presentation.mvvm.UiMessage
import com.tordero.android.core.presentation.mvvm.UiMessagesChannel
import com.tordero.android.core.presentation.navigation.Screens
import com.tordero.android.core.presentation.util.ResourceManager
import com.tordero.android.settings.domain.usecase.DeleteUserAccountUseCase
import com.tordero.android.settings.domain.usecase.UpdateAutoDeleteAccountPeriodUseCase
import com.tordero.android.user.domain.usecase.GetOrUpdateCurrentUserCacheUseCase
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import me.aartikov.alligator.AndroidNavigator
import org.koin.java.KoinJavaComponent

class AccountDeletionViewModel : BaseViewModel() {

    /**
     * Each dependency is fetched from Koin under a synchronized lazy delegate, so it is resolved
     * only on first access and at most once.
     */
    private val navigator by lazy(LazyThreadSafetyMode.SYNCHRONIZED) { KoinJavaComponent.get<AndroidNavigator>(AndroidNavigator::class.java) }
    private val resourceManager by lazy(LazyThreadSafetyMode.SYNCHRONIZED) { KoinJavaComponent.get<ResourceManager>(ResourceManager::class.java) }
    private val signOutUseCase: SignOutUseCase by lazy(LazyThreadSafetyMode.SYNCHRONIZED) { KoinJavaComponent.get<SignOutUseCase>(SignOutUseCase::class.java) }
    private val deleteUserAccountUseCase: DeleteUserAccountUseCase by lazy(LazyThreadSafetyMode.SYNCHRONIZED) { KoinJavaComponent.get<DeleteUserAccountUseCase>(DeleteUserAccountUseCase::class.java) }
    private val updateAutoDeleteAccountPeriodUseCase: UpdateAutoDeleteAccountPeriodUseCase by lazy(LazyThreadSafetyMode.SYNCHRONIZED) { KoinJavaComponent.get<UpdateAutoDeleteAccountPeriodUseCase>(UpdateAutoDeleteAccountPeriodUseCase::class.java) }
    private val getOrUpdateCurrentUserCacheUseCase: GetOrUpdateCurrentUserCacheUseCase by lazy(LazyThreadSafetyMode.SYNCHRONIZED) { KoinJavaComponent.get<GetOrUpdateCurrentUserCacheUseCase>(GetOrUpdateCurrentUserCacheUseCase::class.java) }

    private val _uiState = MutableStateFlow(AccountDeletionScreenState())
    val uiState: StateFlow<AccountDeletionScreenState> = _uiState.asStateFlow()

    val uiMessagesChannel = UiMessagesChannel()

    /**
     * Loading starts at construction, so initialLoading is already true before the screen first
     * collects uiState.
     */
    init {
        loadCurrentUser()
    }

    fun onClickRetry() {
        loadCurrentUser()
    }

    /**
     * The chosen dialog stays set until hideCurrentVisibleDialog runs or deleteAccount or
     * updateAutoDeleteAccountPeriod clears it.
     */
    fun setCurrentVisibleDialog(dialogType: AccountDeletionScreenState.DialogType) {
        _uiState.update { currentState ->
            currentState.copy(currentVisibleDialog = dialogType)
        }
    }

    fun hideCurrentVisibleDialog() {
        _uiState.update { currentState ->
            currentState.copy(currentVisibleDialog = null)
        }
    }

    fun onBackClicked() {
        navigator.goBack()
    }

    fun onPasswordTextChange(text: String) {
        _uiState.update { currentState ->
            currentState.copy(password = text)
        }
    }

    fun deleteAccount() {
        // The password is read before the coroutine starts, so the request uses the value at the
        // moment of the call even if the text changes afterwards.
        val password = _uiState.value.password

        _uiState.update { currentState ->
            currentState.copy(currentVisibleDialog = null, showProgressDialog = true)
        }

        viewModelScope.launch {
            try {
                // Sign-out and navigation run only if deletion returns without throwing. A failure
                // in any of these three steps shows the same delete-failed snackbar.
                deleteUserAccountUseCase(password = password)
                signOutUseCase()
                goToSignInEmailScreen()
            } catch (e: Throwable) {
                uiMessagesChannel.sendMessage(
                    UiMessage.SnackBar(
                        content = resourceManager.getString(R.string.account_deletion_failed_to_delete_account)
                    )
                )
            }

            // This line runs after success and after any caught error, so the progress dialog is
            // cleared on both paths.
            _uiState.update { currentState ->
                currentState.copy(showProgressDialog = false)
            }
        }
    }

    fun updateAutoDeleteAccountPeriod(period: Int) {
        val currentMonths = _uiState.value.autoDeletionPeriod?.months
        // No request is made if the period is still unknown, for example before the user has
        // loaded, or if it is unchanged. With a current value of 6 and a period of 6, the dialog
        // just closes.
        if (currentMonths == null || currentMonths == period) {
            hideCurrentVisibleDialog()
            return
        }

        _uiState.update { currentState ->
            currentState.copy(currentVisibleDialog = null, showProgressDialog = true)
        }

        viewModelScope.launch {
            try {
                updateAutoDeleteAccountPeriodUseCase(period = period)

                // Sync up current user cache
                val currentUser = getOrUpdateCurrentUserCacheUseCase(forceUpdate = true)

                // The shown period is taken from the refreshed user, not from the requested value,
                // so the state reflects what the refresh returned.
                _uiState.update { currentState ->
                    currentState.copy(
                        user = currentUser,
                        autoDeletionPeriod = currentUser.accountAutoDeletionPeriodMonths
                    )
                }
            } catch (e: Throwable) {
                uiMessagesChannel.sendMessage(
                    UiMessage.SnackBar(
                        content = resourceManager.getString(R.string.account_deletion_failed_to_save_data)
                    )
                )
            }

            // Like in deleteAccount, the progress flag is cleared after both success and failure.
            _uiState.update { currentState ->
                currentState.copy(showProgressDialog = false)
            }
        }
    }

    private fun goToSignInEmailScreen() {
        // Clear navigation stack and open the sign-in screen.
        requireNavigationContextChanger().setFirstNavigationContext()
        navigator.reset(Screens.SignInEmail)
    }

    private fun loadCurrentUser() {
        _uiState.update { currentState ->
            currentState.copy(initialLoading = true)
        }

        viewModelScope.launch {
            try {
                // This call uses the default arguments, unlike the forced refresh after a period
                // change.
                val currentUser = getOrUpdateCurrentUserCacheUseCase.invoke()

                _uiState.update { currentState ->
                    currentState.copy(
                        user = currentUser,
                        autoDeletionPeriod = currentUser.accountAutoDeletionPeriodMonths
                    )
                }
            } catch (e: Throwable) {
                uiMessagesChannel.sendMessage(
                    UiMessage.SnackBar(
                        content = resourceManager.getString(R.string.default_error)
                    )
                )
            }

            // initialLoading is cleared whether or not the load threw, so onClickRetry can start a
            // new load from a settled state.
            _uiState.update { currentState ->
                currentState.copy(initialLoading = false)
            }
        }
    }
}

/*
 * Works out which profile screen a link should open, navigates there, and publishes loading and
 * error through uiState. Construction and onRetryClick both call redirect(), which runs one
 * coroutine at a time. A username is first looked up to tell a user from a group. A user, like a
 * numeric id, is then compared with the cached current user to choose MyProfile or Profile2.
 */
package com.tordero.android.user.presentation.profileredirect

import androidx.lifecycle.viewModelScope

import com.tordero.android.core.presentation.model.toErrorUiModel
import com.tordero.android.core.presentation.mvvm.BaseViewModel
import com.tordero.android.core.presentation.navigation.Screens
import com.tordero.android.user.domain.model.ProfileLookupInfo
import com.tordero.android.user.domain.model.UserId
import com.tordero.android.user.domain.usecase.GetOrUpdateCurrentUserCacheUseCase
import com.tordero.android.user.domain.usecase.LookUpProfileInfoForUsernameUseCase

import kotlin.LazyThreadSafetyMode

import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

import me.aartikov.alligator.AndroidNavigator

import org.koin.java.KoinJavaComponent

class ProfileRedirectViewModel(val args: Screens.ProfileRedirect) : BaseViewModel() {

    /**
     * Resolved from Koin on first use; SYNCHRONIZED runs each initializer at most once.
     */
    private val navigator by lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
        KoinJavaComponent.get<AndroidNavigator>(AndroidNavigator::class.java)
    }
    private val getOrUpdateCurrentUserCacheUseCase by lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
        KoinJavaComponent.get<GetOrUpdateCurrentUserCacheUseCase>(GetOrUpdateCurrentUserCacheUseCase::class.java)
    }
    private val lookUpProfileInfoForUsernameUseCase by lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
        KoinJavaComponent.get<LookUpProfileInfoForUsernameUseCase>(LookUpProfileInfoForUsernameUseCase::class.java)
    }

    private val _uiState = MutableStateFlow(ProfileRedirectState())
    val uiState: StateFlow<ProfileRedirectState> = _uiState.asStateFlow()

    private var redirectJob: Job? = null

    init {
        redirect()
    }

    fun onRetryClick() {
        redirect()
    }

    private fun redirect() {
        // A retry tapped while a redirect is still running is dropped rather than starting a
        // parallel one.
        if (redirectJob?.isActive == true) return

        // The previous error is cleared so the screen shows only loading during the new attempt.
        _uiState.update {
            it.copy(
                loading = true,
                error = null,
            )
        }

        redirectJob = viewModelScope.launch {
            runCatching {
                when (val userId = args.userId) {
                    is UserId.Username -> {
                        handleUsernameRedirect(userId.value)
                    }
                    is UserId.NumericId -> {
                        handleUserRedirect(userId)
                    }
                }
            }.onFailure { e ->
                _uiState.update {
                    // Any exception from the lookup, the cache or navigation lands here; loading
                    // stays true until the step below.
                    it.copy(
                        error = e.toErrorUiModel(),
                    )
                }
            }

            // Runs after both success and failure, so loading ends false while a recorded error is
            // kept.
            _uiState.update {
                it.copy(
                    loading = false,
                )
            }

            redirectJob = null
        }
    }

    private suspend fun handleUsernameRedirect(username: String) {
        val lookupInfo = lookUpProfileInfoForUsernameUseCase(username)

        // Any other profile type matches no branch, so loading ends with neither navigation nor an
        // error.
        when (lookupInfo.profileType) {
            ProfileLookupInfo.ProfileType.User -> handleUserRedirect(UserId.Username(username))
            ProfileLookupInfo.ProfileType.Group -> handleGroupRedirect(username)
            else -> {}
        }
    }

    private suspend fun handleUserRedirect(userId: UserId) {
        val myProfile = getOrUpdateCurrentUserCacheUseCase()

        // For example, NumericId 42 with a cached user id of 42 gives isMe true and opens
        // MyProfile(42); NumericId 7 opens Profile2.
        val isMe = when (userId) {
            is UserId.NumericId -> myProfile.id == userId.value
            is UserId.Username -> myProfile.username == userId.value
        }

        if (isMe) {
            navigator.replace(Screens.MyProfile(myProfile.id))
        } else {
            navigator.replace(Screens.Profile2(args.userId))
        }
    }

    private fun handleGroupRedirect(username: String) {
        // A group does not open a profile screen: its username is placed in the Browser screen's
        // address.
        navigator.goForward(Screens.Browser("https://profiles.example/$username"))
        navigator.goBack()
    }
}

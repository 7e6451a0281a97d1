/*
 * Picks the app's first screen when the view model is created, by checking whether the user is
 * logged in and resetting navigation to match.
 */
package com.tordero.android.splash.presentation

import androidx.lifecycle.viewModelScope
import com.tordero.android.auth.domain.usecase.IsUserLoggedInUseCase
import com.tordero.android.core.presentation.mvvm.BaseViewModel
import com.tordero.android.core.presentation.navigation.Screens
import kotlinx.coroutines.launch
import me.aartikov.alligator.AndroidNavigator

class SplashViewModel(
    private val navigator: AndroidNavigator,
    private val isUserLoggedInUseCase: IsUserLoggedInUseCase
) : BaseViewModel() {

    init {
        // Runs in viewModelScope, so the check is cancelled if the view model is cleared before it
        // finishes.
        viewModelScope.launch {
            if (isUserLoggedInUseCase()) {
                navigator.reset(Screens.MainTabNavigationController)
            } else {
                navigator.reset(Screens.SignInEmail)
            }
        }
    }

}

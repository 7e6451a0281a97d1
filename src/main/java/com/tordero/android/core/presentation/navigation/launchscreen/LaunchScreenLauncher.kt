/*
 * Opens a launch screen in three steps: it may first reset the back stack based on login state,
 * then it picks a navigation context, then it navigates forward.
 */
package com.tordero.android.core.presentation.navigation.launchscreen

import com.tordero.android.auth.domain.usecase.IsUserLoggedInUseCase
import com.tordero.android.core.presentation.navigation.Screens
import com.tordero.android.core.presentation.navigation.global.NavigationContextChanger

import me.aartikov.alligator.AndroidNavigator

class LaunchScreenLauncher(
    private val isUserLoggedInUseCase: IsUserLoggedInUseCase
) {
    fun launch(screen: LaunchScreen,
               createParent: Boolean,
               navigator: AndroidNavigator,
               navigationContextChanger: NavigationContextChanger) {

        val isLoggedIn = isUserLoggedInUseCase()

        // When createParent is true, the stack is reset to the main tabs if the user is logged in,
        // and to email sign-in otherwise, before the target is pushed.
        if (createParent) {
            if (isLoggedIn) {
                navigator.reset(Screens.MainTabNavigationController)
            } else {
                navigator.reset(Screens.SignInEmail)
            }
        }

        // An auth-guarded screen is dropped for a logged-out user, which leaves only the sign-in
        // reset, if there was one.
        if (screen.isAuthGuarded && !isLoggedIn) return

        if (screen.showInRootNavigationContext) {
            navigationContextChanger.setFirstNavigationContext()
        } else {
            navigationContextChanger.defaultNavigationContext()
        }

        navigator.goForward(screen)
    }
}

/*
 * A base registry that adds the four generic navigation controller screens: the plain and web view
 * controllers as fragments, the bottom-dialog and dialog controllers as dialog fragments. It
 * registers nothing on its own; a subclass must call registerNavigationControllers, as
 * AppNavigationFactory does in its constructor.
 */
package com.tordero.android.core.presentation.navigation

import com.tordero.android.core.presentation.navigation.fragment_controllers.BottomDialogNavigationControllerScreen
import com.tordero.android.core.presentation.navigation.fragment_controllers.DialogNavigationControllerScreen
import com.tordero.android.core.presentation.navigation.fragment_controllers.NavigationControllerBottomDialog
import com.tordero.android.core.presentation.navigation.fragment_controllers.NavigationControllerDialog
import com.tordero.android.core.presentation.navigation.fragment_controllers.NavigationControllerFragment
import com.tordero.android.core.presentation.navigation.fragment_controllers.NavigationControllerScreen
import com.tordero.android.core.presentation.navigation.fragment_controllers.WebViewControllerScreen
import com.tordero.android.core.presentation.navigation.fragment_controllers.WebViewNavigationControllerFragment

import me.aartikov.alligator.navigationfactories.RegistryNavigationFactory

open class ControllersNavigationFactory : RegistryNavigationFactory() {

    /**
     * Public and never called in this class, so the controller screens exist in the registry only
     * after a subclass calls it.
     */
    fun registerNavigationControllers() {
        registerFragment(NavigationControllerScreen::class.java, NavigationControllerFragment::class.java)
        registerFragment(
            WebViewControllerScreen::class.java,
            WebViewNavigationControllerFragment::class.java
        )
        // Both dialog controller screens go through registerDialogFragment, whose parameter type
        // requires DialogFragment subclasses.
        registerDialogFragment(
            BottomDialogNavigationControllerScreen::class.java,
            NavigationControllerBottomDialog::class.java
        )
        registerDialogFragment(
            DialogNavigationControllerScreen::class.java,
            NavigationControllerDialog::class.java
        )
    }
}

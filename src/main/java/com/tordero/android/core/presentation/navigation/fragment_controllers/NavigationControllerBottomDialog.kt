/*
 * A bottom-sheet dialog fragment that hosts its own fragment stack. On first creation it reads its
 * screen, binds itself as the navigation context and fills its container. Back and up navigation
 * go through the fragment navigator of whatever context the global navigator holds at call time.
 * On destroy it tells the activity, if it listens for dismissals, that the dialog was dismissed.
 */
package com.tordero.android.core.presentation.navigation.fragment_controllers

import android.content.DialogInterface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.tordero.android.R
import com.tordero.android.core.presentation.extension.requireNavigationContextChanger
import com.tordero.android.core.presentation.navigation.controllers.NavigationControllerContract
import com.tordero.android.core.presentation.navigation.global.GlobalNavigator
import me.aartikov.alligator.AndroidNavigator
import me.aartikov.alligator.Screen
import me.aartikov.alligator.ScreenResolver
import me.aartikov.alligator.animations.AnimationData
import me.aartikov.alligator.navigators.FragmentNavigator

/**
 * A navigation stack inside a bottom sheet: bound as the navigation context when it is first created,
 * so the screens of its [BottomDialogNavigationControllerScreen], or the next ones opened, go into its container.
 */
open class NavigationControllerBottomDialog : BottomSheetDialogFragment(), NavigationControllerContract {

    /**
     * All navigation goes through the app-wide navigator, so fragmentNavigator follows whichever
     * context is bound at call time, not necessarily this dialog.
     */
    private val navigator: AndroidNavigator
        get() = GlobalNavigator

    private val fragmentNavigator: FragmentNavigator?
        get() = navigator.navigationContext?.fragmentNavigator

    private val screenResolver: ScreenResolver
        get() = navigator.screenResolver

    override val containerId: Int = R.id.fragment_container

    /**
     * Also false when no context is bound, not only when the stack is at its root.
     */
    override fun canGoBack(): Boolean = fragmentNavigator?.canGoBack() == true

    override fun onNavigationUp(animationData: AnimationData?) {
        // Rebinding first makes goBack pop this dialog's stack even if another context was bound
        // since.
        requireNavigationContextChanger().setNavigationContext(this)
        fragmentNavigator?.goBack(null, animationData)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(R.layout.fragment_container, container, false)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // The first screen resets the stack, the following ones are pushed on top of it
        if (savedInstanceState == null) {
            // A screen of another type, or null screens, gives an empty list: the context is still
            // bound but nothing is shown.
            val screens = (screenResolver.getScreen<Screen>(this) as? BottomDialogNavigationControllerScreen)?.screens.orEmpty()
            // Bound before the loop so reset and goForward place their fragments in this dialog's
            // container.
            requireNavigationContextChanger().setNavigationContext(this)
            screens.forEachIndexed { i, screen ->
                if (i == 0) navigator.reset(screen) else navigator.goForward(screen)
            }
        }
    }

    override fun onDestroy() {
        (activity as? DialogInterface.OnDismissListener)?.onDismiss(dialog)
        super.onDestroy()
    }
}

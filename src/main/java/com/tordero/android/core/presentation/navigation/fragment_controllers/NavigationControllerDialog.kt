package com.tordero.android.core.presentation.navigation.fragment_controllers

import android.app.Dialog
import android.content.DialogInterface
import android.os.Bundle
import android.view.ViewGroup
import androidx.fragment.app.DialogFragment
import com.tordero.android.R
import com.tordero.android.core.presentation.extension.requireNavigationContextChanger
import com.tordero.android.core.presentation.navigation.controllers.NavigationControllerContract
import com.tordero.android.core.presentation.navigation.global.GlobalNavigator
import me.aartikov.alligator.AndroidNavigator
import me.aartikov.alligator.ScreenResolver
import me.aartikov.alligator.animations.AnimationData
import me.aartikov.alligator.navigators.FragmentNavigator

open class NavigationControllerDialog : DialogFragment(R.layout.fragment_container), NavigationControllerContract {

    /**
     * Resolved lazily on first use; the cast throws if this fragment's screen is not a
     * DialogNavigationControllerScreen.
     */
    private val args by lazy { screenResolver.getScreen(this) as DialogNavigationControllerScreen }

    private val navigator: AndroidNavigator
        get() = GlobalNavigator as AndroidNavigator

    private val fragmentNavigator: FragmentNavigator?
        get() = navigator.navigationContext?.fragmentNavigator

    private val screenResolver: ScreenResolver
        get() = navigator.screenResolver

    override val containerId: Int = R.id.fragment_container

    override fun canGoBack(): Boolean {
        // With no navigation context or fragment navigator, this reports that it cannot go back.
        return fragmentNavigator?.canGoBack() == true
    }

    override fun onNavigationUp(animationData: AnimationData?) {
        // The context is switched first so goBack acts on this dialog's fragment stack.
        requireNavigationContextChanger().setNavigationContext(this)
        fragmentNavigator?.goBack(null, null)
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        return object : Dialog(requireContext(), theme) {

            override fun onBackPressed() {
                // Back is passed to the activity instead of the dialog's default cancel.
                requireActivity().onBackPressed()
            }
        }.apply {
            setCanceledOnTouchOutside(args.canceledOnTouchOutside)
        }
    }

    /**
     * The dialog window wraps its content and its theme gives it no minimum width, so a screen
     * whose layout has no width of its own (the confirmation's match-parent views) would shrink to
     * its icon: the window takes the screen's width instead.
     */
    override fun onStart() {
        super.onStart()
        dialog?.window?.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // The first screen resets the stack, the following ones are pushed on top of it
        if (savedInstanceState == null) {
            // Skipped on restore. The context is set before reset/goForward so the screens open
            // inside this dialog.
            requireNavigationContextChanger().setNavigationContext(this)
            args.screens.forEachIndexed { i, screen ->
                if (i == 0) {
                    navigator.reset(screen)
                } else {
                    navigator.goForward(screen)
                }
            }
        }
    }

    /**
     * Tells the activity, if it listens, that this dialog went away.
     */
    override fun onDestroy() {
        (activity as? DialogInterface.OnDismissListener)?.onDismiss(dialog)
        super.onDestroy()
    }
}

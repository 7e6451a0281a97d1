/*
 * Runs the main tab area, a bottom navigation bar whose menu taps go to the base tab controller
 * and which can be faded in or hidden through ResultBus events. An observer id, restored from
 * saved state when present, keys the ResultBus listeners added in onViewCreated and removed in
 * onDestroyView. When a screen switches, the matching menu item is checked. Transitions to or from
 * TordeRoNavController use the default animation.
 */
package com.tordero.android.core.presentation.navigation.fragment_controllers

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.os.Bundle
import android.view.View

import by.kirich1409.viewbindingdelegate.viewBinding

import com.tordero.android.R
import com.tordero.android.core.domain.util.ResultBus
import com.tordero.android.core.presentation.navigation.Screens
import com.tordero.android.core.presentation.navigation.controllers.TabScreen
import com.tordero.android.databinding.FragmentMainTabNavigationControllerBinding

import me.aartikov.alligator.Screen
import me.aartikov.alligator.animations.AnimationData
import me.aartikov.alligator.animations.TransitionAnimation

class MainTabNavigationControllerFragment :
    TabNavigationControllerFragment(R.layout.fragment_main_tab_navigation_controller) {

    private val binding by viewBinding(FragmentMainTabNavigationControllerBinding::bind)

    /**
     * Key for this fragment's ResultBus listeners; it is saved in onSaveInstanceState so a
     * recreated fragment reuses the same key.
     */
    private var idObserver = INCORRECT_ID_OBSERVER

    override val containerId: Int get() = R.id.main_tab_container

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        idObserver = savedInstanceState?.getInt(ID_OBSERVER_KEY, INCORRECT_ID_OBSERVER)
            ?: INCORRECT_ID_OBSERVER
        // A fresh instance has no saved id, so its hashCode becomes the key.
        if (idObserver == INCORRECT_ID_OBSERVER) idObserver = this.hashCode()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        binding.apply {
            ResultBus.setEventListener<Any?>(idObserver, ResultBus.Event.SHOW_BOTTOM_NAVIGATION) {
                mainTabController.apply {
                    // Runs only when the bar is hidden, so repeated show events do not restart the
                    // fade.
                    if (visibility != View.VISIBLE) {
                        // Starting at alpha 0 makes the 200 ms fade to 1 visible once the bar is
                        // shown.
                        alpha = 0f
                        visibility = View.VISIBLE
                        animate().setDuration(200).alpha(1f)
                            .setListener(object : AnimatorListenerAdapter() {
                                override fun onAnimationEnd(animation: Animator) {
                                    super.onAnimationEnd(animation)
                                    visibility = View.VISIBLE
                                }
                            })
                    }
                }
            }
            ResultBus.setEventListener<Any?>(idObserver, ResultBus.Event.HIDE_BOTTOM_NAVIGATION) {
                mainTabController.apply {
                    // Hiding is immediate, with no animation.
                    visibility = View.GONE
                }
            }

            mainTabController.apply {
                // Clearing first stops a recreated view from holding the menu items twice.
                menu.clear()
                inflateMenu(menuId)
                itemIconTintList = null
                setOnItemSelectedListener {
                    onItemSelected(it)
                    // Returning true tells the bar to show the tapped item as selected.
                    true
                }
            }
        }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        outState.putInt(ID_OBSERVER_KEY, idObserver)
        super.onSaveInstanceState(outState)
    }

    override fun onSwitchScreen(screenFrom: TabScreen?, screenTo: TabScreen) {
        super.onSwitchScreen(screenFrom, screenTo)
        binding.mainTabController.apply {
            // Keeps the bar's checked item in step when the switch is made in code rather than by
            // a tap.
            menu.findItem(screenTo.idTab).isChecked = true
        }
    }

    override fun getAnimation(
        screenFrom: Screen,
        screenTo: Screen,
        animationData: AnimationData?
    ): TransitionAnimation {
        // Any switch to or from TordeRoNavController uses the default animation.
        return if (screenFrom is Screens.TordeRoNavController || screenTo is Screens.TordeRoNavController)
            TransitionAnimation.DEFAULT
        else
            super.getAnimation(screenFrom, screenTo, animationData)
    }

    override fun onDestroyView() {
        // Listeners are removed before the view goes away, so later events do not touch a released
        // binding.
        ResultBus.removeEventListeners(idObserver)
        super.onDestroyView()
    }

    private companion object {

        private const val ID_OBSERVER_KEY: String = "id_observer_key"
        /**
         * Marks that no id was restored.
         */
        private const val INCORRECT_ID_OBSERVER: Int = -1
    }
}

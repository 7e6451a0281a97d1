/*
 * Applies a fixed visibility to a view only when its animation ends, so the view stays shown while
 * animating; false sets GONE.
 */
package com.tordero.android.feed.presentation.feed.delegate

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.view.View
import androidx.core.view.isVisible

class IsVisibleWithAnimationListener(
    private val view: View,
    private val isVisible: Boolean
) : AnimatorListenerAdapter() {

    override fun onAnimationEnd(animation: Animator) {
        super.onAnimationEnd(animation)
        view.isVisible = isVisible
    }

}

/*
 * Gives a view its target visibility at the end of an animation.
 */
package com.tordero.android.feed.presentation.feed.delegate

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.view.View
import androidx.core.view.isVisible

class VisibilityAnimatorListener3(
    private val view: View,
    private val isVisible: Boolean,
) : AnimatorListenerAdapter() {

    override fun onAnimationEnd(animation: Animator) {
        super.onAnimationEnd(animation)
        // Also runs after a cancel, so true always ends as VISIBLE and false as GONE.
        view.isVisible = isVisible
    }
}

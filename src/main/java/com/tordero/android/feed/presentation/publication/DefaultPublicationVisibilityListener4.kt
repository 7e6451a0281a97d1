/*
 * Animator listener that sets the given view to visible or gone once its animation has ended,
 * whether it finished or was cancelled.
 */
package com.tordero.android.feed.presentation.publication

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.view.View
import androidx.core.view.isVisible

class DefaultPublicationVisibilityListener4(
    private val view: View,
    private val isVisible: Boolean,
) : AnimatorListenerAdapter() {

    override fun onAnimationEnd(animation: Animator) {
        super.onAnimationEnd(animation)
        // A false value maps to GONE, which frees the view's layout space.
        view.isVisible = isVisible
    }
}

/*
 * Padding helpers that replace one or two sides and keep the rest, plus an alpha fade that shows
 * or hides a view. Here start and end map to the absolute left and right padding.
 */
package com.tordero.android.core.presentation.extension

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.view.View

fun View.setPaddingStart(padding: Int) = setPadding(padding, paddingTop, paddingRight, paddingBottom)

fun View.setPaddingTop(padding: Int) = setPadding(paddingLeft, padding, paddingRight, paddingBottom)

fun View.setPaddingEnd(padding: Int) = setPadding(paddingLeft, paddingTop, padding, paddingBottom)

fun View.setPaddingBottom(padding: Int) = setPadding(paddingLeft, paddingTop, paddingRight, padding)

fun View.setPaddingHorizontal(padding: Int) = setPadding(padding, paddingTop, padding, paddingBottom)

fun View.setPaddingVertical(padding: Int) = setPadding(paddingLeft, padding, paddingRight, padding)

fun View.isVisibleWithAnimation(
    isVisible: Boolean,
    duration: Long = 300,
    doAfterAnimation: () -> Unit = {}
) {
    // The call returns early when the view is already in the target state; a view still fading
    // out does not count as shown. doAfterAnimation is then not called.
    if (isVisible == (this.visibility == View.VISIBLE) && (!isVisible || alpha == 1f)) return
    // The listener is dropped before cancel so that an earlier fade's onAnimationEnd cannot run.
    // Otherwise that callback could set GONE after this new fade starts.
    animate().setListener(null).cancel()
    alpha = if (isVisible) 0f else 1f
    // The view stays VISIBLE during a fade-out too, so it is drawn while alpha falls. GONE is set
    // only in onAnimationEnd.
    visibility = View.VISIBLE
    animate()
        .setDuration(duration)
        .alpha(if (isVisible) 1f else 0f)
        .setListener(object : AnimatorListenerAdapter() {
            override fun onAnimationEnd(animation: Animator) {
                super.onAnimationEnd(animation)
                visibility = if (isVisible) View.VISIBLE else View.GONE
                doAfterAnimation()
            }
        })
}

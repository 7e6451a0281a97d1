// Stand-in for me.aartikov.alligator.animations.TransitionAnimation (Alligator navigation library,
// not served here): an enter/exit animation pair applied to a fragment transaction or activity start.
package me.aartikov.alligator.animations

import android.app.Activity
import androidx.annotation.AnimRes
import androidx.annotation.AnimatorRes

class TransitionAnimation(
    @AnimRes @AnimatorRes val enterAnimation: Int,
    @AnimRes @AnimatorRes val exitAnimation: Int
) {

    /** Applied after startActivity / finish; DEFAULT leaves the system animation. */
    @Suppress("DEPRECATION")
    internal fun applyToActivity(activity: Activity) {
        if (this !== DEFAULT) activity.overridePendingTransition(enterAnimation, exitAnimation)
    }

    companion object {
        /** No custom animation: the fragment manager's / system's own. */
        val DEFAULT = TransitionAnimation(0, 0)
    }
}

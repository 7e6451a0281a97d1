// Stand-in for me.aartikov.alligator.ScreenResolver (Alligator navigation library, not served here):
// gives a fragment back the screen object it was opened for (kept in its arguments by the navigator).
package me.aartikov.alligator

import android.content.Intent
import android.os.Bundle
import android.os.Parcelable
import androidx.fragment.app.Fragment
import java.io.Serializable

class ScreenResolver {

    @Suppress("UNCHECKED_CAST")
    fun <S : Screen> getScreen(fragment: Fragment): S =
        screenOf(fragment) as S?
            ?: throw IllegalStateException("${fragment.javaClass.name} was not opened for a screen")
}

private const val KEY_SCREEN = "me.aartikov.alligator.KEY_SCREEN"

internal fun screenOf(fragment: Fragment?): Screen? {
    @Suppress("DEPRECATION")
    return fragment?.arguments?.get(KEY_SCREEN) as? Screen
}

internal fun Screen.toArguments(): Bundle = Bundle().also { bundle ->
    when (this) {
        is Parcelable -> bundle.putParcelable(KEY_SCREEN, this)
        is Serializable -> bundle.putSerializable(KEY_SCREEN, this)
        else -> throw IllegalArgumentException("${javaClass.name} is neither Serializable nor Parcelable")
    }
}

internal fun Intent.putScreen(screen: Screen): Intent = putExtras(screen.toArguments())

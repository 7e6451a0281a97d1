/*
 * Helpers that let a fragment reach its hosting activity: casts to interfaces the activity is
 * expected to implement, configuration-change checks, and window-flag, orientation and inset
 * control applied to the activity's window.
 */
package com.tordero.android.core.presentation.extension

import android.content.pm.ActivityInfo
import android.view.WindowManager
import androidx.appcompat.app.AppCompatActivity
import androidx.core.view.WindowCompat
import androidx.core.view.WindowInsetsControllerCompat
import androidx.fragment.app.Fragment
import com.tordero.android.core.presentation.navigation.global.NavigationContextChanger
import com.tordero.android.core.presentation.navigation.global.OnNavigationUpProvider
import com.tordero.android.core.presentation.util.StatusBarChanger

/**
 * Throws if the fragment is detached or if the activity is not of that type; the next three
 * helpers follow the same rule.
 */
fun Fragment.requireAppCompatActivity() = requireActivity() as AppCompatActivity

fun Fragment.requireNavigationUpProvider() = requireActivity() as OnNavigationUpProvider

fun Fragment.requireNavigationContextChanger() = requireActivity() as NavigationContextChanger

fun Fragment.requireStatusBarChanger() = requireActivity() as StatusBarChanger

/**
 * False when the fragment is detached, because a null activity never equals true.
 */
val Fragment.isChangingConfigurations: Boolean
    get() = activity?.isChangingConfigurations == true

val Fragment.isNotChangingConfigurations: Boolean
    get() = isChangingConfigurations.not()

/**
 * Unlike requireStatusBarChanger, this gives null instead of throwing when there is no activity or
 * it lacks the interface.
 */
val Fragment.statusBarChanger: StatusBarChanger?
    get() = activity as? StatusBarChanger

fun Fragment.setKeepScreenOnFlag() {
    activity?.window?.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
}

fun Fragment.clearKeepScreenOnFlag() {
    activity?.window?.clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
}

fun Fragment.setRequestedOrientation(orientation: Int) {
    activity?.requestedOrientation = orientation
}

fun Fragment.resetRequestedOrientation() {
    activity?.requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED
}

/**
 * LOCKED keeps whatever orientation is current; resetRequestedOrientation releases it again.
 */
fun Fragment.lockCurrentOrientation() {
    activity?.requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_LOCKED
}

/**
 * Null when the fragment has no activity or that activity has no window.
 */
fun Fragment.getWindowInsetsController(): WindowInsetsControllerCompat? {
    val window = activity?.window ?: return null
    return WindowCompat.getInsetsController(window, window.decorView)
}

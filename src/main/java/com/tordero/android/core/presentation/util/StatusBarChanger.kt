/*
 * Lets a caller ask its host to recolour the status bar.
 */
package com.tordero.android.core.presentation.util

interface StatusBarChanger {
  fun changeStatusBarColor(idColor: Int)
}

/*
 * Keeps the app theme choice stored under the preference key theme_name, cached in memory and
 * published as a StateFlow, and tells registered listeners when it changes. A stored name equal to
 * Light or Night selects that theme; any other value, including none, means System.
 * applySelectedTheme turns the current choice into the AppCompat default night mode.
 */
package com.tordero.android.core.presentation.util

import androidx.appcompat.app.AppCompatDelegate
import com.chibatching.kotpref.KotprefModel
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow

object ThemeHelper {

  private object ThemePrefs : KotprefModel() {
    var name by stringPref(key = "theme_name")
  }

  /**
   * Must stay declared above the flow, whose initial value reads this cache.
   */
  private var themeNameCache = ThemePrefs.name

  private val _selectedAppThemeFlow = MutableStateFlow(getSelectedAppTheme())
  val selectedAppThemeFlow: StateFlow<AppTheme> = _selectedAppThemeFlow

  private val switchListeners by lazy { mutableListOf<OnSwitchListener>() }

  fun getSelectedAppTheme() : AppTheme {
    return if (themeNameCache == AppTheme.Light.name)
      AppTheme.Light
    else if (themeNameCache == AppTheme.Night.name)
      AppTheme.Night
    else
      AppTheme.System
  }

  fun subscribe(listener: OnSwitchListener) = switchListeners.add(listener)

  fun unsubscribe(listener: OnSwitchListener) = switchListeners.remove(listener)

  fun switchOn(appTheme: AppTheme) {
    ThemePrefs.name = appTheme.name
    themeNameCache = appTheme.name
    _selectedAppThemeFlow.value = getSelectedAppTheme()
    // Iterates over a copy, so a listener may unsubscribe while it is being notified.
    switchListeners.toList().forEach { it.onSwitchTheme(appTheme) }
  }

  fun applySelectedTheme() {
    val selectedMode = getSelectedAppTheme()
    if (selectedMode == AppTheme.Light) {
      AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_NO)
    } else if (selectedMode == AppTheme.Night) {
      AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_YES)
    } else if (selectedMode == AppTheme.System) {
      AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_FOLLOW_SYSTEM)
    }
  }

  interface OnSwitchListener {
    fun onSwitchTheme(appTheme: AppTheme)
  }
}

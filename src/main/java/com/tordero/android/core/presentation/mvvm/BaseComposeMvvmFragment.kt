/*
 * Hosts a Compose screen in a fragment: onCreateView returns a ComposeView that renders the
 * subclass's ComposeContent inside AppActivityProvider and, by default, DefaultTordeRoTheme.
 * Subclasses build their UI only in ComposeContent, because the view-based setupView hook is
 * closed off. The status bar color is switched on resume and switched back on pause.
 */
package com.tordero.android.core.presentation.mvvm

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.runtime.Composable
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.ViewCompositionStrategy
import com.tordero.android.R
import com.tordero.android.core.presentation.extension.statusBarChanger
import com.tordero.android.core.presentation.theme.DefaultTordeRoTheme
import com.tordero.android.core.presentation.util.AppActivityProvider

abstract class BaseComposeMvvmFragment : BaseMvvmFragment() {

    open val useDefaultTheme: Boolean = true

    @Composable
    abstract fun ComposeContent()

    /**
     * Final and empty, so no subclass can add view-based setup alongside the Compose content.
     */
    final override fun setupView(view: View) {
        return
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        val ctx = requireContext()

        return ComposeView(ctx).apply {
            // Disposal follows the view tree's lifecycle, so the composition ends with the
            // fragment's view and not merely when the view is detached from the window.
            setViewCompositionStrategy(
                ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed,
            )
            setContent {
                AppActivityProvider {
                    // A subclass that sets useDefaultTheme to false gets ComposeContent without
                    // DefaultTordeRoTheme.
                    if (useDefaultTheme) {
                        DefaultTordeRoTheme {
                            ComposeContent()
                        }
                    } else {
                        ComposeContent()
                    }
                }
            }
        }
    }

    override fun onResume() {
        super.onResume()
        // With a null statusBarChanger the color stays unchanged.
        statusBarChanger?.changeStatusBarColor(R.color.surface)
    }

    override fun onPause() {
        super.onPause()
        statusBarChanger?.changeStatusBarColor(R.color.screens_pos_neg_bg)
    }
}

/*
 * Shows Compose content inside a full-screen dialog fragment with no frame. onCreate sets the
 * style and theme, and onCreateDialog then passes that theme to the custom dialog. onCreateView
 * builds a ComposeView that wraps the subclass's ComposeContent in the activity provider and the
 * app theme. Subclasses only supply ComposeContent.
 */
package com.tordero.android.core.presentation.mvvm

import android.app.Dialog
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AppCompatDialogFragment
import androidx.compose.runtime.Composable
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.ViewCompositionStrategy
import com.tordero.android.R
import com.tordero.android.core.presentation.theme.DefaultTordeRoTheme
import com.tordero.android.core.presentation.util.AppActivityProvider

/**
 * Экран на Compose внутри [ComposeEmptyHostFragmentDialog].
 */
abstract class BaseComposeFullScreenHostFragment : AppCompatDialogFragment() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Has to run before the dialog is created, because onCreateDialog reads the theme set
        // here.
        setStyle(STYLE_NO_FRAME, R.style.ComposeFullScreenHostFragmentDialogTheme)
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog =
        ComposeEmptyHostFragmentDialog(
            requireContext(),
            theme,
        )

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        val composeView = ComposeView(requireContext())
        // Ties disposal to the destruction of the view tree lifecycle rather than to detaching the
        // view.
        composeView.setViewCompositionStrategy(
            ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed,
        )
        composeView.setContent {
            AppActivityProvider {
                DefaultTordeRoTheme {
                    ComposeContent()
                }
            }
        }
        return composeView
    }

    @Composable
    abstract fun ComposeContent()
}

package com.tordero.android.feed.presentation.publication2

import androidx.compose.runtime.Composable
import com.tordero.android.core.presentation.mvvm.BaseComposeMvvmFragment
import com.tordero.android.core.presentation.navigation.Screens
import kotlin.LazyThreadSafetyMode
import me.aartikov.alligator.ScreenResolver
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.parameter.parametersOf
import org.koin.java.KoinJavaComponent

class Publication2Fragment : BaseComposeMvvmFragment() {

    /**
     * Looked up in the global Koin context on first use, not when the fragment is constructed.
     */
    private val screenResolver: ScreenResolver by lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
        KoinJavaComponent.get<ScreenResolver>(ScreenResolver::class.java)
    }

    private val args: Screens.Publication2 by lazy {
        // Throws ClassCastException if this fragment was opened for any screen type other than
        // Publication2.
        screenResolver.getScreen(this) as Screens.Publication2
    }

    /**
     * Args are resolved only when the view model is first created, and passed to its definition as
     * the single parameter.
     */
    override val viewModel: Publication2ViewModel by viewModel {
        parametersOf(args)
    }

    @Composable
    override fun ComposeContent() {
        PublicationScreen(
            viewModel = viewModel,
            args = args
        )
    }
}

package com.tordero.android.user.presentation.myprofile.coverpicker

import androidx.compose.runtime.Composable
import com.tordero.android.core.presentation.mvvm.BaseComposeMvvmFragment
import com.tordero.android.core.presentation.navigation.Screens
import me.aartikov.alligator.ScreenResolver
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.parameter.parametersOf
import org.koin.java.KoinJavaComponent

class CoverPickerFragment : BaseComposeMvvmFragment() {
    private val screenResolver: ScreenResolver by lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
        KoinJavaComponent.get<ScreenResolver>(ScreenResolver::class.java)
    }
    /**
     * Resolved lazily on first use; the cast throws if this fragment was opened for any screen
     * other than CoverPicker.
     */
    private val args by lazy { screenResolver.getScreen(this) as Screens.CoverPicker }

    /**
     * Creating the view model first resolves args.
     */
    override val viewModel by viewModel<CoverPickerViewModel> { parametersOf(args) }

    @Composable
    override fun ComposeContent() {
        CoverPickerScreen(viewModel)
    }
}

package com.tordero.android.muvi.presentation.creation

import androidx.compose.runtime.Composable
import com.tordero.android.core.presentation.mvvm.BaseComposeMvvmFragment
import com.tordero.android.core.presentation.navigation.Screens
import me.aartikov.alligator.ScreenResolver
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.parameter.parametersOf
import org.koin.java.KoinJavaComponent

/**
 * Reads its screen arguments from this fragment and hands them to Koin when the view model is
 * built.
 */
class NewMuviPublishFragment : BaseComposeMvvmFragment<NewMuviPublishViewModel>() {

    private val screenResolver by lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
        KoinJavaComponent.get<ScreenResolver>(ScreenResolver::class.java)
    }

    /**
     * Lazy, so the screen is read from this fragment only on first use, not at construction.
     */
    private val screenArgs by lazy {
        screenResolver.getScreen<Screens.NewMuviPublish>(this@NewMuviPublishFragment)
    }

    /**
     * The parameters lambda runs only when the view model is first created, so the screen is
     * resolved then.
     */
    override val viewModel by viewModel<NewMuviPublishViewModel> { parametersOf(screenArgs) }

    @Composable
    override fun ComposeContent() {
        NewMuviPublishScreen(viewModel)
    }
}

package com.tordero.android.user.presentation.profile

import androidx.compose.runtime.Composable

import com.tordero.android.core.presentation.mvvm.BaseComposeMvvmFragment
import com.tordero.android.core.presentation.navigation.Screens

import me.aartikov.alligator.ScreenResolver

import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.parameter.parametersOf

class Profile2Fragment : BaseComposeMvvmFragment() {

    private val screenResolver: ScreenResolver by inject()
    /**
     * Read on first use; the cast throws if this fragment was opened for a screen other than
     * Profile2.
     */
    private val args: Screens.Profile2 by lazy { screenResolver.getScreen(this) as Screens.Profile2 }

    /**
     * Koin parameters carry the screen arguments into the view model.
     */
    override val viewModel: Profile2ViewModel by viewModel { parametersOf(args) }

    @Composable
    override fun ComposeContent() {
        Profile2Screen(viewModel = viewModel)
    }
}

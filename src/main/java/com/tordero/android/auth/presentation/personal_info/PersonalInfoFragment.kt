/*
 * Shows the personal-info Compose screen, building its view model from the screen arguments that
 * the injected ScreenResolver reads from this fragment.
 */
package com.tordero.android.auth.presentation.personal_info

import androidx.compose.runtime.Composable
import com.tordero.android.core.presentation.mvvm.BaseComposeMvvmFragment
import com.tordero.android.core.presentation.navigation.Screens
import me.aartikov.alligator.ScreenResolver
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.parameter.parametersOf

class PersonalInfoFragment : BaseComposeMvvmFragment() {

    private val screenResolver by inject<ScreenResolver>()
    /**
     * Lazy, so the arguments are read only when the view model is first created and not while the
     * fragment is being constructed.
     */
    private val args: Screens.PersonalInfo by lazy {
        screenResolver.getScreen(this)
    }
    override val viewModel: PersonalInfoViewModel by viewModel {
        parametersOf(args)
    }

    @Composable
    override fun ComposeContent() {
        PersonalInfoScreen(viewModel)
    }
}

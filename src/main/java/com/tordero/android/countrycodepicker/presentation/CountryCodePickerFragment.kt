package com.tordero.android.countrycodepicker.presentation

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.material3.Surface
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.input.nestedscroll.nestedScroll
import androidx.compose.ui.platform.rememberNestedScrollInteropConnection
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import com.tordero.android.core.presentation.design_system.ErrorView
import com.tordero.android.core.presentation.design_system.bottomsheet.DragHandle
import com.tordero.android.core.presentation.mvvm.BaseComposeMvvmFragment
import com.tordero.android.core.presentation.navigation.Screens
import me.aartikov.alligator.ScreenResolver
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.parameter.parametersOf

class CountryCodePickerFragment : BaseComposeMvvmFragment() {

    /**
     * The screen args are the only Koin parameter, so the module's args.get(0) must stay in step
     * with this parametersOf call.
     */
    override val viewModel: CountryCodePickerViewModel by viewModel {
        parametersOf(args)
    }

    private val screenResolver: ScreenResolver by inject()

    /**
     * Lazy, so the screen is resolved on first use (when the view model is created) rather than at
     * construction.
     */
    private val args: Screens.CountryCodePicker by lazy { screenResolver.getScreen(this) }

    @Composable
    override fun ComposeContent() {
        val viewState by viewModel.uiState.collectAsStateWithLifecycle()
        // Lets the Compose content pass nested scroll to the enclosing View hierarchy, so list
        // scrolling and sheet dragging cooperate.
        val nestedScrollConnection = rememberNestedScrollInteropConnection()
        Surface(
            Modifier
                .fillMaxSize()
                .nestedScroll(nestedScrollConnection)
        ) {
            Column(horizontalAlignment = Alignment.CenterHorizontally) {
                DragHandle()
                // On error the picker is replaced entirely, but the drag handle above stays
                // visible.
                if (viewState.hasError) {
                    ErrorView()
                } else {
                    CountryCodePickerScreen(
                        viewState.searchQuery,
                        !viewState.loading,
                        viewState.countries,
                        viewModel::onNewSearchQuery,
                        viewModel::onCountryClick
                    )
                }
            }
        }
    }
}

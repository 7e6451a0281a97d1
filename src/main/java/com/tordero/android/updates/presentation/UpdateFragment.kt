/*
 * Hosts the update screen in Compose and picks a dialog from the AppUpdateData carried by its
 * navigation screen. ScreenResolver supplies the screen, Koin passes it to UpdateViewModel, and
 * the view model exposes it back as appUpdateData. Dialog clicks go to the view model, which
 * either starts the update flow with this fragment's result launcher or navigates back.
 */
package com.tordero.android.updates.presentation

import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.IntentSenderRequest
import androidx.compose.runtime.Composable

import com.tordero.android.core.presentation.mvvm.BaseComposeFullScreenHostMvvmFragment
import com.tordero.android.core.presentation.navigation.Screens
import com.tordero.android.updates.presentation.uielements.AppRestartRequestDialog
import com.tordero.android.updates.presentation.uielements.UpdateAvailableDialog
import com.tordero.android.updates.presentation.util.registerForAppUpdateResult

import me.aartikov.alligator.ScreenResolver

import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.parameter.parametersOf
import org.koin.java.KoinJavaComponent

class UpdateFragment : BaseComposeFullScreenHostMvvmFragment() {

    private val screenResolver: ScreenResolver by lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
        KoinJavaComponent.get<ScreenResolver>(ScreenResolver::class.java)
    }
    /**
     * Lazy, so resolution happens on first use by the view model factory; the cast throws if the
     * resolved screen is not Screens.AppUpdate.
     */
    private val args: Screens.AppUpdate by lazy {
        screenResolver.getScreen(this) as Screens.AppUpdate
    }

    /**
     * Created while the fragment is constructed, so the launcher exists before any click hands it
     * to the view model.
     */
    private val appUpdateResultLauncher: ActivityResultLauncher<IntentSenderRequest> =
        registerForAppUpdateResult()

    /**
     * First access builds the view model with args, which in turn resolves screenResolver and the
     * screen.
     */
    override val viewModel by viewModel<UpdateViewModel> { parametersOf(args) }

    @Composable
    override fun ComposeContent() {
        // Covers both subtypes of the sealed AppUpdateData; the object case matches by equality,
        // not by type.
        when (val appUpdateData = viewModel.appUpdateData) {
            is AvailableUpdateData -> {
                // The dialog reports the chosen UpdateType, which is forwarded together with the
                // launcher.
                UpdateAvailableDialog(
                    updateData = appUpdateData,
                    onUpdateClick = { viewModel.triggerAppUpdate(it, appUpdateResultLauncher) },
                    onDismissClick = viewModel::dismiss,
                )
            }

            AppRestartRequestData -> {
                AppRestartRequestDialog(
                    onRestartClick = viewModel::installUpdate,
                )
            }
        }
    }
}

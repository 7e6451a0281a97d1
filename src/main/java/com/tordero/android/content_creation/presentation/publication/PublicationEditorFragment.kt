package com.tordero.android.content_creation.presentation.publication

import androidx.compose.runtime.Composable
import com.tordero.android.core.presentation.mvvm.BaseComposeMvvmFragment
import com.tordero.android.core.presentation.navigation.Screens
import com.tordero.android.util.ActivityResultContractsPlus
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.parameter.parametersOf
import me.aartikov.alligator.ScreenResolver

/**
 * registerForActivityResult must run before the fragment is created, so the image picker launcher
 * is registered at construction.
 */
class PublicationEditorFragment : BaseComposeMvvmFragment() {

    // Koin & Screen Args
    private val screenResolver: ScreenResolver by inject()
    /**
     * Resolved on first use, once the fragment's arguments exist; the view model is created with
     * these args.
     */
    private val args: Screens.PublicationEditor by lazy { screenResolver.getScreen(this) }

    // ViewModel
    override val viewModel: PublicationEditorViewModel by viewModel { parametersOf(args) }

    // Launchers
    private val imagePickerLauncher = registerForActivityResult(ActivityResultContractsPlus.GetMultipleImagesOrVideos()) { uriList ->
        if (uriList.isNotEmpty()) {
            // An empty result adds no attachments.
            viewModel.addAttachments(uriList)
        }
    }

    @Composable
    override fun ComposeContent() {
        NewPublicationScreen(viewModel = viewModel) {
            imagePickerLauncher.launch("*/*")
        }
    }
}

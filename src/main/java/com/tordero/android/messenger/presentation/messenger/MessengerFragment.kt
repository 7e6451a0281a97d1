package com.tordero.android.messenger.presentation.messenger

import android.os.Bundle
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.runtime.Composable
import com.tordero.android.core.presentation.mvvm.BaseComposeMvvmFragment
import com.tordero.android.util.Permissions
import org.koin.androidx.viewmodel.ext.android.viewModel

class MessengerFragment : BaseComposeMvvmFragment() {

    override val viewModel: MessengerViewModel by viewModel()

    /**
     * Registered as a property initializer because AndroidX allows registration only before the
     * fragment starts.
     */
    private val messengerPermissionsRequestLauncher = registerForActivityResult(
        ActivityResultContracts.RequestMultiplePermissions()
    ) { }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Runs on every creation, including recreation, as long as this check still reports the
        // permissions missing.
        if (!Permissions.isMessengerPermissionsGranted(requireActivity())) {
            messengerPermissionsRequestLauncher.launch(Permissions.messengerPermissions)
        }
    }

    @Composable
    override fun ComposeContent() {
        MessengerScreen(viewModel)
    }
}

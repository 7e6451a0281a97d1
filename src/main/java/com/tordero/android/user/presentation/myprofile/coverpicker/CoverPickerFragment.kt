/*
 * Shows a screen for choosing, previewing and deleting a profile cover image, backed by
 * CoverPickerViewModel. The fragment resolves its Screens.CoverPicker arguments through the
 * Koin-provided ScreenResolver, hands them to the view model, and renders CoverPickerScreen. The
 * screen collects the view model's uiState and passes each field down to stateless composables.
 * Each user action (back, done, picking an image, deleting) goes back up as a view model method
 * reference. While the state reports loading, the preview shows a progress bar instead of the edit
 * button, so no new image can be picked until loading ends.
 */
package com.tordero.android.user.presentation.myprofile.coverpicker

import android.net.Uri
import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.CenterAlignedTopAppBar
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.LinearProgressIndicator
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.BlendMode
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import coil.compose.AsyncImage
import com.tordero.android.R
import com.tordero.android.core.presentation.design_system.uimessages.UiMessagesContainer
import com.tordero.android.core.presentation.mvvm.BaseComposeMvvmFragment
import com.tordero.android.core.presentation.navigation.Screens
import com.tordero.android.core.presentation.theme.AppShapes
import me.aartikov.alligator.ScreenResolver
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.parameter.parametersOf
import org.koin.java.KoinJavaComponent

class CoverPickerFragment : BaseComposeMvvmFragment() {
    /**
     * Looked up in the global Koin container on first use and then cached; the synchronized lazy
     * makes concurrent first accesses resolve it only once.
     */
    private val screenResolver: ScreenResolver by lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
        KoinJavaComponent.get<ScreenResolver>(ScreenResolver::class.java)
    }
    /**
     * Resolves the screen this fragment was opened for; the cast throws ClassCastException if the
     * fragment was shown for any other screen type. Being lazy, it is evaluated only when the view
     * model is first created.
     */
    private val args by lazy { screenResolver.getScreen(this) as Screens.CoverPicker }

    /**
     * Koin passes args as the construction parameter, so the first read of viewModel triggers
     * args, which in turn triggers screenResolver.
     */
    override val viewModel by viewModel<CoverPickerViewModel> { parametersOf(args) }

    @Composable
    override fun ComposeContent() {
        // The screen gets only the view model and keeps no state of its own.
        CoverPickerScreen(viewModel)
    }
}

private val lambda1: @Composable (() -> Unit) = { Text(stringResource(R.string.cover_picker_title_cover), style = MaterialTheme.typography.titleMedium) }

private val lambda2: @Composable (() -> Unit) = { Icon(painterResource(R.drawable.nic_arrow_back), stringResource(R.string.action_go_back)) }

private val lambda3: @Composable (RowScope.() -> Unit) = { Text(text = stringResource(R.string.cover_picker_done), style = MaterialTheme.typography.titleMedium) }

private val lambda4: @Composable (RowScope.() -> Unit) = { Text(text = stringResource(R.string.cover_picker_change), style = MaterialTheme.typography.titleSmall) }

private val lambda5: @Composable (RowScope.() -> Unit) = { Text(
                                                        text = stringResource(R.string.cover_picker_remove_cover),
                                                        modifier = Modifier.weight(1F),
                                                        style = MaterialTheme.typography.bodyMedium,
                                                    )
                                                    Icon(
                                                        painter = painterResource(R.drawable.nic_delete_2),
                                                        contentDescription = stringResource(R.string.cover_picker_remove_cover),
                                                        modifier = Modifier.size(20.dp),
                                                    )
                                                }

@Composable
fun CoverPickerScreen(
    viewModel: CoverPickerViewModel,
) {
    // collectAsStateWithLifecycle stops collecting while the lifecycle is below STARTED. Each new
    // state recomposes the parts that read the changed fields.
    val state by viewModel.uiState.collectAsStateWithLifecycle()

    Scaffold(
        modifier = Modifier.fillMaxSize(),
        containerColor = MaterialTheme.colorScheme.surface,
        topBar = {
            CoverPickerTopBar(
                isDoneButtonEnabled = state.isSaveEnabled,
                onBackClicked = viewModel::onBackClicked,
                onDoneClicked = viewModel::onDoneClick,
            )
        },
        snackbarHost = {
            UiMessagesContainer(viewModel.messagesChannel)
        },
    ) { paddingValues ->

        Column(
            modifier = Modifier
                .fillMaxSize()
                .padding(paddingValues)
        ) {

            Spacer(modifier = Modifier.height(16.dp))

            // Modifier order matters here: aspectRatio sizes the full-width box before padding is
            // applied. On a 360dp-wide screen the box is 360 × about 163.6dp (360 / 2.2), and the
            // image inside is 328 × 163.6dp after the 16dp side padding.
            CoverPreview(
                preview = state.coverPreview,
                isLoading = state.loading,
                onCoverSelected = viewModel::onCoverSelected,
                modifier = Modifier
                    .fillMaxWidth()
                    .aspectRatio(CoverPreviewAspectRatio)
                    .padding(horizontal = 16.dp),
            )

            Spacer(modifier = Modifier.height(12.dp))

            PictureRequirements(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(horizontal = 16.dp),
            )

            // Takes all remaining column height, pushing the delete button to the bottom whatever
            // the screen height.
            Spacer(modifier = Modifier.weight(1f))

            DeleteCoverButton(
                enabled = state.isDeleteEnabled,
                onClick = viewModel::onDeleteCoverClick,
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(
                        horizontal = 16.dp,
                        vertical = 20.dp,
                    ),
            )

        }

    }
}


@OptIn(ExperimentalMaterial3Api::class)
@Composable
private fun CoverPickerTopBar(
    isDoneButtonEnabled: Boolean,
    onBackClicked: () -> Unit,
    onDoneClicked: () -> Unit,
    modifier: Modifier = Modifier,
) {

    // The done action stays disabled until state.isSaveEnabled is true, so onDoneClicked can fire
    // only when saving is allowed.
    CenterAlignedTopAppBar(
        modifier = modifier,
        title = { Text(stringResource(R.string.cover_picker_title)) },
        navigationIcon = {
            IconButton(
                modifier = Modifier.size(28.dp),
                onClick = onBackClicked,
            ) {
                Icon(
                    painter = painterResource(R.drawable.ic_back),
                    contentDescription = stringResource(R.string.label_back),
                )
            }
        },
        actions = {
            TextButton(
                onClick = onDoneClicked,
                enabled = isDoneButtonEnabled,
            ) {
                Text(
                    text = stringResource(R.string.label_done)
                )
            }
        }
    )

}

@Composable
private fun CoverPreview(
    preview: Any?,
    isLoading: Boolean,
    onCoverSelected: (Uri) -> Unit,
    modifier: Modifier = Modifier,
) {

    // The launcher must be registered on every composition, and rememberLauncherForActivityResult
    // keeps it across recompositions. The callback gets null when the user leaves the chooser
    // without picking, and that case is ignored so the current preview stays unchanged.
    val photoPickerLauncher = rememberLauncherForActivityResult(
        ActivityResultContracts.GetContent()
    ) { uri ->
        if (uri != null) {
            onCoverSelected(uri)
        }
    }

    Box(
        modifier = modifier,
        contentAlignment = Alignment.TopStart
    ) {

        // preview is handed to Coil untyped, so whatever the view model stores there is loaded as
        // is. The 30% black tint with the Darken blend mode dims the image, so the white button
        // and progress bar stay readable over bright covers.
        AsyncImage(
            model = preview,
            contentDescription = stringResource(R.string.cover_picker_title_cover),
            contentScale = ContentScale.Crop,
            colorFilter = ColorFilter.tint(
                color = CoverPreviewOverlayBackgroundColor,
                blendMode = BlendMode.Darken
            ),
            modifier = Modifier
                .fillMaxSize()
                .clip(AppShapes.RoundedCornerShape10),
        )

        // The progress bar and the edit button exclude each other. While loading is true the
        // button is not composed, so no second image can be picked mid-load.
        if (isLoading) {
            // fillMaxWidth(0.8f) makes the bar 80% of the box width, for example 262.4dp of a
            // 328dp-wide preview.
            LinearProgressIndicator(
                color = CoverLoadingProgressIndicatorColor,
                trackColor = CoverLoadingProgressIndicatorTrackColor,
                modifier = Modifier
                    .fillMaxWidth(0.8f)
                    .align(Alignment.Center),
            )
        } else {

            OutlinedButton(
                onClick = { photoPickerLauncher.launch("image/*") },
                shape = AppShapes.RoundedCornerShape10,
                colors = ButtonDefaults.outlinedButtonColors(
                    contentColor = CoverPreviewButtonColor,
                ),
                border = BorderStroke(1.dp, CoverPreviewButtonColor),
                modifier = Modifier.align(Alignment.Center),
            ) {
                Row(
                    verticalAlignment = Alignment.CenterVertically,
                ) {

                    // Used only for the icon tint; the text takes the button's content color,
                    // which is the same white.
                    val textColor = CoverPreviewButtonColor

                    Icon(
                        painter = painterResource(R.drawable.ic_edit_24),
                        contentDescription = null,
                        tint = textColor,
                        modifier = Modifier.size(24.dp)
                    )

                    Spacer(modifier = Modifier.width(8.dp))

                    Text(
                        text = stringResource(R.string.cover_picker_label_edit),
                    )

                }
            }

        }

    }
}

@Composable
private fun PictureRequirements(
    modifier: Modifier = Modifier,
) {

    // Shows only static title and description strings and reads no state.
    Column(
        modifier = modifier,
        verticalArrangement = Arrangement.spacedBy(8.dp),
    ) {

        Text(
            text = stringResource(R.string.cover_picker_image_requirements_title),
            style = MaterialTheme.typography.titleSmall,
        )

        Text(
            text = stringResource(R.string.cover_picker_image_requirements_description),
            style = MaterialTheme.typography.bodySmall,
        )

    }

}

@Composable
fun DeleteCoverButton(
    enabled: Boolean,
    onClick: () -> Unit,
    modifier: Modifier = Modifier,
) {
    // The theme's error color on the secondary container marks this as a destructive action. When
    // enabled is false, Button applies its disabled colors instead and ignores clicks.
    Button(
        onClick = onClick,
        shape = AppShapes.RoundedCornerShape10,
        enabled = enabled,
        colors = ButtonDefaults.buttonColors(
            containerColor = MaterialTheme.colorScheme.secondaryContainer,
            contentColor = MaterialTheme.colorScheme.error,
        ),
        contentPadding = PaddingValues(
            horizontal = 20.dp,
            vertical = 16.dp,
        ),
        modifier = modifier,
    ) {
        Text(
            text = stringResource(R.string.cover_picker_action_delete_cover)
        )
    }
}

/**
 * Width divided by height for the preview box.
 */
private const val CoverPreviewAspectRatio = 2.2f
private val CoverPreviewButtonColor = Color.White
/**
 * 30% black, used as the Darken tint over the cover image.
 */
private val CoverPreviewOverlayBackgroundColor = Color.Black.copy(alpha = 0.3f)
private val CoverLoadingProgressIndicatorColor = Color.White
/**
 * The same white as the bar at 40% alpha, so the unfilled track stays visible over the darkened
 * image.
 */
private val CoverLoadingProgressIndicatorTrackColor = CoverLoadingProgressIndicatorColor.copy(alpha = 0.4f)

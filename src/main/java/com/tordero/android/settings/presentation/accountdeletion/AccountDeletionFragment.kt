/*
 * Renders the account deletion screen in Jetpack Compose inside a fragment that supplies the Koin
 * view model. AccountDeletionScreen collects the model's uiState and picks one body: a spinner
 * during initial loading, an error view with retry, or the form. Flags in the same state overlay a
 * progress dialog and at most one of two interactive dialogs. Every user action flows back as a
 * view model call: password edits, opening a dialog through setCurrentVisibleDialog, picking a
 * period by month count, hiding dialogs and finally deleteAccount. Deletion takes two steps,
 * because the form's button only opens the confirmation dialog, and that dialog's confirm button
 * triggers it.
 */
package com.tordero.android.settings.presentation.accountdeletion

import androidx.compose.runtime.Composable
import com.tordero.android.core.presentation.mvvm.BaseComposeMvvmFragment
import org.koin.androidx.viewmodel.ext.android.viewModel
import androidx.annotation.StringRes
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.CenterAlignedTopAppBar
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.RadioButton
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.pluralStringResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.input.PasswordVisualTransformation
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.window.DialogProperties
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import com.tordero.android.R
import com.tordero.android.core.presentation.design_system.ErrorView
import com.tordero.android.core.presentation.design_system.text.ULTextField
import com.tordero.android.core.presentation.design_system.uimessages.UiMessagesContainer
import com.tordero.android.core.presentation.design_system.user.UserAvatar
import com.tordero.android.core.presentation.design_system.user.UserAvatarConfig
import com.tordero.android.core.presentation.theme.AppShapes
import com.tordero.android.user.domain.model.UserModel.AccountAutoDeletionPeriod

/**
 * Hosts the screen in a Compose fragment; the Koin view model is handed to the screen unchanged
 * and drives all of its state and actions.
 */
class AccountDeletionFragment : BaseComposeMvvmFragment() {

    override val viewModel by viewModel<AccountDeletionViewModel>()

    @Composable
    override fun ComposeContent() {
        AccountDeletionScreen(
            model = viewModel
        )
    }

}

@Composable
private fun AccountDeletionScreen(model: AccountDeletionViewModel) {

    // collectAsStateWithLifecycle only collects while the lifecycle is at least started, so state
    // changes recompose the screen only while it is visible.
    val uiState by model.uiState.collectAsStateWithLifecycle()

    // The snackbar host shows messages from the view model's uiMessagesChannel, and the top bar's
    // back click goes to onBackClicked.
    Scaffold(
        modifier = Modifier.fillMaxSize(),
        containerColor = MaterialTheme.colorScheme.surface,
        topBar = {
            AccountDeletionTopAppBar(
                onBackClick = model::onBackClicked,
            )
        },
        snackbarHost = {
            UiMessagesContainer(messagesChannel = model.uiMessagesChannel)
        }) { paddingValues ->

        // Overlay
        // Determine if the progress dialog should be displayed based on the current UI state.
        if (uiState.showProgressDialog) {
            // The progress dialog is composed independently of the when below, so if both flags
            // are set it can appear together with a picker or confirmation dialog.
            ProgressIndicatorDialog()
        }
        // At most one of the two interactive dialogs is shown at a time, chosen by
        // currentVisibleDialog; null shows neither.
        when (uiState.currentVisibleDialog) {
            AccountDeletionScreenState.DialogType.AutoDeletionPeriodPicker -> {
                // requireNotNull throws if the picker is requested while autoDeletionPeriod is
                // still null, so the state must hold a period before this dialog type is set.
                // Whether picking a period also closes the dialog depends on how
                // updateAutoDeleteAccountPeriod changes currentVisibleDialog.
                AccountDeletionPeriodPickerDialog(
                    period = requireNotNull(uiState.autoDeletionPeriod),
                    onAutoDeletionPeriodSelected = model::updateAutoDeleteAccountPeriod,
                    onDismissRequest = model::hideCurrentVisibleDialog
                )
            }

            AccountDeletionScreenState.DialogType.AccountDeletionConfirmation -> {
                // The confirmation dialog likewise needs a loaded user, or requireNotNull throws.
                val user = requireNotNull(uiState.user)
                // Keyed on user, so the avatar config is rebuilt only when a different user value
                // arrives, not on every recomposition.
                val avatarConfig = remember(user) {
                    UserAvatarConfig.fromUserModel(user)
                }
                // Confirming calls deleteAccount directly, while cancelling or dismissing with
                // back or an outside tap only hides the dialog.
                AccountDeletionConfirmationDialog(
                    config = avatarConfig,
                    userFullName = user.fullName,
                    onCancelClick = model::hideCurrentVisibleDialog,
                    onConfirmClick = model::deleteAccount,
                )
            }

            null -> {/*No-op*/
            }
        }

        // The body fills the space left by the top bar; the Scaffold's paddingValues keep the
        // content from sliding under it.
        Box(
            modifier = Modifier
                .fillMaxSize()
                .padding(paddingValues = paddingValues),
            contentAlignment = Alignment.Center
        ) {

            // If the initial loading  is in progress, display a circular progress indicator.
            if (uiState.initialLoading)
                CircularProgressIndicator()

            // If an error occurred during the initial loading, then show an error view.
            else if (uiState.hasError)
                ErrorView(onRetryClick = model::onClickRetry)

            else {
                // Reached only when loading has finished without error, and a non-null
                // autoDeletionPeriod is required here. The delete button only opens the
                // confirmation dialog, and deletion waits for that dialog's confirm button.
                AccountDeletionScreenContent(
                    autoDeletionPeriod = requireNotNull(uiState.autoDeletionPeriod),
                    password = uiState.password,
                    enableDeleteAccountButton = uiState.enableDeleteAccountButton,
                    onPasswordTextChange = model::onPasswordTextChange,
                    onDeleteAccountClicked = { model.setCurrentVisibleDialog(AccountDeletionScreenState.DialogType.AccountDeletionConfirmation) },
                    onSelectAutoDeletionPeriodClick = { model.setCurrentVisibleDialog(AccountDeletionScreenState.DialogType.AutoDeletionPeriodPicker) },
                    modifier = Modifier.fillMaxSize()
                )
            }
        }
    }
}


/**
 * Stateless form: the password and the button state come from the caller, and each edit is
 * reported through onPasswordTextChange, so the field shows only what the view model stores back.
 * The column scrolls vertically, so every part of the form can be reached on short screens or with
 * the keyboard open.
 */
@Composable
fun AccountDeletionScreenContent(
    autoDeletionPeriod: AccountAutoDeletionPeriod,
    password: String,
    enableDeleteAccountButton: Boolean,
    onPasswordTextChange: (String) -> Unit,
    onDeleteAccountClicked: () -> Unit,
    onSelectAutoDeletionPeriodClick: () -> Unit,
    modifier: Modifier = Modifier,
) {
    Column(
        modifier = modifier
            .padding(horizontal = 16.dp)
            .verticalScroll(rememberScrollState()),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        SettingsLabel(
            labelRes = R.string.account_deletion_title,
            modifier = Modifier
                .fillMaxWidth()
                .padding(bottom = 16.dp)
        )
        // The month count both selects the plural form and fills the format argument; for 1 month
        // the resource's one form is picked and 1 is inserted.
        val periodText = pluralStringResource(
            id = R.plurals.account_deletion_period,
            count = autoDeletionPeriod.months,
            autoDeletionPeriod.months
        )
        // Opening the picker is left to the caller, which sets currentVisibleDialog.
        SelectAutoDeletionPeriodButton(
            autoDeletionPeriod = periodText,
            onClick = onSelectAutoDeletionPeriodClick,
            modifier = Modifier
                .fillMaxWidth()
                .padding(bottom = 4.dp),
        )
        // Its 24dp bottom padding separates the period section from the password section below.
        val warning: String = stringResource(R.string.account_deletion_auto_deletion_warning)
        Text(
            text = warning,
            modifier = Modifier
                .fillMaxWidth()
                .padding(bottom = 24.dp),
            color = MaterialTheme.colorScheme.onSurfaceVariant,
            style = MaterialTheme.typography.bodySmall,
        )
        SettingsLabel(
            labelRes = R.string.account_deletion_input_password_title,
            modifier = Modifier
                .fillMaxWidth()
                .padding(bottom = 16.dp)
        )
        // PasswordVisualTransformation masks characters on screen only; the plain text still
        // reaches the view model.
        ULTextField(
            value = password,
            onValueChange = onPasswordTextChange,
            modifier = Modifier.fillMaxWidth(),
            visualTransformation = PasswordVisualTransformation()
        )
        // Centered despite the column's start alignment, with 24dp padding on every side, and
        // disabled while enableDeleteAccountButton is false.
        TextButton(
            onClick = onDeleteAccountClicked,
            modifier = Modifier
                .padding(24.dp)
                .align(Alignment.CenterHorizontally),
            enabled = enableDeleteAccountButton,
            colors = ButtonDefaults.textButtonColors(
                contentColor = MaterialTheme.colorScheme.error
            ),
        ) {
            Text(text = stringResource(R.string.account_deletion_delete_account))
        }
    }
}

/**
 * Top bar with an empty title and a single navigation icon that reports back clicks to the caller;
 * the icon has no content description.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
private fun AccountDeletionTopAppBar(
    onBackClick: () -> Unit,
    modifier: Modifier = Modifier,
) {
    CenterAlignedTopAppBar(
        title = {},
        navigationIcon = {
            IconButton(onClick = onBackClick) {
                Icon(
                    painter = painterResource(R.drawable.nic_arrow_forward),
                    contentDescription = null
                )
            }
        },
        modifier = modifier
    )
}

/**
 * Displays a button for selecting an auto-deletion period.
 *
 * @param autoDeletionPeriod The currently selected auto-deletion period's text representation.
 * @param onClick Action to be performed when the button is clicked.
 * @param modifier Modifier for customizing the appearance and behavior of the composable.
 * @param paddingValues Padding values for the button's content.
 */
@Composable
private fun SelectAutoDeletionPeriodButton(
    autoDeletionPeriod: String,
    onClick: () -> Unit,
    modifier: Modifier = Modifier,
    paddingValues: PaddingValues = PaddingValues(16.dp)
) {
    // Clipping comes first so that both the background and the click ripple follow the rounded
    // shape; padding comes after clickable, so the padded area also counts as part of the touch
    // target.
    Row(
        modifier = modifier
            .clip(
                shape = AppShapes.RoundedCornerShape10,
            )
            .background(color = MaterialTheme.colorScheme.surfaceVariant)
            .clickable(onClick = onClick)
            .padding(paddingValues = paddingValues),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically
    ) {
        // Weight 1 lets this label take all free width, which pushes the period text and the arrow
        // to the end of the row.
        Text(
            text = stringResource(R.string.account_deletion_if_inactive),
            modifier = Modifier
                .weight(1f),
            color = MaterialTheme.colorScheme.onSurface,
            style = MaterialTheme.typography.bodyMedium,
        )
        Text(
            text = autoDeletionPeriod,
            color = MaterialTheme.colorScheme.onSurfaceVariant,
            style = MaterialTheme.typography.bodyMedium,
        )
        Spacer(modifier = Modifier.width(4.dp))
        Icon(
            painter = painterResource(id = com.tordero.android.R.drawable.nic_arrow_forward),
            contentDescription = autoDeletionPeriod,
            modifier = Modifier.size(16.dp),
            tint = MaterialTheme.colorScheme.onSurfaceVariant,
        )
    }
}

/**
 * Displays a dialog for selecting an auto-deletion period.
 *
 * @param period The currently selected auto-deletion period.
 * @param onAutoDeletionPeriodSelected Callback to handle the selection of a new auto-deletion period.
 * @param onDismissRequest Callback to dismiss the dialog.
 * @param modifier Modifier for customizing the appearance and behavior of the composable.
 * @param paddingValues Padding values for the dialog's content.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
private fun AccountDeletionPeriodPickerDialog(
    period: AccountAutoDeletionPeriod,
    onAutoDeletionPeriodSelected: (Int) -> Unit,
    onDismissRequest: () -> Unit,
    modifier: Modifier = Modifier,
    paddingValues: PaddingValues = PaddingValues(20.dp)
) {
    // Background and padding are chained after any caller modifier, so the surface and its 20dp
    // inset apply in every case.
    AlertDialog(
        onDismissRequest = onDismissRequest,
        modifier = modifier.then(
            Modifier
                .background(
                    color = MaterialTheme.colorScheme.surface,
                    shape = AppShapes.RoundedCornerShape16
                )
                .padding(paddingValues = paddingValues)
        )
    ) {
        Column(
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            Text(
                text = stringResource(R.string.account_deletion_dialog_title),
                modifier = Modifier.fillMaxWidth(),
                color = MaterialTheme.colorScheme.onSurface,
                style = MaterialTheme.typography.titleMedium,
                textAlign = TextAlign.Center,
            )
            Spacer(modifier = Modifier.height(20.dp))
            // Lists every AccountAutoDeletionPeriod constant in declaration order; the selected
            // one is the constant equal to period.
            AccountAutoDeletionPeriod.values().forEach { period1 ->
                val periodText: String = pluralStringResource(
                    id = R.plurals.account_deletion_period,
                    count = period1.months,
                    period1.months
                )
                // The click lambda is remembered per callback and period, so recompositions hand
                // each item the same instance; it reports the period as its month count, not as
                // the enum.
                val onAutoDeletionPeriodItemClick = remember(
                    onAutoDeletionPeriodSelected, period1
                ) {
                    { onAutoDeletionPeriodSelected(period1.months) }
                }
                AutoDeletionPeriodItem(
                    period = periodText,
                    selected = period == period1,
                    onClick = onAutoDeletionPeriodItemClick,
                    modifier = Modifier.fillMaxWidth(),
                )
            }
            Spacer(modifier = Modifier.height(20.dp))
            // Cancel only calls onDismissRequest, the same as tapping outside or pressing back.
            DialogButton(
                onClick = onDismissRequest,
                stringRes = R.string.account_deletion_cancel,
                containerColor = MaterialTheme.colorScheme.surfaceVariant,
                contentColor = MaterialTheme.colorScheme.onSurface,
                modifier = Modifier.fillMaxWidth(),
            )
        }
    }
}


@Composable
private fun AutoDeletionPeriodItem(
    period: String,
    selected: Boolean,
    onClick: () -> Unit,
    modifier: Modifier = Modifier,
    paddingValues: PaddingValues = PaddingValues(vertical = 4.dp)
) {
    val interactionSource = remember { MutableInteractionSource() }

    // Padding comes before clickable, so the 4dp vertical margins cannot be tapped. indication =
    // null removes the ripple, and the interaction source is remembered so it survives
    // recomposition.
    Row(
        modifier = modifier
            .padding(paddingValues = paddingValues)
            .clickable(
                interactionSource = interactionSource,
                indication = null,
                onClick = onClick
            ),
        horizontalArrangement = Arrangement.spacedBy(4.dp),
        verticalAlignment = Alignment.CenterVertically
    ) {
        // onClick = null makes the radio button display-only; the whole row handles the tap, and
        // the selection only changes once the caller passes a new period.
        RadioButton(
            selected = selected,
            onClick = null
        )
        Text(
            text = period,
            color = MaterialTheme.colorScheme.onSurface,
            style = MaterialTheme.typography.bodyLarge,
        )
    }
}

/**
 * Displays a dialog for confirming the deletion of the user's account.
 *
 * @param config User avatar configuration for displaying the user's avatar in the dialog.
 * @param userFullName Full name of the user whose account is being deleted.
 * @param onConfirmClick Callback to handle the confirmation of the account deletion action.
 * @param onCancelClick Callback to handle the cancellation of the account deletion action.
 * @param modifier Modifier for customizing the appearance and behavior of the composable.
 * @param paddingValues Padding values for the dialog's content.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
private fun AccountDeletionConfirmationDialog(
    config: UserAvatarConfig,
    userFullName: String,
    onConfirmClick: () -> Unit,
    onCancelClick: () -> Unit,
    modifier: Modifier = Modifier,
    paddingValues: PaddingValues = PaddingValues(24.dp)
) {
    // usePlatformDefaultWidth = false lets the dialog span the window width. The outer 24dp
    // horizontal padding, placed before the background, leaves a visible margin on each side, and
    // the later 24dp padding insets the content.
    AlertDialog(
        onDismissRequest = onCancelClick, modifier = modifier.then(
            Modifier
                .padding(horizontal = 24.dp)
                .background(
                    color = MaterialTheme.colorScheme.surface,
                    shape = AppShapes.RoundedCornerShape16
                )
                .padding(paddingValues = paddingValues)
        ),
        properties = DialogProperties(
            usePlatformDefaultWidth = false
        )
    ) {
        Column(
            verticalArrangement = Arrangement.Top, horizontalAlignment = Alignment.Start
        ) {
            Text(
                text = stringResource(R.string.account_deletion_title),
                modifier = Modifier.fillMaxWidth(),
                color = MaterialTheme.colorScheme.onSurface,
                style = MaterialTheme.typography.titleMedium,
                textAlign = TextAlign.Center,
            )
            Spacer(modifier = Modifier.height(8.dp))
            Text(
                text = stringResource(R.string.account_deletion_dialog_description),
                modifier = Modifier.fillMaxWidth(),
                color = MaterialTheme.colorScheme.onSurfaceVariant,
                style = MaterialTheme.typography.bodyMedium,
                textAlign = TextAlign.Center,
            )
            Spacer(modifier = Modifier.height(16.dp))
            UserInfo(
                config = config, userFullName = userFullName, modifier = Modifier.fillMaxWidth()
            )
            Spacer(modifier = Modifier.height(20.dp))
            // Both buttons take weight 1, so they split the row equally once the 10dp spacer is
            // subtracted.
            Row(
                modifier = Modifier.fillMaxWidth(),
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.CenterVertically
            ) {
                DialogButton(
                    onClick = onCancelClick,
                    stringRes = R.string.account_deletion_cancel,
                    containerColor = MaterialTheme.colorScheme.secondaryContainer,
                    contentColor = MaterialTheme.colorScheme.onSecondaryContainer,
                    modifier = Modifier.weight(1f),
                )
                Spacer(modifier = Modifier.width(10.dp))
                // Drawn in the theme's error colors; its click is the onConfirmClick passed in,
                // which the screen binds to model::deleteAccount.
                DialogButton(
                    onClick = onConfirmClick,
                    stringRes = R.string.account_deletion_delete_account,
                    containerColor = MaterialTheme.colorScheme.error,
                    contentColor = MaterialTheme.colorScheme.onError,
                    modifier = Modifier.weight(1f),
                )
            }
        }
    }
}

@Composable
private fun UserInfo(
    config: UserAvatarConfig, userFullName: String, modifier: Modifier = Modifier
) {
    // spacedBy with CenterHorizontally keeps 8dp between avatar and name and centers the pair as a
    // group within the full width.
    Row(
        modifier = modifier,
        horizontalArrangement = Arrangement.spacedBy(8.dp, Alignment.CenterHorizontally),
        verticalAlignment = Alignment.CenterVertically
    ) {
        UserAvatar(config = config)
        Text(
            text = userFullName,
            color = MaterialTheme.colorScheme.onSurface,
            style = MaterialTheme.typography.titleSmall,
        )
    }
}

/**
 * A composable function that displays a circular progress indicator dialog.
 *
 * This function creates a dialog with a background surface color and rounded shape. It shows a
 * circular progress indicator inside the dialog and ignores dismiss requests.
 *
 * @param modifier Modifier to be applied to the dialog's layout.
 * @param paddingValues A [PaddingValues] object representing padding to be applied to the dialog's
 * content.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
private fun ProgressIndicatorDialog(
    modifier: Modifier = Modifier,
    paddingValues: PaddingValues = PaddingValues(20.dp)
) {
    // The empty onDismissRequest ignores back presses and outside taps, so the dialog stays until
    // showProgressDialog turns false. With 20dp padding around a 40dp content size, the dialog
    // measures 80dp square.
    AlertDialog(
        onDismissRequest = {}, modifier = modifier.then(
            Modifier
                .background(
                    color = MaterialTheme.colorScheme.surface,
                    shape = AppShapes.RoundedCornerShape16
                )
                .padding(paddingValues = paddingValues)
                .size(size = 40.dp)
        )
    ) {
        CircularProgressIndicator()
    }
}

@Composable
private fun SettingsLabel(
    @StringRes labelRes: Int, modifier: Modifier = Modifier
) {
    // Section label resolved from a string resource, drawn in the labelLarge style with the
    // onSurfaceVariant color.
    Text(
        text = stringResource(id = labelRes),
        modifier = modifier,
        color = MaterialTheme.colorScheme.onSurfaceVariant,
        style = MaterialTheme.typography.labelLarge,
    )
}

@Composable
private fun DialogButton(
    onClick: () -> Unit,
    @StringRes stringRes: Int,
    containerColor: Color,
    contentColor: Color,
    modifier: Modifier = Modifier,
) {

    // The label fills the button width and is centered, so the text stays centered however wide
    // the weighted buttons grow.
    Button(
        onClick = onClick,
        modifier = modifier,
        shape = AppShapes.RoundedCornerShape10,
        colors = ButtonDefaults.buttonColors(
            containerColor = containerColor,
            contentColor = contentColor
        )
    ) {
        Text(
            text = stringResource(stringRes),
            modifier = Modifier.fillMaxWidth(),
            style = MaterialTheme.typography.titleSmall,
            textAlign = TextAlign.Center
        )
    }
}

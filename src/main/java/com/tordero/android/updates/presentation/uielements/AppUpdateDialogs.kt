/*
 * Shows full-screen Compose dialogs for app updates: one offers a soft or force update with an
 * optional changelog, and the other asks for a restart. Both public dialogs build their
 * DialogProperties and pass their body to AppUpdateBasicDialog, which draws a translucent scrim
 * behind a rounded surface AlertDialog. Each body stacks UpdateDialogHeader, any extra content, a
 * 20dp gap and the private button helpers. In the update dialog, the update type picks the texts
 * and subtitle color, whether back press or an outside tap can dismiss it, and whether a dismiss
 * button appears.
 */
package com.tordero.android.updates.presentation.uielements

import androidx.annotation.StringRes
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.window.DialogProperties
import com.tordero.android.R
import com.tordero.android.core.presentation.theme.AppShapes
import com.tordero.android.core.presentation.theme.PreviewTordeRoTheme
import com.tordero.android.updates.presentation.AvailableUpdateData
import com.tordero.android.updates.presentation.manager.event.UpdateType
import kotlinx.collections.immutable.ImmutableList
import kotlinx.collections.immutable.toImmutableList

/**
 * Offers an update described by updateData. Clicking update reports the update type back to the
 * caller. A soft update also shows a dismiss button that calls onDismissClick, while a force
 * update shows only the update button.
 */
@Composable
fun UpdateAvailableDialog(
	updateData: AvailableUpdateData,
	onUpdateClick: (UpdateType) -> Unit,
	onDismissClick: () -> Unit,
	modifier: Modifier = Modifier,
) {
	// Only UpdateType.Force counts as forced, so every other type is shown as a soft update.
	val isForceUpdate = updateData.updateType == UpdateType.Force
	val title = when (isForceUpdate) {
		true -> R.string.app_force_update_title
		false -> R.string.app_soft_update_title
	}
	val subtitle = when (isForceUpdate) {
		true -> R.string.app_force_update_subtitle
		false -> R.string.app_soft_update_subtitle
	}

	// Keyed on both inputs, so the buttons get the same lambda across recompositions and a fresh
	// one only when the data or callback changes. That way the lambda never sends a stale update
	// type.
	val actualOnUpdateClick = remember(updateData, onUpdateClick) {
		{ onUpdateClick(updateData.updateType) }
	}

	// A forced update turns off back-press and outside-tap dismissal, so the user can leave only
	// through the update button. Platform default width is off so the dialog can fill the width
	// that the wrapper's padding allows.
	val dialogProperties = DialogProperties(
		dismissOnBackPress = !isForceUpdate,
		dismissOnClickOutside = !isForceUpdate,
		usePlatformDefaultWidth = false,
		decorFitsSystemWindows = false,
	)

	AppUpdateBasicDialog(
		modifier = modifier,
		properties = dialogProperties,
		onDismissRequest = onDismissClick,
	) {
		Column(
			modifier = Modifier
				.fillMaxWidth()
				.padding(24.dp),
			verticalArrangement = Arrangement.Top,
			horizontalAlignment = Alignment.CenterHorizontally,
		) {
			UpdateDialogHeader(
				titleRes = title,
				subtitleRes = subtitle,
				subtitleTextColor = when (isForceUpdate) {
					true -> MaterialTheme.colorScheme.onSurfaceVariant
					false -> MaterialTheme.colorScheme.onSurface
				},
				modifier = Modifier.fillMaxWidth(),
			)

			// A null changelog adds no list and no 16dp top gap. An empty list still adds the
			// padded list, which has no rows.
			updateData.changelog?.toImmutableList()?.let { changelog ->
				UpdateChangelogList(
					modifier = Modifier
						.fillMaxWidth()
						.padding(top = 16.dp),
					list = changelog,
				)
			}

			Spacer(modifier = Modifier.height(20.dp))

			// Force: one full-width update button. Soft: two buttons with equal weight, each half
			// of the row minus the 7dp gap.
			if (isForceUpdate) {
				PositiveButton(
					labelRes = R.string.app_update_action_update,
					modifier = Modifier.fillMaxWidth(),
					onClick = actualOnUpdateClick,
				)
			} else {
				Row(
					modifier = Modifier.fillMaxWidth(),
					verticalAlignment = Alignment.Top,
					horizontalArrangement = Arrangement.spacedBy(7.dp),
				) {
					NegativeButton(
						modifier = Modifier.weight(1f),
						onClick = onDismissClick,
					)
					PositiveButton(
						labelRes = R.string.app_update_action_update,
						modifier = Modifier.weight(1f),
						onClick = actualOnUpdateClick,
					)
				}
			}
		}
	}
}

/**
 * Blocks the screen until the user taps restart. Back press and outside taps are turned off, so
 * the restart button is the only way out.
 */
@Composable
fun AppRestartRequestDialog(
	onRestartClick: () -> Unit,
	modifier: Modifier = Modifier,
) {
	val dialogProperties = DialogProperties(
		dismissOnBackPress = false,
		dismissOnClickOutside = false,
		usePlatformDefaultWidth = false,
		decorFitsSystemWindows = false,
	)

	// onRestartClick also serves as the dismiss request.
	AppUpdateBasicDialog(
		modifier = modifier,
		properties = dialogProperties,
		onDismissRequest = onRestartClick,
	) {
		Column(
			modifier = Modifier
				.fillMaxWidth()
				.padding(24.dp),
			verticalArrangement = Arrangement.Top,
			horizontalAlignment = Alignment.CenterHorizontally,
		) {
			UpdateDialogHeader(
				titleRes = R.string.app_update_restart_title,
				subtitleRes = R.string.app_update_restart_subtitle,
				subtitleTextColor = MaterialTheme.colorScheme.onSurface,
				modifier = Modifier.fillMaxWidth(),
			)

			Spacer(modifier = Modifier.height(20.dp))

			PositiveButton(
				labelRes = R.string.app_update_action_restart,
				modifier = Modifier.fillMaxWidth(),
				onClick = onRestartClick,
			)
		}
	}
}

/**
 * Shared frame for both dialogs. The caller's modifier goes on the full-size scrim Box, not on the
 * dialog surface.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
private fun AppUpdateBasicDialog(
	properties: DialogProperties,
	onDismissRequest: () -> Unit,
	modifier: Modifier = Modifier,
	content: @Composable () -> Unit,
) {
	// The Box fills the available size and paints DialogScrimColor. The dialog sits on top of it.
	Box(
		modifier = modifier
			.fillMaxSize()
			.background(color = DialogScrimColor),
		contentAlignment = Alignment.TopStart,
	) {
		// The basic AlertDialog draws nothing of its own. The surface color, the 12-corner shape
		// and the 16dp side margins all come from this modifier chain, and content is placed
		// inside it.
		AlertDialog(
			modifier = Modifier
				.fillMaxWidth()
				.padding(horizontal = 16.dp)
				.background(
					color = MaterialTheme.colorScheme.surface,
					shape = AppShapes.RoundedCornerShape12,
				),
			properties = properties,
			onDismissRequest = onDismissRequest,
			content = content,
		)
	}
}

/**
 * Draws the app logo on a primary-colored square, then a centered title and subtitle. Callers
 * choose the subtitle color.
 */
@Composable
private fun UpdateDialogHeader(
	@StringRes titleRes: Int,
	@StringRes subtitleRes: Int,
	subtitleTextColor: Color,
	modifier: Modifier = Modifier,
) {
	Column(
		modifier = modifier,
		verticalArrangement = Arrangement.Top,
		horizontalAlignment = Alignment.CenterHorizontally,
	) {
		// The width is a fraction of the header width, and aspectRatio(1F) makes the box square.
		// For example, a 300dp header gives a 36dp box, and the 12dp icon padding leaves the logo
		// 12dp on each side.
		Box(
			modifier = Modifier
				.fillMaxWidth(fraction = LogoBgWidthFactor)
				.aspectRatio(1F)
				.background(
					color = MaterialTheme.colorScheme.primary,
					shape = LogoBgCornerShape,
				),
			contentAlignment = Alignment.Center,
		) {
			Icon(
				modifier = Modifier.padding(12.dp),
				painter = painterResource(R.drawable.nic_logo_umma_plain),
				tint = MaterialTheme.colorScheme.onPrimary,
				contentDescription = stringResource(R.string.app_name),
			)
		}

		Spacer(modifier = Modifier.height(16.dp))

		Text(
			modifier = Modifier,
			text = stringResource(titleRes),
			color = MaterialTheme.colorScheme.onSurface,
			textAlign = TextAlign.Center,
			style = MaterialTheme.typography.titleMedium,
		)

		Spacer(modifier = Modifier.height(8.dp))

		Text(
			modifier = Modifier,
			text = stringResource(subtitleRes),
			color = subtitleTextColor,
			textAlign = TextAlign.Center,
			style = MaterialTheme.typography.bodyMedium,
		)
	}
}

/**
 * Changelog rows in a lazy column capped at 250dp tall. A longer list scrolls inside the dialog
 * and does not push the buttons off screen.
 */
@Composable
private fun UpdateChangelogList(
	list: ImmutableList<String>,
	modifier: Modifier = Modifier,
) {
	LazyColumn(
		modifier = modifier.heightIn(max = 250.dp),
		verticalArrangement = Arrangement.spacedBy(8.dp),
	) {
		items(list) { text ->
			Text(
				modifier = Modifier,
				text = text,
				color = MaterialTheme.colorScheme.onSurfaceVariant,
				style = MaterialTheme.typography.bodyMedium,
			)
		}
	}
}

/**
 * Dismiss button for the soft update. It uses secondary-container colors so it looks less
 * prominent than the update button.
 */
@Composable
private fun NegativeButton(
	modifier: Modifier = Modifier,
	onClick: () -> Unit,
) {
	Button(
		modifier = modifier,
		onClick = onClick,
		shape = AppShapes.RoundedCornerShape10,
		colors = ButtonDefaults.buttonColors(
			containerColor = MaterialTheme.colorScheme.secondaryContainer,
			contentColor = MaterialTheme.colorScheme.onSecondaryContainer,
		),
	) {
		Text(
			text = "Later",
			style = MaterialTheme.typography.labelLarge,
		)
	}
}

/**
 * Main action button with the default primary colors. The label comes from a string resource.
 */
@Composable
private fun PositiveButton(
	@StringRes labelRes: Int,
	modifier: Modifier = Modifier,
	onClick: () -> Unit,
) {
	Button(
		modifier = modifier,
		onClick = onClick,
		shape = AppShapes.RoundedCornerShape10,
	) {
		Text(
			text = stringResource(labelRes),
			style = MaterialTheme.typography.labelLarge,
		)
	}
}

/**
 * Previews the soft layout, with three changelog lines and both buttons.
 */
@Preview
@Composable
private fun SoftUpdateDialogPreview() {
	PreviewTordeRoTheme {
		UpdateAvailableDialog(
			updateData = AvailableUpdateData(
				updateType = UpdateType.Soft,
				changelog = listOf("Fixed bugs", "Improved performance", "Optimized for new devices"),
			),
			onUpdateClick = {},
			onDismissClick = {},
		)
	}
}

/**
 * Previews the forced layout, with only the update button.
 */
@Preview
@Composable
private fun ForceUpdateDialogPreview() {
	PreviewTordeRoTheme {
		UpdateAvailableDialog(
			updateData = AvailableUpdateData(
				updateType = UpdateType.Force,
				changelog = listOf("Fixed critical bugs", "Updated security protocols"),
			),
			onUpdateClick = {},
			onDismissClick = {},
		)
	}
}

@Preview
@Composable
private fun AppRestartRequestDialogPreview() {
	PreviewTordeRoTheme {
		AppRestartRequestDialog(
			onRestartClick = {},
		)
	}
}

/**
 * Fraction of the header width used for the square logo background. It is applied through
 * fillMaxWidth in UpdateDialogHeader.
 */
private const val LogoBgWidthFactor = 0.12F

/**
 * The corner radius is 35 percent of the box size, so a 36dp box gets corners of about 12.6dp.
 */
private val LogoBgCornerShape = RoundedCornerShape(35)

/**
 * Packed ARGB color. Its alpha byte makes black partly transparent, so the screen behind stays
 * faintly visible under the dialog.
 */
private val DialogScrimColor = Color(0x99000000)

/*
 * Renders a confirmation dialog body in Compose, driven entirely by the Screens.ActionConfirmation
 * arguments that the screen resolver returns for this fragment. The same arguments go to the view
 * model through Koin parameters, and the two buttons forward their clicks to that view model's
 * onNegativeClicked and onPositiveClicked. The theme type chooses an accent color pair, which is
 * the fallback for the icon tint and for the positive button colors when the arguments give no
 * explicit color.
 */
package com.tordero.android.other.presentation.action_confirmation

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import com.tordero.android.core.presentation.mvvm.BaseComposeMvvmFragment
import com.tordero.android.core.presentation.navigation.Screens
import com.tordero.android.core.presentation.theme.AppShapes
import me.aartikov.alligator.ScreenResolver
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.parameter.parametersOf

class ActionConfirmationFragment :
    BaseComposeMvvmFragment() {

    /**
     * Koin builds the view model on first access and passes the resolved screen arguments as its
     * constructor parameter, so the view model sees the same data that the UI renders.
     */
    override val viewModel: ActionConfirmationViewModel by viewModel {
        parametersOf(args)
    }

    private val screenResolver: ScreenResolver by inject()

    /**
     * This is computed once, on first use. If the resolver returns a different screen type, the
     * cast throws a ClassCastException, so this fragment must only be opened with an
     * ActionConfirmation screen.
     */
    private val args by lazy {
        (screenResolver.getScreen(this) as Screens.ActionConfirmation)
    }

    @Composable
    override fun ComposeContent() {
        // The when covers both theme types. Danger maps to error/onError and Primary maps to
        // primary/onPrimary; the first color is the accent and the second is the text drawn on it.
        val (primaryColor, onPrimaryColor) = when (args.themeType) {
            Screens.ActionConfirmation.ThemeType.Danger -> Pair(MaterialTheme.colorScheme.error, MaterialTheme.colorScheme.onError)
            Screens.ActionConfirmation.ThemeType.Primary -> Pair(MaterialTheme.colorScheme.primary, MaterialTheme.colorScheme.onPrimary)
        }

        val shape = AppShapes.RoundedCornerShape12

        Surface(Modifier.fillMaxWidth(), shape = shape) {
            Column(
                modifier = Modifier.padding(24.dp),
                verticalArrangement = Arrangement.Center,
                horizontalAlignment = Alignment.CenterHorizontally,
            ) {
                // When there is no icon, this whole block is skipped, including its spacer, so the
                // title sits at the top without an empty gap.
                args.icon?.let {
                    // The icon color is an Int converted through Color(Int), so it is read as
                    // packed ARGB; when it is null, the theme accent is used.
                    Icon(
                        painter = painterResource(it.iconRes),
                        contentDescription = null,
                        modifier = Modifier.size(45.dp),
                        tint = it.iconColor?.let { Color(it) } ?: primaryColor,
                    )
                    Spacer(Modifier.height(16.dp))
                }

                Text(
                    stringResource(args.title),
                    textAlign = TextAlign.Center,
                    style = MaterialTheme.typography.titleMedium,
                )

                args.content?.let {
                    // The spacer sits inside the let, so the 10dp gap exists only when content
                    // text is present.
                    Spacer(Modifier.height(10.dp))
                    Text(
                        stringResource(it),
                        textAlign = TextAlign.Center,
                        color = MaterialTheme.colorScheme.onSurfaceVariant,
                        style = MaterialTheme.typography.labelLarge,
                    )
                }

                //Dialog Buttons
                Row(
                    modifier = Modifier.padding(top = 20.dp),
                    horizontalArrangement = Arrangement.Start,
                    verticalAlignment = Alignment.Top
                ) {
                    // The negative button and its trailing 10dp spacer appear together or not at
                    // all. Because both buttons use weight(1f), two buttons split the remaining
                    // width equally, and a lone positive button fills the whole row.
                    args.negativeButton?.let {
                        DialogActionButton(
                            text = it.text,
                            contentColor = it.contentColor?.let { Color(it) }
                                ?: MaterialTheme.colorScheme.onSurface,
                            containerColor = it.backgroundColor?.let { Color(it) }
                                ?: MaterialTheme.colorScheme.surfaceVariant,
                            onClick = viewModel::onNegativeClicked,
                            modifier = Modifier
                                .weight(1f),
                        )
                        Spacer(Modifier.width(10.dp))
                    }

                    // The positive button is always shown. Colors not set in the arguments fall
                    // back to the accent pair, for example the error colors under Danger.
                    DialogActionButton(
                        text = args.positiveButton.text,
                        contentColor = args.positiveButton.contentColor?.let { Color(it) }
                            ?: onPrimaryColor,
                        containerColor = args.positiveButton.backgroundColor?.let { Color(it) }
                            ?: primaryColor,
                        onClick = viewModel::onPositiveClicked,
                        modifier = Modifier
                            .weight(1f),
                    )
                }
            }
        }
    }

    /**
     * Builds a Material3 button whose text is a string resource id and whose colors replace the
     * default container and content colors.
     */
    @Composable
    private fun DialogActionButton(
        text: Int,
        contentColor: Color,
        containerColor: Color,
        onClick: () -> Unit,
        modifier: Modifier = Modifier,
    ) {
        Button(
            onClick = onClick,
            modifier = modifier,
            shape = AppShapes.RoundedCornerShape10,
            colors = ButtonDefaults.buttonColors(
                containerColor = containerColor,
                contentColor = contentColor,
            )
        ) {
            Text(
                text = stringResource(text),
                modifier = Modifier.padding(12.dp),
                style = MaterialTheme.typography.labelLarge,
            )
        }
    }

}

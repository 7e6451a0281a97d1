/*
 * Builds a profile's personal-information section as a Compose column: a header label, an optional
 * website link, gender, an optional age, relationship status and a "more info" button.
 * ProfilePersonalInfoBlock reads fields from UserModel and passes resolved strings plus title and
 * icon resources to the private PersonalInfoBlockItem rows. Clicks are not handled here; they go
 * to callbacks supplied by the caller. MoreInformationButton keeps its own interaction source,
 * which drives a press-scale animation.
 */
package com.tordero.android.user.presentation.uielements

import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import androidx.compose.animation.core.animateFloatAsState
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.interaction.collectIsPressedAsState
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.material.ripple.rememberRipple
import androidx.compose.material3.Icon
import androidx.compose.material3.LocalContentColor
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp

import com.tordero.android.R
import com.tordero.android.core.presentation.theme.PreviewTordeRoTheme
import com.tordero.android.core.presentation.util.DateHelper
import com.tordero.android.core.presentation.util.LocalizationHelper
import com.tordero.android.user.domain.model.UserModel
import com.tordero.android.user.presentation.utils.nameRes
import com.tordero.android.user.presentation.utils.getRelationshipStatusRes

/**
 * The website row appears only when the value is non-null and not blank, and the age row only when
 * a birthday is set. The gender and relationship rows are always shown.
 */
@Composable
fun ProfilePersonalInfoBlock(
    user: UserModel,
    onMoreInfoClick: () -> Unit,
    onPersonalWebsiteClick: (String) -> Unit,
    modifier: Modifier = Modifier
) {
    Column(
        modifier = modifier,
        verticalArrangement = Arrangement.spacedBy(12.dp),
        horizontalAlignment = Alignment.Start,
    ) {
        Text(
            text = stringResource(id = R.string.profile_header_personal_information),
            style = MaterialTheme.typography.labelLarge
        )

        // A whitespace-only value such as "  " fails isNotBlank, so no link row is drawn. A value
        // that passes is shown and reported exactly as stored, without trimming.
        user.personalWebsite?.takeIf { it.isNotBlank() }?.let {
            // The lambda captures the same string that is displayed, so onPersonalWebsiteClick
            // receives exactly the URL the user tapped.
            PersonalInfoBlockLink(
                url = it,
                onClick = { onPersonalWebsiteClick(it) }
            )
        }

        PersonalInfoBlockItem(
            content = stringResource(id = user.gender.nameRes),
            titleRes = R.string.profile_header_gender,
            iconRes = R.drawable.nic_person,
        )

        // The age comes from the birthday at composition time and is formatted through
        // LocalizationHelper.numberFormat instead of a plain toString.
        user.birthday?.let { birthday ->
            PersonalInfoBlockItem(
                content = LocalizationHelper.numberFormat.format(
                    DateHelper.calculateAgeFromBirthDate(birthday)
                ),
                titleRes = R.string.profile_header_age,
                iconRes = R.drawable.nic_calendar,
            )
        }

        // The relationship text is resolved from string resources with the current Context,
        // whereas gender uses stringResource directly.
        PersonalInfoBlockItem(
            content = user.getRelationshipStatusRes(context = LocalContext.current, relationship = user.relationship),
            titleRes = R.string.profile_header_relationship,
            iconRes = R.drawable.nic_relationship,
        )

        MoreInformationButton(
            onClick = onMoreInfoClick,
        )
    }
}

@Composable
private fun MoreInformationButton(
    onClick: () -> Unit,
    modifier: Modifier = Modifier,
) {
    // The same string serves as the visible label and as the icon's contentDescription.
    val title = stringResource(id = R.string.profile_header_more_info)

    // The source is remembered so it survives recomposition. It is shared by clickable and
    // collectIsPressedAsState, which is how a press reaches the scale animation.
    val interactionSource = remember { MutableInteractionSource() }
    val pressed by interactionSource.collectIsPressedAsState()
    // While pressed, the scale animates toward 0.95; on release it returns to 1.
    val scale by animateFloatAsState(
        targetValue = if (pressed) 0.95f else 1f,
        label = "scale"
    )

    // Scale is read inside the graphicsLayer block, so the animation changes drawing without
    // changing layout size. With indication set to null, this shrink is the only visual press
    // feedback.
    val pressableModifier = modifier
        .graphicsLayer {
            scaleX = scale
            scaleY = scale
        }
        .clickable(
            interactionSource = interactionSource,
            indication = null,
            role = Role.Button,
            onClick = onClick
        )


    Row(
        modifier = pressableModifier,
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // Icon and Text both default to LocalContentColor, so this one provider tints the icon and
        // the label primary.
        CompositionLocalProvider(LocalContentColor provides MaterialTheme.colorScheme.primary) {
            Icon(
                modifier = Modifier.size(16.dp),
                painter = painterResource(id = R.drawable.nic_info),
                contentDescription = title
            )
            Spacer(Modifier.width(8.dp))
            Text(text = title)
        }
    }
}

@Composable
private fun PersonalInfoBlockLink(
    url: String,
    onClick: () -> Unit,
    modifier: Modifier = Modifier,
) {
    // An unbounded ripple can draw beyond the text's bounds instead of being clipped to them.
    val indication = rememberRipple(bounded = false)
    val interactionSource = remember { MutableInteractionSource() }

    Row(
        modifier = modifier,
        horizontalArrangement = Arrangement.spacedBy(8.dp),
        verticalAlignment = Alignment.CenterVertically
    ) {
        Icon(
            modifier = Modifier.size(16.dp),
            painter = painterResource(id = R.drawable.nic_link),
            contentDescription = stringResource(id = R.string.profile_header_website),
            tint = MaterialTheme.colorScheme.tertiary,
        )

        // Only the URL text is clickable, not the icon. A long URL is cut to one line with an
        // ellipsis.
        Text(
            modifier = Modifier
                .clickable(
                    interactionSource = interactionSource,
                    indication = indication,
                    role = Role.Button,
                    onClick = onClick
                ),
            text = url,
            color = MaterialTheme.colorScheme.tertiary,
            overflow = TextOverflow.Ellipsis,
            maxLines = 1,
            style = MaterialTheme.typography.bodyMedium
        )
    }
}

/**
 * Each row holds an icon, a muted title, then the value. Titles and icons come from resource ids,
 * while the value arrives already resolved as a String.
 */
@Composable
private fun PersonalInfoBlockItem(
    content: String,
    @StringRes titleRes: Int,
    @DrawableRes iconRes: Int,
    modifier: Modifier = Modifier
) {
    val title = stringResource(id = titleRes)

    Row(
        modifier = modifier,
        horizontalArrangement = Arrangement.spacedBy(8.dp),
        verticalAlignment = Alignment.CenterVertically
    ) {
        Icon(
            modifier = Modifier.size(16.dp),
            painter = painterResource(id = iconRes),
            contentDescription = title,
            tint = MaterialTheme.colorScheme.onSurfaceVariant,
        )

        Text(
            text = title,
            color = MaterialTheme.colorScheme.onSurfaceVariant,
            overflow = TextOverflow.Ellipsis,
            maxLines = 1,
            style = MaterialTheme.typography.bodyMedium
        )

        // weight(1f) gives the value the width left after the icon and title, so a long value ends
        // in an ellipsis instead of pushing the row wider. The title has no weight, so a long
        // title takes width before the value does.
        Text(
            modifier = Modifier.weight(1f),
            text = content,
            overflow = TextOverflow.Ellipsis,
            maxLines = 1,
            style = MaterialTheme.typography.bodyMedium
        )
    }
}

@Preview(showSystemUi = true)
@Composable
private fun PersonalInfoBlockItemPreview() {
    PreviewTordeRoTheme {

    }
}

/*
 * Draws a user's avatar as a clickable, clipped surface with an optional remotely loaded photo,
 * then stacks badge and online-status overlays above it. UserAvatar unpacks a UserAvatarConfig
 * into BasicUserAvatar and passes it an overlay lambda chosen by isInvestor: circular avatars get
 * UserAvatarOverlay, rounded-square investor avatars get InvestorUserAvatarOverlay.
 * BasicUserAvatar sizes a Box to config.size, fills it with the Surface and image, and calls the
 * overlay last so it paints over the photo. Each overlay shows a badge only when both the user's
 * flag and the matching badges entry are set.
 */
package com.tordero.android.core.presentation.design_system.user

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Surface
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import coil.compose.AsyncImage
import coil.request.ImageRequest
import kotlin.math.PI
import kotlin.math.cos
import kotlin.math.sin

/**
 * The corner radius of an investor avatar is its size times this ratio, so an 80.dp avatar gets
 * 10.dp corners. The investor premium badge reuses the ratio so that its size matches those
 * corners.
 */
private const val InvestorUserAvatarCornerRadiusToSizeRatio = 0.125f

internal val UserAvatarDefaultSize = 40.dp
internal val UserAvatarBadgeDefaultSize = 14.dp
internal val UserAvatarOnlineStatusIndicatorDefaultSize = 10.dp

/**
 * Displays a user avatar with an optional online status indicator and badges.
 *
 * Can also support investor avatars, which are displayed as rounded squares instead of circles.
 *
 * @param[config] The [UserAvatarConfig] describing the image, badges and sizes of the avatar.
 * @param[modifier] A [Modifier] that you can use to decorate or add behavior to the component.
 * @param[onClick] Called when the avatar is clicked.
 */
@Composable
fun UserAvatar(
    config: UserAvatarConfig,
    modifier: Modifier = Modifier,
    onClick: () -> Unit = {}
) {
    // The badge, status and flag fields are read only by the overlay lambda. The modifier goes to
    // the outer Box, so it applies to the whole avatar, overlays included.
    BasicUserAvatar(
        size = config.size,
        url = config.url,
        fullName = config.fullName,
        isInvestor = config.isInvestor,
        modifier = modifier,
        onClick = onClick,
        overlayContent = {
            if (config.isInvestor) InvestorUserAvatarOverlay(config, Modifier.fillMaxSize())
            else UserAvatarOverlay(config, Modifier.fillMaxSize())
        }
    )
}


@Composable
private fun BasicUserAvatar(
    size: Dp,
    url: String?,
    fullName: String?,
    isInvestor: Boolean,
    modifier: Modifier = Modifier,
    onClick: () -> Unit = {},
    overlayContent: @Composable () -> Unit
) {
    // Keyed on size and isInvestor, so the shape is rebuilt only when one of them changes.
    val shape = remember(size, isInvestor) {
        if (isInvestor) RoundedCornerShape(size * InvestorUserAvatarCornerRadiusToSizeRatio)
        else CircleShape
    }
    // Box children are drawn in order, so the Surface is the bottom layer and TopStart is the
    // default anchor for the overlay.
    Box(
        modifier = modifier.size(size),
        contentAlignment = Alignment.TopStart
    ) {
        // The Surface supplies the click handling, the clipping shape, and the surfaceVariant fill
        // that shows when no image is drawn.
        Surface(
            onClick = onClick,
            modifier = Modifier.fillMaxSize(),
            shape = shape,
            color = MaterialTheme.colorScheme.surfaceVariant,
        ) {
            // With a null url no image is requested and only the filled shape shows.
            if (url != null) {
                val context = LocalContext.current
                // A request is built from the current context on each recomposition, and only the
                // url is set on it.
                val request = ImageRequest.Builder(context)
                    .data(url)
                    .build()
                // fullName becomes the accessibility description, so a null name leaves the image
                // undescribed. Crop scales the picture to cover the whole shape and trims the
                // excess.
                AsyncImage(
                    model = request,
                    contentDescription = fullName,
                    modifier = Modifier.fillMaxSize(),
                    contentScale = ContentScale.Crop
                )
            }
        }

        // Called after the Surface so the overlay lies on top of the photo. As a sibling rather
        // than a child of the Surface, it is not clipped by the avatar's shape.
        overlayContent()
    }
}

/**
 * Computed once when the file loads. 45° gives a cosine and sine of about 0.7071; 135° gives a
 * cosine of about -0.7071 and a sine of about 0.7071. These pairs are passed to
 * AngleBasedAlignment to place the overlay items.
 */
private val cos45 = cos(PI / 4).toFloat()
private val sin45 = sin(PI / 4).toFloat()
private val cos135 = cos(3 * PI / 4).toFloat()
private val sin135 = sin(3 * PI / 4).toFloat()

@Composable
private fun UserAvatarOverlay(
    config: UserAvatarConfig,
    modifier: Modifier = Modifier
) {

    // Items are drawn in code order, so where they share a position, later ones cover earlier
    // ones.
    Box(
        modifier = modifier,
        contentAlignment = Alignment.TopStart
    ) {
        // Badge flags: 1 = verification, 2 = security service, 4 = premium.
        if (config.isPremium && config.badges.isBadgeEnabled(4)) {
            PremiumBadge(
                shape = CircleShape,
                modifier = Modifier
                    .size(config.badgeSize)
                    .align(AngleBasedAlignment(cos45, sin45))
            )
        }
        // Uses the same 45° placement as the premium badge, so when both apply, the verification
        // badge is painted over it.
        if (config.isVerified && config.badges.isBadgeEnabled(1)) {
            VerificationBadge(
                modifier = Modifier
                    .size(config.badgeSize)
                    .align(AngleBasedAlignment(cos45, sin45))
            )
        }
        // This is the only badge placed at 135°, so it never shares a position with the others.
        if (config.isSecurityService && config.badges.isBadgeEnabled(2)) {
            SecurityServiceBadge(
                modifier = Modifier
                    .size(config.badgeSize)
                    .align(AngleBasedAlignment(cos135, sin135))
            )
        }
        // The online dot ignores badges and depends only on onlineStatus. It is drawn last at the
        // shared 45° point, so it covers any badge there, and its 1.dp surface-colored ring
        // separates it from what lies beneath.
        if (config.onlineStatus == UserOnlineStatus.Online) {
            Box(
                modifier = Modifier
                    .size(config.onlineStatusIndicatorSize)
                    .border(
                        width = 1.dp,
                        color = MaterialTheme.colorScheme.surface,
                        shape = CircleShape
                    )
                    .background(MaterialTheme.colorScheme.primary, CircleShape)
                    .align(AngleBasedAlignment(cos45, sin45))
            )
        }
    }
}

@Composable
private fun InvestorUserAvatarOverlay(
    config: UserAvatarConfig,
    modifier: Modifier = Modifier,
) {
    // Investor avatars show only the premium badge; verification, security-service and online
    // status are never drawn here.
    Box(
        modifier = modifier,
        contentAlignment = Alignment.TopStart
    ) {

        if (config.isPremium && config.badges.isBadgeEnabled(4)) {
            // Only the top-start and bottom-end corners are rounded, each by half the side.
            // Percentages scale with the badge, so no remember key is needed.
            val shape = remember {
                RoundedCornerShape(
                    topStartPercent = 50,
                    bottomEndPercent = 50
                )
            }

            // The badge side is twice the avatar's corner radius, so its 50% bottom-end rounding
            // equals that radius. For example, an 80.dp avatar gets a 20.dp badge with 10.dp
            // rounding, matching the avatar's 10.dp corner at bottom-end. config.badgeSize is not
            // used here.
            PremiumBadge(
                shape = shape,
                modifier = Modifier
                    .size(
                        config.size * InvestorUserAvatarCornerRadiusToSizeRatio * 2f
                    )
                    .align(Alignment.BottomEnd)
            )
        }
    }
}


@Preview(showBackground = true)
@Composable
private fun UserAvatarPreview() {
    // The preview stacks five configurations in a scrolling column to compare circular and
    // investor layouts.
    Column(
        modifier = Modifier
            .fillMaxSize()
            .verticalScroll(rememberScrollState()),
        verticalArrangement = Arrangement.spacedBy(
            space = 15.dp,
            alignment = Alignment.CenterVertically // the leftover vertical space.
        ),
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        // Every flag is false, so no badge appears even though all badges are enabled.
        UserAvatar(
            config = UserAvatarConfig(
                url = "https://images.unsplash.com/photo-1682686581362-796145f0e123?q=80",
                fullName = "Jane Roe",
                isPremium = false,
                isSecurityService = false,
                isInvestor = false,
                isVerified = false,
                badges = UserAvatarBadges.all,
                size = 80.dp,
                badgeSize = 20.dp
            )
        )

        UserAvatar(
            config = UserAvatarConfig(
                url = "https://images.unsplash.com/photo-1682686581362-796145f0e123?q=80",
                fullName = "Jane Roe",
                isPremium = true,
                isSecurityService = false,
                isInvestor = true,
                isVerified = true,
                badges = UserAvatarBadges.all,
                size = 80.dp,
                badgeSize = 20.dp
            )
        )

        UserAvatar(
            config = UserAvatarConfig(
                url = "https://images.unsplash.com/photo-1682686581362-796145f0e123?q=80",
                fullName = "Jane Roe",
                isPremium = true,
                isSecurityService = false,
                isInvestor = false,
                isVerified = false,
                badges = UserAvatarBadges.all,
                size = 80.dp,
                badgeSize = 20.dp
            )
        )

        UserAvatar(
            config = UserAvatarConfig(
                url = "https://images.unsplash.com/photo-1682686581362-796145f0e123?q=80",
                fullName = "Jane Roe",
                isPremium = false,
                isSecurityService = true,
                isInvestor = false,
                isVerified = false,
                badges = UserAvatarBadges.all,
                size = 80.dp,
                badgeSize = 20.dp
            )
        )

        // Because isInvestor is true, only the premium badge appears even though every flag is
        // set.
        UserAvatar(
            config = UserAvatarConfig(
                url = "https://images.unsplash.com/photo-1682686581362-796145f0e123?q=80",
                fullName = "Jane Roe",
                isPremium = true,
                isSecurityService = true,
                isInvestor = true,
                isVerified = true,
                badges = UserAvatarBadges.all,
                size = 80.dp,
                badgeSize = 20.dp
            )
        )

    }
}

/*
 * Draws the small badges shown next to users: premium, verified and security service. Each icon
 * has a null contentDescription, so accessibility services treat it as decorative. None of them
 * sets a size, so the caller's modifier must give one.
 */
package com.tordero.android.core.presentation.design_system.user

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Shield
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import com.tordero.android.R
import com.tordero.android.core.presentation.theme.AppColors

/** The premium star on a yellow background of [shape]; the caller gives the size. */
@Composable
fun PremiumBadge(shape: Shape, modifier: Modifier = Modifier) {
    // The yellow background is clipped to the caller's shape and painted behind the centred star.
    Box(modifier.background(AppColors.Yellow, shape), contentAlignment = Alignment.Center) {
        // fillMaxSize takes the Box's size, and the 2dp padding keeps the star inside the edge of
        // the shape.
        Icon(
            painter = painterResource(R.drawable.nic_premium_star),
            contentDescription = null,
            tint = AppColors.White,
            modifier = Modifier.fillMaxSize().padding(2.dp),
        )
    }
}

/** The verified mark in the primary colour. */
@Composable
fun VerificationBadge(modifier: Modifier = Modifier) {
    // There is no background here, and the tint follows the theme's primary colour.
    Icon(
        painter = painterResource(R.drawable.nic_verified_outline),
        contentDescription = null,
        tint = MaterialTheme.colorScheme.primary,
        modifier = modifier,
    )
}

/** The shield of security service (police) accounts. */
@Composable
fun SecurityServiceBadge(modifier: Modifier = Modifier) {
    // The shield sits on a circle of the theme's surface colour.
    Box(modifier.background(MaterialTheme.colorScheme.surface, CircleShape), contentAlignment = Alignment.Center) {
        // The shield is tinted the fixed AppColors.Blue, whatever the theme.
        Icon(
            imageVector = Icons.Filled.Shield,
            contentDescription = null,
            tint = AppColors.Blue,
            modifier = Modifier.fillMaxSize().padding(2.dp),
        )
    }
}

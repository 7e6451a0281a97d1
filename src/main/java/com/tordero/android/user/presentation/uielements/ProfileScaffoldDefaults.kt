package com.tordero.android.user.presentation.uielements

import androidx.compose.ui.unit.dp

/**
 * CoverPlaceHolderHeight is the cover height minus 60dp: 40dp avatar radius plus 20dp corner
 * radius.
 */
internal object ProfileScaffoldDefaults {
    /**
     * Радиус закругления карточки с инфой о пользователе
     */
    const val ProfileHeaderCardCornerRadius = 20f

    /**
     * Радиус аватара пользователя
     */
    const val ProfileHeaderUserAvatarRadius = 40f

    /**
     * Высота заглушки обложки
     */
    val CoverPlaceHolderHeight = ProfileCoverPhotoDefaults.Height -
            ProfileHeaderUserAvatarRadius.dp -
            ProfileHeaderCardCornerRadius.dp
}

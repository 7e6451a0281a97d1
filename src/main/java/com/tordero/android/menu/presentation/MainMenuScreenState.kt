/*
 * Holds the UI state of the main menu screen: a loading flag, an optional error, the current user
 * and the list of menu entries. menuItems defaults to a fixed private list, so every new state
 * starts with the full menu unless a caller passes another list. hasError is worked out from error
 * on each read, so it is not part of equals, hashCode or copy.
 */
package com.tordero.android.menu.presentation

import androidx.compose.ui.graphics.Color

import com.tordero.android.R
import com.tordero.android.core.presentation.model.ErrorUiModel
import com.tordero.android.user.domain.model.UserModel

/**
 * Every field has a default, so MainMenuScreenState() gives a state that is not loading, has no
 * error or user, and shows the built-in menu. As a data class, copy(loading = true) changes that
 * one field and keeps the rest, menuItems included.
 */
data class MainMenuScreenState(
    val loading: Boolean = false,
    val error: ErrorUiModel? = null,
    val currentUser: UserModel? = null,
    val menuItems : List<MainMenuItemDetails> = mainMenuItems
) {

    /**
     * True exactly when error is non-null, so copy(error = null) clears it.
     */
    val hasError : Boolean
        get() = error != null
}

/**
 * There are twelve entries, one for each MainMenuItemId, in an order that differs from the enum
 * (People comes before Bookmarks). People and Bookmarks keep inDevelopment false. The other ten
 * set it true: seven of those carry a url, while VideoConferences, Events and Marketplace leave it
 * null. No entry overrides iconColor, so all of them use white. Each color is a 0xAARRGGBB value
 * with full alpha.
 */
private val mainMenuItems = listOf(
    MainMenuItemDetails(
        id = MainMenuItemId.People,
        title = R.string.menu_people,
        icon = R.drawable.nic_people,
        color = Color(0xFF49A399),
    ),
    MainMenuItemDetails(
        id = MainMenuItemId.Bookmarks,
        title = R.string.profile_options_menu_bookmark,
        icon = R.drawable.nic_bookmarks,
        color = Color(0xFFE1891A),
    ),
    MainMenuItemDetails(
        id = MainMenuItemId.Groups,
        title = R.string.menu_groups,
        icon = R.drawable.nic_groups,
        color = Color(0xFF26B1E2),
        inDevelopment = true,
        url = "https://social.example/groups"
    ),
    MainMenuItemDetails(
        id = MainMenuItemId.Albums,
        title = R.string.menu_albums,
        icon = R.drawable.nic_photo,
        color = Color(0xFF8B4D9A),
        inDevelopment = true,
        url = "https://social.example/albums"
    ),
    MainMenuItemDetails(
        id = MainMenuItemId.Videos,
        title = R.string.menu_video,
        icon = R.drawable.nic_video,
        color = Color(0xFF00D8D6),
        inDevelopment = true,
        url = "https://social.example/movies"
    ),
    MainMenuItemDetails(
        id = MainMenuItemId.MarriageAgency,
        title = R.string.menu_marriage_agency,
        icon = R.drawable.nic_marriage_agency,
        color = Color(0xFFD94B4B),
        inDevelopment = true,
        url = "https://social.example/marriage-agency"
    ),
    MainMenuItemDetails(
        id = MainMenuItemId.Library,
        title = R.string.menu_library,
        icon = R.drawable.nic_library,
        color = Color(0xFF5352C0),
        inDevelopment = true,
        url = "https://social.example/library"
    ),
    MainMenuItemDetails(
        id = MainMenuItemId.Articles,
        title = R.string.menu_articles,
        icon = R.drawable.nic_article,
        color = Color(0xFFD5C2C4),
        inDevelopment = true,
        url = "https://social.example/blogs"
    ),
    MainMenuItemDetails(
        id = MainMenuItemId.Audio,
        title = R.string.menu_audio,
        icon = R.drawable.nic_music,
        color = Color(0xFF79BE7F),
        inDevelopment = true,
        url = "https://social.example/audio"
    ),
    MainMenuItemDetails(
        id = MainMenuItemId.VideoConferences,
        title = R.string.menu_videoconference,
        icon = R.drawable.nic_video_conference,
        color = Color(0xFF2765D0),
        inDevelopment = true
    ),
    MainMenuItemDetails(
        id = MainMenuItemId.Events,
        title = R.string.menu_events,
        icon = R.drawable.nic_calendar,
        color = Color(0xFFF2B415),
        inDevelopment = true
    ),
    MainMenuItemDetails(
        id = MainMenuItemId.Marketplace,
        title = R.string.menu_marketplace,
        icon = R.drawable.nic_marketplace,
        color = Color(0xFFD84F1F),
        inDevelopment = true
    )
)

/*
 * Lists the twelve main menu entries, and each MainMenuItemDetails names one of them through its
 * id.
 */
package com.tordero.android.menu.presentation

enum class MainMenuItemId {
    Bookmarks,
    People,
    Groups,
    Albums,
    Videos,
    VideoConferences,
    MarriageAgency,
    Library,
    Audio,
    Articles,
    Events,
    Marketplace
}

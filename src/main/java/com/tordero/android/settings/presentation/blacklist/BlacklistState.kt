/*
 * Screen state that the view model replaces through copy. hasError reflects only the full-screen
 * emptyError. noSearchResults is true when a non-empty query leaves the blacklist null or empty.
 */
package com.tordero.android.settings.presentation.blacklist

data class BlacklistState(
    val blacklist: BlacklistData? = null,
    val query: String = "",
    val isEmptyProgress: Boolean = false,
    val isRefreshProgress: Boolean = false,
    val emptyError: Throwable? = null,
    val isPageProgress: Boolean = false,
    val errorMessage: Throwable? = null,
) {
    val hasError: Boolean
        get() = emptyError != null

    val noSearchResults: Boolean
        get() = query.isNotEmpty() && blacklist.isNullOrEmpty()
}

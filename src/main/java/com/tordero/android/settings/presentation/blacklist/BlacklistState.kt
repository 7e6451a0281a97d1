package com.tordero.android.settings.presentation.blacklist

data class BlacklistState(
    val blacklist: BlacklistData? = null,
    val query: String = "",
    val loading: Boolean = false,
    val refreshing: Boolean = false,
    val error: Throwable? = null,
    val pageLoading: Boolean = false,
    val pageError: Throwable? = null,
) {
    val hasError: Boolean
        get() = error != null

    /**
     * A non-empty query with a null or empty list counts as no results.
     */
    val noSearchResults: Boolean
        get() = query.isNotEmpty() && blacklist.isNullOrEmpty()
}

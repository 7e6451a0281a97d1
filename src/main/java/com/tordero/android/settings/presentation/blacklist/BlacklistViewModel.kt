package com.tordero.android.settings.presentation.blacklist

/**
 * Search query debounce window, in milliseconds, as a Long.
 */
private const val SEARCH_QUERY_DEBOUNCE_MILLIS = 300L

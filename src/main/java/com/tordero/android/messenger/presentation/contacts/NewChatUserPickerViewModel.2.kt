package com.tordero.android.messenger.presentation.contacts

/**
 * Debounce delay for search queries, in milliseconds.
 */
private const val SEARCH_QUERY_DEBOUNCE_MILLIS = 300L

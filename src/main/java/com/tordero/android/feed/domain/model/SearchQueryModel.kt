/*
 * A serializable value that pairs a numeric id with query text.
 */
package com.tordero.android.feed.domain.model

import java.io.Serializable

data class SearchQueryModel(val id: Long, val text: String): Serializable

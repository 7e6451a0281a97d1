/*
 * Immutable category value, marked Serializable so instances can go through Java object
 * serialization.
 */
package com.tordero.android.muvi.domain.model

import java.io.Serializable

data class MuviCategoryModel(
	val id: Long,
	val code: String,
	val description: String,
	val emoji: String,
) : Serializable

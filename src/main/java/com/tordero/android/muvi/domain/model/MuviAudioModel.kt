/*
 * Immutable value for one audio item; its duration is kept as text, not a number.
 */
package com.tordero.android.muvi.domain.model

data class MuviAudioModel(
	val id: Long,
	val title: String,
	val srcUrl: String,
	val duration: String,
)

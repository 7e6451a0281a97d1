/*
 * Maps each PagingDirection to a lowercase string: Up gives "up", Down "down".
 */
@file:JvmName("PagingDirectionKt")

package com.tordero.android.core.domain.model

/**
 * The when has no else, so any new enum constant needs a branch here.
 */
fun PagingDirection.directionString(): String
	= when(this)
{
	PagingDirection.Up -> "up"
	PagingDirection.Down -> "down"
}

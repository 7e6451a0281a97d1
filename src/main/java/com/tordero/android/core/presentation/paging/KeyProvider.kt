/*
 * Maps a value to its key; as a fun interface, it can be implemented by a lambda.
 */
package com.tordero.android.core.presentation.paging

fun interface KeyProvider<ValueKey, Value> {
    fun getKeyFor(value: Value): ValueKey
}

/*
 * Issues ids from one atomic counter starting at 1, so concurrent callers get distinct values;
 * typed keys wrap such an id.
 */
package com.tordero.android.core.presentation.util

import java.util.concurrent.atomic.AtomicLong

object KeyGenerator {
    private val lastGeneratedId = AtomicLong(1)

    fun generateSimpleValueKey(): ValueKey = ValueKey(lastGeneratedId.getAndIncrement())

    fun generateTypedKey(type: String): TypedKey = TypedKey(KeyType(type), generateSimpleValueKey())
}

@file:JvmName("PairExtKt")

package com.tordero.android.core.domain.extension

import kotlin.Pair
import kotlin.Triple

/**
 * Adds third value to a pair and returns a triple
 */
fun <T1, T2, T3> Pair<T1, T2>.trip(third: T3) = Triple(first, second, third)

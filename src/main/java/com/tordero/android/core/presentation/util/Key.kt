/*
 * Declares a Parcelable key marker and builds a KeyType from a class's JVM name.
 */
package com.tordero.android.core.presentation.util

import android.os.Parcelable
import kotlin.reflect.KClass

interface Key : Parcelable

fun <T : Any> keyTypeFor(klass: KClass<T>): KeyType {
    return KeyType(klass.java.name)
}

package com.tordero.android.core.presentation.util

import kotlin.reflect.KClass

/**
 * Keys by the JVM binary class name, so nested classes contain '$' in the key.
 */
fun <T : Any> keyTypeFor(klass: KClass<T>): KeyType {
    return KeyType(klass.java.name)
}

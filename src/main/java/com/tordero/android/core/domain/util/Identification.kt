/*
 * Pairs an untyped identifier with an open marker describing its kind.
 */
package com.tordero.android.core.domain.util

interface Identification {

    val identifier: Any

    val identifierType: Type

    interface Type
}

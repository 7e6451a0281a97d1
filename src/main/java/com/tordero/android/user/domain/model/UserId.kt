/*
 * Identifies a user either by numeric id or by username. Both variants are inline value classes
 * and Java Serializable.
 */
package com.tordero.android.user.domain.model

import java.io.Serializable
import kotlin.jvm.JvmInline

sealed interface UserId : Serializable {

    @JvmInline
    value class NumericId(val value: Long) : UserId

    @JvmInline
    value class Username(val value: String) : UserId
}

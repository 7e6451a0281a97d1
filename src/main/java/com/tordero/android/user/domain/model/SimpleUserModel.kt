/*
 * Minimal user identity of numeric id, username and display name, which implements Java
 * Serializable.
 */
package com.tordero.android.user.domain.model

import java.io.Serializable

data class SimpleUserModel(
    val userId: Long,
    val username: String,
    val displayName: String,
) : Serializable

/*
 * Group data for the domain layer; it implements Serializable, so instances can be passed as
 * serialized values.
 */
package com.tordero.android.group.domain.model

import java.io.Serializable

data class GroupModel(
    val id: String,
    val owner: String,
    val name: String,
    val title: String,
    val avatar: String,
    val about: String,
    val category: String,
): Serializable

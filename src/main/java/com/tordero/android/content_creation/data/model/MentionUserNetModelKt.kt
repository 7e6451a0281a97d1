/*
 * Extension mappers copy each mention field unchanged into the domain user model, for one item or
 * a list.
 */
@file:JvmName("MentionUserNetModelKt")

package com.tordero.android.content_creation.data.model

import com.tordero.android.content_creation.domain.model.UserGeneralModel

fun MentionUserNetModel.toDomain() = UserGeneralModel(
    id = id,
    username = username,
    name = name,
    avatar = avatar,
)

/**
 * Keeps order and size, and an empty list maps to an empty list.
 */
fun List<MentionUserNetModel>.toDomain() = map { it.toDomain() }

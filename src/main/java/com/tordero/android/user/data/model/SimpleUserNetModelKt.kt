/*
 * Copies each SimpleUserNetModel field unchanged into SimpleUserModel. The list overload applies
 * the same copy to every element, in order.
 */
@file:JvmName("SimpleUserNetModelKt")

package com.tordero.android.user.data.model

import com.tordero.android.user.domain.model.SimpleUserModel

fun SimpleUserNetModel.toDomain(): SimpleUserModel =
        SimpleUserModel(
                userId = this.userId,
                username = this.username,
                displayName = this.displayName
        )

fun List<SimpleUserNetModel>.toDomain() = map { it.toDomain() }

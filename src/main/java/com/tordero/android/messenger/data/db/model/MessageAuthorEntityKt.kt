/*
 * Field-for-field mapping in both directions between the stored author and the domain author.
 */
@file:JvmName("MessageAuthorEntityKt")

package com.tordero.android.messenger.data.db.model

import com.tordero.android.messenger.domain.model.MessageAuthorModel

/**
 * The attachment mapper calls this to fill the domain author.
 */
internal fun MessageAuthorEntity.toDomain(): MessageAuthorModel =
    MessageAuthorModel(
        id = id,
        name = name,
        image = image,
    )

internal fun MessageAuthorModel.toEntity(): MessageAuthorEntity =
    MessageAuthorEntity(
        id = id,
        name = name,
        image = image,
    )

/*
 * Maps category network models to the domain MuviCategoryModel field for field.
 */
package com.tordero.android.muvi.data.api.model

import com.tordero.android.muvi.domain.model.MuviCategoryModel

fun MuviCategoryNetModel.toDomain(): MuviCategoryModel {
    return MuviCategoryModel(
        id = id,
        code = code,
        description = description,
        emoji = emoji,
    )
}

/**
 * Converts each element in order, so an empty list yields an empty list.
 */
fun List<MuviCategoryNetModel>.toDomain(): List<MuviCategoryModel> {
    return map {
        it.toDomain()
    }
}

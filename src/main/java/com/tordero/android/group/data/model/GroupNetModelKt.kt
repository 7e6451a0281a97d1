/*
 * Copies each network field into a GroupModel, turning a null about into an empty string.
 */
package com.tordero.android.group.data.model

import com.tordero.android.group.domain.model.GroupModel

fun GroupNetModel.toDomain() = GroupModel(
    id = this.id,
    owner = this.owner,
    name = this.name,
    title = this.title,
    avatar = this.avatar,
    about = this.about.orEmpty(),
    category = this.category
)

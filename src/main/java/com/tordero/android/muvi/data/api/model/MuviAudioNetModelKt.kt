/*
 * Converts an audio network model into the domain MuviAudioModel, copying fields one-to-one and
 * renaming src to srcUrl.
 */
package com.tordero.android.muvi.data.api.model

import com.tordero.android.muvi.domain.model.MuviAudioModel

fun MuviAudioNetModel.toDomain(): MuviAudioModel {
    return MuviAudioModel(
        id = id,
        title = title,
        srcUrl = src,
        duration = duration,
    )
}

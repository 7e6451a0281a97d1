/*
 * Serializable snapshot of a publication's core details: its text, audio and video lists, app
 * media, a basic publisher and an optional article.
 */
package com.tordero.android.feed.domain.model

import com.tordero.android.user.domain.model.BasicUserModel
import java.io.Serializable

data class BasicPublicationDetailsModel(
        val id: Long,
        val url: String,
        val content: String,
        val audio: List<String>,
        val videos: List<String>,
        val appMedia: List<AppMedia>,
        val publisher: BasicUserModel,
        val article: PublicationModel.ArticleModel?
) : Serializable

package com.tordero.android.feed.domain

import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonDeserializer
import com.google.gson.JsonElement
import com.google.gson.JsonParseException
import com.tordero.android.feed.data.model.HiddenByPrivacyRepostedPublicationNetModel
import com.tordero.android.feed.data.model.PublicationNetModel
import com.tordero.android.feed.data.model.RepostedPublicationNetModel
import java.lang.reflect.Type

class RepostedPublicationNetModelJsonDeserializer : JsonDeserializer<RepostedPublicationNetModel> {

    companion object {
        private const val idPropertyKey = "post_id"
    }

    @Throws(JsonParseException::class)
    override fun deserialize(
        json: JsonElement,
        typeOfT: Type,
        context: JsonDeserializationContext
    ): RepostedPublicationNetModel {

        // A JSON null never reaches here: Gson gives null for it. asJsonObject throws if the
        // element is not an object.
        val sharedInfo = json.asJsonObject

        return if (sharedInfo.has(idPropertyKey)) {
            context.deserialize(json, PublicationNetModel::class.java)
        } else {
            // Present but holding no publication: the source is hidden from the viewer by privacy
            HiddenByPrivacyRepostedPublicationNetModel
        }

    }

}

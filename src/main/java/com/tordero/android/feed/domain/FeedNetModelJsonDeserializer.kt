/*
 * Turns one feed item from JSON into a FeedNetModel, choosing the concrete model from the item's
 * string "type" property. A "post" item is passed back to Gson as a PublicationNetModel, and a
 * "separator" item maps to the single FeedSeparatorNetModel object. A missing, non-string or
 * unknown type fails the parse with JsonParseException.
 */
package com.tordero.android.feed.domain

import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonDeserializer
import com.google.gson.JsonElement
import com.google.gson.JsonParseException
import com.tordero.android.feed.data.model.FeedNetModel
import com.tordero.android.feed.data.model.FeedSeparatorNetModel
import com.tordero.android.feed.data.model.PublicationNetModel
import java.lang.reflect.Type

class FeedNetModelJsonDeserializer : JsonDeserializer<FeedNetModel> {

    companion object {
        private const val typePropertyKey = "type"
        private const val typePost = "post"
        private const val typeSeparator = "separator"
    }

    @Throws(JsonParseException::class)
    override fun deserialize(
        json: JsonElement,
        typeOfT: Type,
        context: JsonDeserializationContext
    ): FeedNetModel {

        // The element must be a JSON object, and a missing key gives null here.
        val typeProperty = json.asJsonObject.getAsJsonPrimitive(typePropertyKey)

        // A null primitive and a non-string value such as 5 both fail this check.
        if (typeProperty?.isString != true) {
            throw JsonParseException("Invalid FeedNetModel: no '$typePropertyKey' property found")
        }

        // For example, {"type":"post", ...} goes through the context as a PublicationNetModel.
        return when (val feedType = typeProperty.asString) {
            typePost -> {
                context.deserialize(json, PublicationNetModel::class.java)
            }
            typeSeparator -> {
                // The separator carries no data, so the shared instance is returned
                FeedSeparatorNetModel
            }
            else -> {
                // Matching is exact and case-sensitive, so "Post" also ends up here.
                throw JsonParseException("Unknown FeedNetModel of type $feedType")
            }
        }

    }

}

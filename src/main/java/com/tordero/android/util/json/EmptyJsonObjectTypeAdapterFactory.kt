package com.tordero.android.util.json

import com.google.gson.Gson
import com.google.gson.JsonElement
import com.google.gson.TypeAdapter
import com.google.gson.TypeAdapterFactory
import com.google.gson.reflect.TypeToken
import com.google.gson.stream.JsonReader
import com.google.gson.stream.JsonWriter

/**
 * For fields the server sends as `{}`, `[]` or `""` when they have no value: those read as null,
 * anything else as the field's type.
 */
class EmptyJsonObjectTypeAdapterFactory : TypeAdapterFactory {

    /**
     * Builds an adapter that wraps the type's normal adapter, checking each value for emptiness
     * before converting it.
     */
    override fun <T> create(gson: Gson, type: TypeToken<T>): TypeAdapter<T> {
        // This is the adapter the type would normally use; it handles every write and the
        // conversion of non-empty values.
        val delegate = gson.getAdapter(type)
        val elementAdapter = gson.getAdapter(JsonElement::class.java)
        return object : TypeAdapter<T>() {
            override fun write(out: JsonWriter, value: T?) = delegate.write(out, value)

            override fun read(reader: JsonReader): T? {
                // The whole value is read as a tree first, so it can be checked before conversion.
                val element = elementAdapter.read(reader)
                // For example, {} or "" becomes null, while {"a":1} is passed to the delegate.
                return if (element.isEmpty()) null else delegate.fromJsonTree(element)
            }
        }
    }

    /**
     * Numbers, booleans and non-empty strings count as non-empty; a string of spaces such as " "
     * is kept, because only its length is checked.
     */
    private fun JsonElement.isEmpty(): Boolean = when {
        isJsonNull -> true
        isJsonObject -> asJsonObject.size() == 0
        isJsonArray -> asJsonArray.size() == 0
        else -> asJsonPrimitive.isString && asString.isEmpty()
    }
}

/*
 * Wraps Gson calls so the target class comes from a reified type parameter, letting callers
 * register adapters and parse JSON without passing a Class.
 */
@file:JvmName("GsonExtKt")

package com.tordero.android.core.domain.extension

import com.google.gson.Gson
import com.google.gson.GsonBuilder
import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonDeserializer
import com.google.gson.JsonElement
import com.google.gson.JsonObject
import com.google.gson.TypeAdapter

inline fun <reified T> GsonBuilder.registerTypeAdapter(typeAdapter: TypeAdapter<T>): GsonBuilder
{
    // Uses the erased class, so a generic T registers only its raw type.
    return registerTypeAdapter(T::class.java, typeAdapter)
}

inline fun <reified T> GsonBuilder.registerJsonDeserializer(jsonDeserializer: JsonDeserializer<T>): GsonBuilder
{
    return registerTypeAdapter(T::class.java, jsonDeserializer)
}

inline fun <reified T> Gson.fromJsonString(json: String): T = fromJson<T>(json, T::class.java)

inline fun <reified T> Gson.fromJsonStringNullable(json: String?): T? = fromJson<T>(json, T::class.java)

inline fun <reified T> Gson.fromJsonElement(json: JsonElement): T = fromJson(json, T::class.java)

/**
 * Lets custom deserializers hand nested elements back to Gson by type.
 */
inline fun <reified T> JsonDeserializationContext.deserialize(json: JsonElement): T = deserialize(json, T::class.java)

/**
 * Checks first, since asJsonObject throws for arrays, primitives and JSON null.
 */
fun JsonElement.asJsonObjectOrNull(): JsonObject? = if (isJsonObject) asJsonObject else null

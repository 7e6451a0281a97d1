/*
 * Turns the raw argument array of a socket event into one typed value: GsonParser maps a
 * JSONObject to a given class, and PrimitiveTypesParser passes through a number, char or string.
 */
package com.tordero.android.core.data.ws.parser

import com.google.gson.Gson

import org.json.JSONObject

import kotlin.reflect.KClass

interface WebSocketInboundEventDataParser<Data> {
    fun parse(input: Array<out Any?>): Data

    class GsonParser<Data : Any>(
        private val gson: Gson,
        private val dataClass: KClass<Data>,
    ) : WebSocketInboundEventDataParser<Data> {
        /**
         * Only the first argument is read, and an empty array or a first argument that is not a
         * JSONObject throws.
         */
        override fun parse(input: Array<out Any?>): Data {
            // TODO: Add more than one argument processing
            return input.first().let { it as JSONObject }
                .run { gson.fromJson(toString(), dataClass.java) }
        }
    }

    class PrimitiveTypesParser<Data : Any?> : WebSocketInboundEventDataParser<Data> {
        override fun parse(input: Array<out Any?>): Data {
            return input[0].let {
                // Any other value, null included, fails with IllegalStateException, and the cast
                // to Data is unchecked.
                it.takeIf { it is Number || it is Char || it is String }
                    ?: error("${it?.javaClass} is not a primitive type")
            } as Data
        }
    }
}

/*
 * Converts between the server's UTC date-time text and epoch milliseconds for Gson. Reading
 * accepts a JSON null, a JSON number of epoch seconds, a string of digits taken as epoch seconds,
 * or a `yyyy-MM-dd HH:mm:ss` string read in UTC; anything else throws JsonParseException. Writing
 * always emits the formatted string.
 */
package com.tordero.android.util.json

import com.google.gson.JsonParseException
import com.google.gson.TypeAdapter
import com.google.gson.stream.JsonReader
import com.google.gson.stream.JsonToken
import com.google.gson.stream.JsonWriter
import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Locale
import java.util.TimeZone

/**
 * The server's UTC date-time `yyyy-MM-dd HH:mm:ss` (or epoch seconds as a number) as epoch
 * milliseconds.
 */
class ServerUtcTimestampAdapter : TypeAdapter<Long>() {

    override fun write(out: JsonWriter, value: Long?) {
        // Formatting drops the milliseconds, so 1500 ms is written as "1970-01-01 00:00:01" and
        // reads back as 1000.
        if (value == null) out.nullValue() else out.value(newFormat().format(value))
    }

    override fun read(reader: JsonReader): Long? {
        return when (reader.peek()) {
            JsonToken.NULL -> reader.nextNull().let { null }
            JsonToken.NUMBER -> reader.nextLong() * 1000
            else -> {
                val text = reader.nextString()
                // A digit string such as "1700000000" counts as seconds and becomes 1700000000000
                // ms; any other text falls through to the date pattern.
                text.toLongOrNull()?.let { it * 1000 } ?: try {
                    newFormat().parse(text)!!.time
                } catch (e: ParseException) {
                    throw JsonParseException("Not a server UTC date: $text", e)
                }
            }
        }
    }

    /**
     * A new SimpleDateFormat on each call keeps that non-thread-safe class from being shared, and
     * the fixed UTC zone keeps the device's zone out of both directions.
     */
    private fun newFormat() = SimpleDateFormat(PATTERN, Locale.US).apply { timeZone = TimeZone.getTimeZone("UTC") }

    private companion object {
        const val PATTERN = "yyyy-MM-dd HH:mm:ss"
    }
}

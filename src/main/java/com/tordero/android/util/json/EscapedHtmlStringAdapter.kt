/*
 * Gson String adapter that decodes HTML character references with a regex when reading and writes
 * strings unchanged. Any reference it cannot resolve is left in the text exactly as written.
 */
package com.tordero.android.util.json

import com.google.gson.TypeAdapter
import com.google.gson.stream.JsonReader
import com.google.gson.stream.JsonToken
import com.google.gson.stream.JsonWriter

/**
 * Strings the server sends with HTML entities (`&amp;`, `&#39;`, `&#x1F600;`…): read unescaped,
 * written as they are.
 */
class EscapedHtmlStringAdapter : TypeAdapter<String>() {

    override fun write(out: JsonWriter, value: String?) {
        out.value(value)
    }

    override fun read(reader: JsonReader): String? {
        // A JSON null token is consumed and returned as null, not as text.
        if (reader.peek() == JsonToken.NULL) {
            reader.nextNull()
            return null
        }
        return unescape(reader.nextString())
    }

    private fun unescape(text: String): String = entityRegex.replace(text) { match ->
        val name = match.groupValues[1]
        when {
            // Hex form: &#x1F600; parses 1F600 in base 16, and that code point becomes a two-char
            // surrogate pair.
            name.startsWith("#x") || name.startsWith("#X") -> name.substring(2).toIntOrNull(16)?.let(::codePointString)
            // Decimal form: &#39; gives 39, which is an apostrophe. A hex digit without the x, as
            // in &#3a;, fails toIntOrNull, so the match stays unchanged.
            name.startsWith("#") -> name.substring(1).toIntOrNull()?.let(::codePointString)
            else -> namedEntities[name]
        } ?: match.value
    }

    /**
     * Invalid code points, such as &#x110000; (above 0x10FFFF), return null, so the reference
     * stays as written.
     */
    private fun codePointString(codePoint: Int): String? =
        if (Character.isValidCodePoint(codePoint)) String(Character.toChars(codePoint)) else null

    private companion object {
        /**
         * Names are letters only, so &copy2; does not match. &copy; does match, but it is absent
         * from namedEntities and is kept as is.
         */
        val entityRegex = Regex("&(#[xX]?[0-9a-fA-F]+|[a-zA-Z]+);")
        val namedEntities = mapOf(
            "amp" to "&", "lt" to "<", "gt" to ">", "quot" to "\"", "apos" to "'", "nbsp" to "\u00A0",
        )
    }
}

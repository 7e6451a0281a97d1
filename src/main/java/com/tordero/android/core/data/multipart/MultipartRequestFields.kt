/*
 * Collects named text form values into an insertion-ordered read-only map, built only through
 * create, whose lambda calls the add overloads. Each add skips null input and stores its value as
 * a RequestBody with the given media type. MultipartRequestBody then turns every entry into a
 * form-data part.
 */
package com.tordero.android.core.data.multipart

import okhttp3.MediaType
import okhttp3.MultipartBody
import okhttp3.RequestBody
import okhttp3.RequestBody.Companion.toRequestBody

/**
 * A class to provide easy way to build form-data parts
 */
class MultipartRequestFields private constructor(
    private val valuesMap: MutableMap<String, RequestBody>,
) : Map<String, RequestBody> {

    override val size: Int
        get() = valuesMap.size

    override fun isEmpty(): Boolean = valuesMap.isEmpty()

    override fun containsKey(key: String) = valuesMap.containsKey(key)

    override fun containsValue(value: RequestBody) = valuesMap.containsValue(value)

    override fun get(key: String) = valuesMap[key]

    override val entries: Set<Map.Entry<String, RequestBody>>
        get() = valuesMap.entries

    override val keys: Set<String>
        get() = valuesMap.keys

    override val values: Collection<RequestBody>
        get() = valuesMap.values

    fun add(
        name: String,
        value: String?,
        mediaType: MediaType? = MultipartBody.FORM,
    ) {
        if (value == null) return

        // Reusing a name replaces the earlier value but keeps the position of the first insertion,
        // since the backing map is a LinkedHashMap.
        valuesMap[name] = value.toRequestBody(mediaType)
    }

    fun add(
        name: String,
        value: Boolean?,
        mediaType: MediaType? = MultipartBody.FORM,
    ) {
        if (value != null) {
            // The Boolean is sent as the text 1 or 0, not as true or false.
            add(name, if (value) "1" else "0", mediaType)
        }
    }

    fun add(
        name: String,
        value: Number?,
        mediaType: MediaType? = MultipartBody.FORM,
    ) {
        if (value == null) return

        add(name, value.toString(), mediaType)
    }

    fun addAll(
        name: String,
        list: List<Number>?,
        mediaType: MediaType? = MultipartBody.FORM,
    ) {
        if (list == null) return

        // Indexes each key, so addAll("ids", listOf(5, 7)) stores ids[0] = "5" and ids[1] = "7";
        // an empty list adds nothing.
        list.forEachIndexed { index, i ->
            add("$name[$index]", i, mediaType)
        }
    }

    companion object {
        fun create(builder: (MultipartRequestFields).() -> Unit): MultipartRequestFields {
            // The private constructor makes this the only entry point, and the LinkedHashMap keeps
            // parts in the order the builder adds them.
            return MultipartRequestFields(LinkedHashMap()).apply(builder)
        }
    }
}

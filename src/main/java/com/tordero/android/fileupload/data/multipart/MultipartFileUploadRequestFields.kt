/*
 * Gathers extra form fields as string pairs for a multipart upload. Fields can be added through a
 * Builder or through create, which runs the lambda on a new Builder. The builder turns booleans,
 * numbers and number lists into strings before build wraps the map.
 */
package com.tordero.android.fileupload.data.multipart

class MultipartFileUploadRequestFields(
    val fieldsMap: Map<String, String>
) {
    @Suppress("unused")
    class Builder {

        private val fieldsMap = mutableMapOf<String, String>()

        /**
         * Reusing a name overwrites the earlier value, so the last write wins.
         */
        fun addString(name: String, value: String) {
            fieldsMap[name] = value
        }

        fun addString(pair: Pair<String, String>) {
            fieldsMap[pair.first] = pair.second
        }

        fun addBoolean(name: String, value: Boolean) {
            // true is sent as "1" and false as "0".
            fieldsMap[name] = if (value) "1" else "0"
        }

        fun addNumber(name: String, value: Number) {
            fieldsMap[name] = value.toString()
        }

        /**
         * Each element becomes its own indexed field, so ids [4, 7] gives ids[0]=4 and ids[1]=7;
         * an empty list adds nothing.
         */
        fun addNumbersList(name: String, list: List<Number>) {
            list.forEachIndexed { index, number ->
                addNumber("$name[$index]", number)
            }
        }

        fun build(): MultipartFileUploadRequestFields {
            return MultipartFileUploadRequestFields(fieldsMap)
        }
    }

    override fun toString(): String {
        return "MultipartFileUploadRequestFields($fieldsMap)"
    }

    companion object {
        fun create(action: Builder.() -> Unit): MultipartFileUploadRequestFields {
            return Builder().apply(action).build()
        }
    }
}

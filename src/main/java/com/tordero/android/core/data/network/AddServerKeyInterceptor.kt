/*
 * Rewrites each request body by serializing the existing body to text, appending an encoded server
 * key field joined with an ampersand, and wrapping the result as a URL-encoded form body.
 */
package com.tordero.android.core.data.network

import okhttp3.FormBody
import okhttp3.Interceptor
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.RequestBody
import okhttp3.RequestBody.Companion.toRequestBody
import okhttp3.Response
import okio.Buffer
import java.io.IOException

/**
 * Appends the server key to the form body of every request and sends it as POST.
 */
class AddServerKeyInterceptor : Interceptor {

    override fun intercept(chain: Interceptor.Chain): Response {
        return chain
            .proceed(
                chain.request()
                    .newBuilder()
                    .post(addFiled(chain.request().body, SERVER_KEY.first, SERVER_KEY.second))
                    .build()
            )
    }

    private fun addFiled(
        requestBody: RequestBody?,
        keyName: String,
        keyValue: String
    ): RequestBody {
        val body = FormBody.Builder().addEncoded(keyName, keyValue).build()

        // Example: a body of a=1 becomes a=1&server_key=<value>; the key field is added with
        // addEncoded, so its value is sent without further escaping.
        val requestBodyString = bodyToString(requestBody) + "&" + bodyToString(body)

        return requestBodyString.toRequestBody(
            "application/x-www-form-urlencoded;charset=UTF-8".toMediaType()
        )
    }

    /**
     * A null body, or an IOException while writing it, yields an empty string instead of failing
     * the request.
     */
    private fun bodyToString(request: RequestBody?): String {
        return try {
            val buffer = Buffer()
            if (request != null) {
                request.writeTo(buffer)
            } else {
                return ""
            }
            buffer.readUtf8()
        } catch (e: IOException) {
            ""
        }
    }

    companion object {

        private val SERVER_KEY = ("server_key" to "YOUR_SERVER_KEY")
    }
}

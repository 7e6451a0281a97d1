/*
 * Value class wrapping an Android Uri that exposes its parts and query parameters. Query lookups
 * return null when a key is missing, while requireQueryParameter turns that case into an
 * exception.
 */
package com.tordero.android.core.presentation.navigation.deeplink

import android.net.Uri

@JvmInline
value class DeepLink(val uri: Uri) {

    constructor(uriString: String) : this(uri = Uri.parse(uriString))

    val uriString: String
        get() = uri.toString()

    val scheme
        get() = uri.scheme

    val host
        get() = uri.host

    val path
        get() = uri.path

    /**
     * For path "/post/42" this gives "post/42"; a null path stays null.
     */
    val pathWithoutLeadingSlash
        get() = path?.removePrefix("/")

    val pathSegments
        get() = uri.pathSegments

    val query
        get() = uri.query

    val queryParameterNames: Set<String>
        get() = uri.queryParameterNames

    operator fun get(key: String) = uri.getQueryParameter(key)

    fun requireQueryParameter(key: String): String {
        // Throws IllegalArgumentException, with the key in its message, when the parameter is
        // absent.
        return requireNotNull(get(key)) { "No query found for key $key" }
    }
}

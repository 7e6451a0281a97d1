/*
 * Abstracts turning HTML-marked-up text into plain, unescaped text.
 */
package com.tordero.android.core.domain.util.text

interface HtmlHelper {
    fun unescapeAndRemoveHtmlTags(string: String): String
}

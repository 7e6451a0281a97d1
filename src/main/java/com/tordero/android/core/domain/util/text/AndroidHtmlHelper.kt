/*
 * Converts HTML to plain text via HtmlCompat, turning newlines into <br/> first so line breaks
 * survive parsing.
 */
package com.tordero.android.core.domain.util.text

import androidx.core.text.HtmlCompat

class AndroidHtmlHelper : HtmlHelper {
    override fun unescapeAndRemoveHtmlTags(string: String): String {
        if (string.isEmpty()) {
            return string
        }
        return HtmlCompat.fromHtml(string.replace("\n", "<br/>"), HtmlCompat.FROM_HTML_MODE_LEGACY).toString()
    }
}

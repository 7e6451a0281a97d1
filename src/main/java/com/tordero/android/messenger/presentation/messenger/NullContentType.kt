/*
 * A content type function that ignores its argument and always returns null.
 */
package com.tordero.android.messenger.presentation.messenger

private object NullContentType : (Any?) -> Nothing? {
    override fun invoke(item: Any?) = null
}

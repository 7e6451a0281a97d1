package com.tordero.android.messenger.presentation.contacts

// Every list item shares the same (null) content type.
private object NullContentType : (Any?) -> Nothing? {
    /**
     * Ignores its argument, so it fits any item type.
     */
    override fun invoke(item: Any?): Nothing? {
        return null
    }
}

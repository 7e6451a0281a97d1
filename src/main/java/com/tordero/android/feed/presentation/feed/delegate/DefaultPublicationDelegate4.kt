package com.tordero.android.feed.presentation.feed.delegate

/** по умолчанию ничего не делаем */
internal object DefaultPublicationDelegate4 : (String) -> Unit {
    /**
     * One shared stateless instance; the url is ignored.
     */
    override fun invoke(url: String) {
    }
}

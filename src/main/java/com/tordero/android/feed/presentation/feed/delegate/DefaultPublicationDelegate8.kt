package com.tordero.android.feed.presentation.feed.delegate

/** по умолчанию ничего не делаем */
internal object DefaultPublicationDelegate8 : (PublicationUiModel) -> Unit {
    /**
     * One shared stateless instance; the publication is ignored.
     */
    override fun invoke(item: PublicationUiModel) {
    }
}

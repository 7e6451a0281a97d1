package com.tordero.android.feed.presentation.feed.delegate

/** по умолчанию ничего не делаем */
internal object DefaultPublicationDelegate5 : (PublicationUiModel, Int) -> Unit {
    /**
     * One shared stateless instance; both arguments are ignored.
     */
    override fun invoke(model: PublicationUiModel, i: Int) {
    }
}

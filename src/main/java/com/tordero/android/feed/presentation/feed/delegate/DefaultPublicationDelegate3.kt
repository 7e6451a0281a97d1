/*
 * Supplies a stateless singleton that fits the media-click callback type: clicked media, its list
 * and the image view.
 */
package com.tordero.android.feed.presentation.feed.delegate

import android.widget.ImageView

import com.tordero.android.feed.domain.model.AppMedia

/** по умолчанию ничего не делаем */
internal object DefaultPublicationDelegate3 : (AppMedia, List<AppMedia>, ImageView) -> Unit {
    /**
     * Ignores all three arguments and leaves the view untouched.
     */
    override fun invoke(clickedItem: AppMedia, list: List<AppMedia>, imageView: ImageView) {
    }
}

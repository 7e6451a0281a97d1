/*
 * Callback taking a media item, its list and an image view that does nothing.
 */
package com.tordero.android.feed.presentation.feed.delegate

import android.widget.ImageView
import com.tordero.android.feed.domain.model.AppMedia

internal object MediaNoOp3 : (AppMedia, List<AppMedia>, ImageView) -> Unit {
    override fun invoke(media: AppMedia, list: List<AppMedia>, view: ImageView) {
    }
}

/*
 * Shows video media items in a list, sharing one ExoPlayer among rows. Only a row whose item has
 * focus holds the player, and the other rows show a Glide preview image. A lifecycle observer
 * detaches the player on pause and reattaches it on resume for a focused row.
 */
package com.tordero.android.feed.presentation.media_viewer.delegate

import androidx.core.view.isVisible
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner
import androidx.media3.exoplayer.ExoPlayer
import androidx.media3.ui.PlayerView
import com.bumptech.glide.Glide
import com.hannesdorfmann.adapterdelegates4.dsl.adapterDelegateViewBinding
import com.tordero.android.core.presentation.recyclerview.BaseItemUiModel
import com.tordero.android.databinding.ItemMediaVideoBinding
import com.tordero.android.feed.domain.model.AppMedia

fun mediaVideoDelegate(
    exoPlayer: ExoPlayer,
    lifecycle: Lifecycle,
    onItemClickListener: ((MediaUiModel) -> Unit)? = null,
    onPlayerControllerVisibilityChange: PlayerView.ControllerVisibilityListener? = null
) = adapterDelegateViewBinding<MediaUiModel, BaseItemUiModel, ItemMediaVideoBinding>(
    { layoutInflater, parent -> ItemMediaVideoBinding.inflate(layoutInflater, parent, false) },
    on = { item, _, _ -> item is MediaUiModel && item.model.type == AppMedia.Type.VIDEO },
) {
    lifecycle.addObserver(object : LifecycleEventObserver {
        override fun onStateChanged(source: LifecycleOwner, event: Lifecycle.Event) {
            try {
                // The item is read when the event arrives, so focus comes from the item most
                // recently bound to this row.
                if (event == Lifecycle.Event.ON_RESUME && item.haveFocus) {
                    binding.videoItemMediaVideoPlayer.player = exoPlayer
                } else if(event == Lifecycle.Event.ON_PAUSE) {
                    binding.videoItemMediaVideoPlayer.player = null
                }
            } catch (e : Exception) {

            }
        }
    })

    bind {
        // Unfocused rows get null, so the shared player is attached only where the item has focus.
        binding.videoItemMediaVideoPlayer.player = if (item.haveFocus) exoPlayer else null
        binding.videoItemMediaVideoPlayer.setControllerVisibilityListener(onPlayerControllerVisibilityChange)
        // The preview is hidden exactly when the player is attached, so a row shows either the
        // video or its preview.
        binding.previewItemMediaVideoImage.isVisible = !item.haveFocus

        Glide.with(binding.previewItemMediaVideoImage).load(item.model.preview).into(binding.previewItemMediaVideoImage)
    }
}

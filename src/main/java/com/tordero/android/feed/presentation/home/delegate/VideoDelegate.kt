/*
 * Builds the list adapter delegate that draws a VideoUiModel into an inflated ItemVideoBinding
 * row, plus helpers that swap the publication wrapped by the model. Click listeners and the
 * duration formatter are set up once per created view holder, while bind refills every view from
 * the current item each time a row is bound. Publisher name and avatar go through the same
 * three-way choice: anonymous unless the viewer is the publisher, then group, then publisher.
 */
package com.tordero.android.feed.presentation.home.delegate

import androidx.core.view.isVisible

import com.bumptech.glide.Glide
import com.hannesdorfmann.adapterdelegates4.AdapterDelegate
import com.hannesdorfmann.adapterdelegates4.dsl.adapterDelegateViewBinding
import com.tordero.android.R
import com.tordero.android.core.presentation.extension.drawable
import com.tordero.android.core.presentation.extension.getQuantityString
import com.tordero.android.core.presentation.recyclerview.BaseItemUiModel
import com.tordero.android.core.presentation.util.DateHelper
import com.tordero.android.core.presentation.util.ImageLoader
import com.tordero.android.databinding.ItemVideoBinding
import com.tordero.android.feed.domain.model.PrivacyState
import com.tordero.android.feed.domain.model.PublicationModel

import jp.wasabeef.glide.transformations.BlurTransformation

import org.joda.time.format.DateTimeFormat

internal fun videoDelegate(
    onOptionsClickListener: (VideoUiModel) -> Unit,
    onItemClickListener: (VideoUiModel) -> Unit
): AdapterDelegate<List<BaseItemUiModel>> {
    return adapterDelegateViewBinding<VideoUiModel, BaseItemUiModel, ItemVideoBinding>(
        viewBinding = { layoutInflater, parent ->
            ItemVideoBinding.inflate(layoutInflater, parent, false)
        }
    ) {
        // Both listeners read this.item when the click happens, so they report the item the holder
        // is bound to at that moment, not the one present at creation.
        binding.root.setOnClickListener { onItemClickListener(this.item) }
        binding.menuItemVideoImage.setOnClickListener { onOptionsClickListener(this.item) }

        // Built once per view holder from a string resource and reused for every duration bound to
        // it.
        val formatter = DateTimeFormat.forPattern(this.getString(R.string.timer_format))

        bind {
            val item = this.item.model

            // The publisher's preview wins, then the generated one, and an empty string when both
            // are null or blank, so both image loads below get the same source.
            val preview: String? =
                if (!item.publishPreview.isNullOrBlank()) item.publishPreview
                else if (!item.generatedPreview.isNullOrBlank()) item.generatedPreview
                else ""

            // The divider and the count appear together, only when there is at least one view.
            binding.dividerVideoItemView.isVisible = item.viewsCount > 0
            binding.amountViewsVideoItemText.apply {
                isVisible = item.viewsCount > 0
                if (isVisible) {
                    // The plural form is picked from the raw count, while the locale-formatted
                    // count from VideoUiModel is passed in for display.
                    text = context.getQuantityString(
                        idRes = R.plurals.views_count,
                        quantity = item.viewsCount,
                        this@adapterDelegateViewBinding.item.localeCountViews
                    )
                }
            }

            binding.videosNameItemText.apply {
                // Falls back from a blank title to content, then to the full creation date, and to
                // empty text when there is no date.
                text = item.title.takeIf { it.isNotBlank() } ?: item.content.takeIf { it.isNotBlank() }
                ?: item.dateOfCreate?.let { DateHelper.formatFullDate(it) } ?: ""
            }

            binding.publisherNameItemText.apply {
                when {
                    // Anonymous posts are masked only for other viewers, since the publisher's own
                    // id skips this branch, and the masked label is made non-clickable.
                    item.privacyState == PrivacyState.ANONYMOUS && item.publisher.id != this@adapterDelegateViewBinding.item.idViewer -> {
                        isClickable = false
                        text = getString(R.string.default_publication_anonymous)
                    }
                    // Needs both the flag and a non-null group; a flagged post without a group
                    // falls through to the publisher.
                    item.fromGroup && item.group != null -> {
                        isClickable = true
                        text = item.group?.title
                    }
                    else -> {
                        isClickable = true
                        text = item.publisher.fullName
                    }
                }
            }

            binding.profileImageItemImage.apply {
                when {
                    // Uses the same conditions as the name above, so avatar and name come from the
                    // same source.
                    item.privacyState == PrivacyState.ANONYMOUS && item.publisher.id != this@adapterDelegateViewBinding.item.idViewer -> {
                        isClickable = false
                        ImageLoader.load(this, context.drawable(R.drawable.anonymous))
                    }
                    item.fromGroup && item.group != null -> {
                        isClickable = true
                        ImageLoader.load(this, item.group?.avatar)
                    }
                    else -> {
                        isClickable = true
                        ImageLoader.load(this, item.publisher.avatar)
                    }
                }
            }

            binding.publishDateVideoItemText.text = item.dateOfCreate?.let { DateHelper.getRelativeTime(it) }

            binding.timeItemText.apply {
                // A null duration hides the timer; otherwise it is printed with the holder's
                // formatter.
                text = item.duration?.toString(formatter)
                isVisible = item.duration != null
            }

            // The preview is drawn twice: blurred with Glide as the background, and plain in the
            // foreground.
            Glide
                .with(binding.bgPreviewItemImage)
                .load(preview)
                .transform(BlurTransformation(30, 2))
                .into(binding.bgPreviewItemImage)
            ImageLoader.load(binding.previewItemImage, preview)
        }
    }
}

/**
 * Data-class copy keeps the current identifier and idViewer, but localeCountViews is recomputed
 * from the new model.
 */
fun VideoUiModel.updateModel(newPublication: PublicationModel): VideoUiModel {
    return copy(model = newPublication)
}

/**
 * Runs the callback with the current publication as receiver and wraps its result through
 * updateModel.
 */
inline fun VideoUiModel.updateModelWith(callback: PublicationModel.() -> PublicationModel): VideoUiModel {
    return updateModel(model.let(callback))
}

/*
 * Shows a pager of media items backed by one shared ExoPlayer whose playlist has one entry per
 * page. Video pages queue their source, and other pages queue one second of silence. When the page
 * changes, the view model moves focus in the UI list, republishes it, and steps the player one
 * item forward or back. The lifecycle callbacks pause playback and resume it only if it was
 * playing before the pause.
 */
package com.tordero.android.feed.presentation.media_viewer

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.media3.common.C
import androidx.media3.common.MediaItem
import androidx.media3.common.Player
import androidx.media3.exoplayer.ExoPlayer
import androidx.media3.exoplayer.source.SilenceMediaSource
import com.tordero.android.core.presentation.extension.prepareAndPlayFrom
import com.tordero.android.core.presentation.mvvm.BaseViewModel
import com.tordero.android.core.presentation.navigation.Screens
import com.tordero.android.core.presentation.recyclerview.BaseItemUiModel
import com.tordero.android.feed.domain.model.AppMedia
import com.tordero.android.feed.presentation.media_viewer.delegate.MediaUiModel
import org.koin.java.KoinJavaComponent

class MediaViewerViewModel(
    private val args: Screens.MediaViewer,
) : BaseViewModel() {

    /**
     * Koin resolves the player lazily, so it is created the first time exoPlayer is read, which
     * happens in init.
     */
    private val exoPlayerDelegate = KoinJavaComponent.inject<ExoPlayer>(ExoPlayer::class.java)

    val exoPlayer: ExoPlayer get() = exoPlayerDelegate.value

    private var isPlaying = true

    /**
     * Built lazily on the first bindContent call in init, with only the startPosition entry
     * focused.
     */
    private val mediasUi by lazy { args.appMedia.toUi(args.startPosition).toMutableList() }
    private var currentPosition = -1

    private val _content = MutableLiveData<List<BaseItemUiModel>>()
    val content: LiveData<List<BaseItemUiModel>> get() = _content

    private val _counter = MutableLiveData<Int>()
    val counter: LiveData<Int> get() = _counter

    init {
        exoPlayer.repeatMode = Player.REPEAT_MODE_ONE
        currentPosition = args.startPosition
        // The counter is 1-based, so startPosition 0 shows 1.
        _counter.value = currentPosition + 1
        bindContent()

        args.appMedia.forEach { media ->
            // Non-video items get a silent placeholder so player indices match page positions
            when (media.type) {
                AppMedia.Type.VIDEO -> exoPlayer.addMediaItem(MediaItem.fromUri(media.src))
                else -> exoPlayer.addMediaSource(SilenceMediaSource(C.MICROS_PER_SECOND))
            }
        }
        exoPlayer.prepareAndPlayFrom(args.startPosition)
    }

    fun onPositionScrolled(newPosition: Int) {
        if (currentPosition == newPosition) return

        _counter.value = newPosition + 1
        // init has already set currentPosition to a real index, so the old entry can be unfocused
        // here.
        mediasUi[currentPosition] = mediasUi[currentPosition].copy(haveFocus = false)
        mediasUi[newPosition] = mediasUi[newPosition].copy(haveFocus = true)

        // The player moves exactly one item in the scroll direction, whatever the distance between
        // the two positions.
        when {
            newPosition > currentPosition -> exoPlayer.seekToNextMediaItem()
            newPosition < currentPosition -> exoPlayer.seekToPreviousMediaItem()
        }

        // Publishes a copy, so observers receive a new list instance rather than the list being
        // changed in place.
        bindContent()

        // This is updated last because the steps above still need the old position.
        currentPosition = newPosition
    }

    private fun bindContent() {
        _content.value = mediasUi.toMutableList()
    }

    private fun List<AppMedia>.toUi(indexFocus: Int) =
        mapIndexed { index, appMedia ->
            MediaUiModel(
                model = appMedia,
                haveFocus = index == indexFocus,
            )
        }

    override fun onResume() {
        super.onResume()
        if (isPlaying) {
            exoPlayer.play()
        }
    }

    override fun onPause() {
        super.onPause()
        // Remembers the state before pausing. Because isPlaying starts true, the first resume
        // plays.
        isPlaying = exoPlayer.isPlaying
        exoPlayer.pause()
    }

    override fun onCleared() {
        // The player is released when the view model is cleared, which ends its use.
        exoPlayer.release()
        super.onCleared()
    }

}

/*
 * Binds item_media_video, a FrameLayout root holding a progress bar, a preview image and a media3
 * PlayerView. inflate builds the tree and delegates to bind. bind casts the root first, then looks
 * the three children up in order and constructs the binding only when all are present. Otherwise
 * it throws a NullPointerException naming the first id not found.
 */
package com.tordero.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.media3.ui.PlayerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.tordero.android.R;

public final class ItemMediaVideoBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  /**
   * The root itself under another name; no separate container view exists in the binding.
   */
  @NonNull
  public final FrameLayout itemMediaVideoContainer;

  @NonNull
  public final ProgressBar itemMediaVideoProgress;

  @NonNull
  public final ImageView previewItemMediaVideoImage;

  @NonNull
  public final PlayerView videoItemMediaVideoPlayer;

  private ItemMediaVideoBinding(@NonNull FrameLayout rootView,
      @NonNull FrameLayout itemMediaVideoContainer, @NonNull ProgressBar itemMediaVideoProgress,
      @NonNull ImageView previewItemMediaVideoImage,
      @NonNull PlayerView videoItemMediaVideoPlayer) {
    this.rootView = rootView;
    this.itemMediaVideoContainer = itemMediaVideoContainer;
    this.itemMediaVideoProgress = itemMediaVideoProgress;
    this.previewItemMediaVideoImage = previewItemMediaVideoImage;
    this.videoItemMediaVideoPlayer = videoItemMediaVideoPlayer;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemMediaVideoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemMediaVideoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent shapes the root's layout params but is not attached to here; a true
    // attachToParent with a null parent would reach addView on null.
    View root = inflater.inflate(R.layout.item_media_video, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemMediaVideoBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing child view.
    int id;
    missingId: {
      // Because this cast precedes every lookup, a root of the wrong type throws
      // ClassCastException before any missing-view check.
      FrameLayout itemMediaVideoContainer = (FrameLayout) rootView;

      id = R.id.item_media_video_progress;
      ProgressBar itemMediaVideoProgress = ViewBindings.findChildViewById(rootView, id);
      if (itemMediaVideoProgress == null) {
        break missingId;
      }

      id = R.id.preview_item_media_video_image;
      ImageView previewItemMediaVideoImage = ViewBindings.findChildViewById(rootView, id);
      if (previewItemMediaVideoImage == null) {
        break missingId;
      }

      id = R.id.video_item_media_video_player;
      // PlayerView is checked last: if only it is missing, id holds video_item_media_video_player
      // and the message names that entry.
      PlayerView videoItemMediaVideoPlayer = ViewBindings.findChildViewById(rootView, id);
      if (videoItemMediaVideoPlayer == null) {
        break missingId;
      }

      return new ItemMediaVideoBinding((FrameLayout) rootView, itemMediaVideoContainer,
          itemMediaVideoProgress, previewItemMediaVideoImage, videoItemMediaVideoPlayer);
    }
    // id is always assigned here, since every break follows an assignment; for example a missing
    // progress bar gives "com.tordero.android:id/item_media_video_progress".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Gives typed access to the single-video layout: its FrameLayout root, a message text, a media3
 * PlayerView, and the included player controls wrapped in a ShortPlayerBinding. Both inflate
 * overloads end in bind. bind finds three child views by ID and builds the object only when all of
 * them are present. Otherwise it throws with the resource name of the first one it could not find.
 */
package com.tordero.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.media3.ui.PlayerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.textview.MaterialTextView;
import com.tordero.android.R;

public final class FragmentShortVideoBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  /**
   * Same object as rootView, because bind assigns the root itself rather than looking it up.
   */
  @NonNull
  public final FrameLayout shortVideoContainer;

  @NonNull
  public final MaterialTextView shortVideoNotVisibleMessage;

  @NonNull
  public final PlayerView shortVideoPlayer;

  /**
   * A nested binding for the included controls, so their inner views are reached through it and
   * not by ID here.
   */
  @NonNull
  public final ShortPlayerBinding shortVideoPlayerController;

  private FragmentShortVideoBinding(@NonNull FrameLayout rootView,
      @NonNull FrameLayout shortVideoContainer,
      @NonNull MaterialTextView shortVideoNotVisibleMessage, @NonNull PlayerView shortVideoPlayer,
      @NonNull ShortPlayerBinding shortVideoPlayerController) {
    this.rootView = rootView;
    this.shortVideoContainer = shortVideoContainer;
    this.shortVideoNotVisibleMessage = shortVideoNotVisibleMessage;
    this.shortVideoPlayer = shortVideoPlayer;
    this.shortVideoPlayerController = shortVideoPlayerController;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentShortVideoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentShortVideoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is left to the code below so that bind receives the inflated root and not parent.
    // parent must be non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_short_video, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentShortVideoBinding bind(@NonNull View rootView) {
    // Each lookup records its ID so a missing view can be named in the exception.
    int id;
    // Lookups run in the order message, player, controller, and the first null breaks out. For
    // example, a layout missing the player view reports short_video_player even if the controller
    // is also absent.
    missingId: {
      FrameLayout shortVideoContainer = (FrameLayout) rootView;

      id = R.id.short_video_not_visible_message;
      MaterialTextView shortVideoNotVisibleMessage = ViewBindings.findChildViewById(rootView, id);
      if (shortVideoNotVisibleMessage == null) {
        break missingId;
      }

      id = R.id.short_video_player;
      PlayerView shortVideoPlayer = ViewBindings.findChildViewById(rootView, id);
      if (shortVideoPlayer == null) {
        break missingId;
      }

      id = R.id.short_video_player_controller;
      View shortVideoPlayerController = ViewBindings.findChildViewById(rootView, id);
      if (shortVideoPlayerController == null) {
        break missingId;
      }
      // Anything ShortPlayerBinding.bind throws escapes directly rather than through missingId.
      ShortPlayerBinding binding_shortVideoPlayerController = ShortPlayerBinding.bind(shortVideoPlayerController);

      return new FragmentShortVideoBinding((FrameLayout) rootView, shortVideoContainer,
          shortVideoNotVisibleMessage, shortVideoPlayer, binding_shortVideoPlayerController);
    }
    // id holds the ID of the failing lookup. The root cast above assigns none.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Gives typed access to a FrameLayout holding three images: a background, a content image and a
 * player image. inflate builds the layout and passes its root to bind. bind finds the three images
 * by ID, uses the root FrameLayout as both rootView and imageWithPlayerContainer, and creates the
 * binding through the private constructor. If an image is missing, binding stops with a
 * NullPointerException naming its ID.
 */
package com.tordero.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.tordero.android.R;

public final class ImageWithPlayerBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ImageView backgroundWithPlayerImage;

  @NonNull
  public final ImageView imageImageWithPlayerImage;

  /**
   * Same object as rootView, set in bind by casting the root.
   */
  @NonNull
  public final FrameLayout imageWithPlayerContainer;

  @NonNull
  public final ImageView playerImageWithPlayerImage;

  private ImageWithPlayerBinding(@NonNull FrameLayout rootView,
      @NonNull ImageView backgroundWithPlayerImage,
      @NonNull ImageView imageImageWithPlayerImage,
      @NonNull FrameLayout imageWithPlayerContainer,
      @NonNull ImageView playerImageWithPlayerImage) {
    this.rootView = rootView;
    this.backgroundWithPlayerImage = backgroundWithPlayerImage;
    this.imageImageWithPlayerImage = imageImageWithPlayerImage;
    this.imageWithPlayerContainer = imageWithPlayerContainer;
    this.playerImageWithPlayerImage = playerImageWithPlayerImage;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ImageWithPlayerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ImageWithPlayerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Parent only supplies layout parameters here. Attaching happens below, so bind gets the frame
    // itself rather than parent.
    View root = inflater.inflate(R.layout.image_with_player, parent, false);
    if (attachToParent) {
      // Needs a non-null parent whenever attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ImageWithPlayerBinding bind(@NonNull View rootView) {
    int id;
    // id is updated before each lookup, so a break leaves it on the first absent ID. For example,
    // if the background is found but image_image_with_player_image is not, the message names the
    // latter and the player image is never searched.
    missingId: {
      id = R.id.background_with_player_image;
      ImageView backgroundWithPlayerImage = ViewBindings.findChildViewById(rootView, id);
      if (backgroundWithPlayerImage == null) {
        break missingId;
      }

      id = R.id.image_image_with_player_image;
      ImageView imageImageWithPlayerImage = ViewBindings.findChildViewById(rootView, id);
      if (imageImageWithPlayerImage == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the root is not a FrameLayout. This happens after
      // the first two lookups have already succeeded.
      FrameLayout imageWithPlayerContainer = (FrameLayout) rootView;

      id = R.id.player_image_with_player_image;
      ImageView playerImageWithPlayerImage = ViewBindings.findChildViewById(rootView, id);
      if (playerImageWithPlayerImage == null) {
        break missingId;
      }

      return new ImageWithPlayerBinding((FrameLayout) rootView, backgroundWithPlayerImage,
          imageImageWithPlayerImage, imageWithPlayerContainer, playerImageWithPlayerImage);
    }
    // Runs only after a break, and turns id into its resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Holds typed references to the views of the selected-user layout: a ConstraintLayout root, a
 * ShapeableImageView avatar, a delete ImageView and a full-name TextView. inflate builds
 * R.layout.block_selected_user and passes the root to bind. bind looks up the three children by id
 * and throws if any is absent, so every public field is non-null once an instance exists.
 */
package com.tordero.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.imageview.ShapeableImageView;
import com.tordero.android.R;

public final class BlockSelectedUserBinding implements ViewBinding {
  /**
   * This is the same instance as blockSelectedUserContainer.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ShapeableImageView avatarBlockSelectedUserImage;

  @NonNull
  public final ConstraintLayout blockSelectedUserContainer;

  @NonNull
  public final ImageView deleteBlockSelectedUserImage;

  @NonNull
  public final TextView fullNameBlockSelectedUserText;

  private BlockSelectedUserBinding(@NonNull ConstraintLayout rootView,
      @NonNull ShapeableImageView avatarBlockSelectedUserImage,
      @NonNull ConstraintLayout blockSelectedUserContainer,
      @NonNull ImageView deleteBlockSelectedUserImage,
      @NonNull TextView fullNameBlockSelectedUserText) {
    this.rootView = rootView;
    this.avatarBlockSelectedUserImage = avatarBlockSelectedUserImage;
    this.blockSelectedUserContainer = blockSelectedUserContainer;
    this.deleteBlockSelectedUserImage = deleteBlockSelectedUserImage;
    this.fullNameBlockSelectedUserText = fullNameBlockSelectedUserText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BlockSelectedUserBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BlockSelectedUserBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against parent without attaching gives the root the parent's layout params.
    // addView then attaches it only when asked, and that call needs a non-null parent.
    View root = inflater.inflate(R.layout.block_selected_user, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BlockSelectedUserBinding bind(@NonNull View rootView) {
    int id;
    // The lookups run in field order and stop at the first null. Because id is set before each
    // lookup, the exception below names the absent view.
    missingId: {
      id = R.id.avatar_block_selected_user_image;
      ShapeableImageView avatarBlockSelectedUserImage = ViewBindings.findChildViewById(rootView, id);
      if (avatarBlockSelectedUserImage == null) {
        break missingId;
      }

      // The container is the root view itself, supplied by this cast rather than by a lookup. A
      // root of another type throws ClassCastException, but only once the avatar lookup has
      // passed.
      ConstraintLayout blockSelectedUserContainer = (ConstraintLayout) rootView;

      id = R.id.delete_block_selected_user_image;
      ImageView deleteBlockSelectedUserImage = ViewBindings.findChildViewById(rootView, id);
      if (deleteBlockSelectedUserImage == null) {
        break missingId;
      }

      id = R.id.full_name_block_selected_user_text;
      TextView fullNameBlockSelectedUserText = ViewBindings.findChildViewById(rootView, id);
      if (fullNameBlockSelectedUserText == null) {
        break missingId;
      }

      return new BlockSelectedUserBinding((ConstraintLayout) rootView,
          avatarBlockSelectedUserImage, blockSelectedUserContainer, deleteBlockSelectedUserImage,
          fullNameBlockSelectedUserText);
    }
    // getResourceName turns the numeric id into a readable package:id/name string for the message.
    // For example, the message ends in id/full_name_block_selected_user_text when only that text
    // view is missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

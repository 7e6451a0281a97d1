/*
 * Binds item_user, a ConstraintLayout root with an avatar, two Material buttons, a full-name text
 * and an options image. inflate builds the tree and calls bind. bind looks up five children in a
 * fixed order, casting the root between the fourth and fifth, and constructs the binding only when
 * all five are found. If one is missing it throws a NullPointerException naming the first missing
 * id.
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

import com.google.android.material.button.MaterialButton;
import com.google.android.material.imageview.ShapeableImageView;
import com.tordero.android.R;

public final class ItemUserBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ShapeableImageView avatarUserImage;

  /**
   * Both buttons must exist in the layout for bind to succeed; neither is optional here.
   */
  @NonNull
  public final MaterialButton cancelRequestUserButton;

  @NonNull
  public final MaterialButton followUserButton;

  @NonNull
  public final TextView fullNameUserText;

  /**
   * Same object as rootView.
   */
  @NonNull
  public final ConstraintLayout itemUserContainer;

  @NonNull
  public final ImageView optionsUserImage;

  private ItemUserBinding(@NonNull ConstraintLayout rootView,
      @NonNull ShapeableImageView avatarUserImage,
      @NonNull MaterialButton cancelRequestUserButton, @NonNull MaterialButton followUserButton,
      @NonNull TextView fullNameUserText, @NonNull ConstraintLayout itemUserContainer,
      @NonNull ImageView optionsUserImage) {
    this.rootView = rootView;
    this.avatarUserImage = avatarUserImage;
    this.cancelRequestUserButton = cancelRequestUserButton;
    this.followUserButton = followUserButton;
    this.fullNameUserText = fullNameUserText;
    this.itemUserContainer = itemUserContainer;
    this.optionsUserImage = optionsUserImage;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemUserBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemUserBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Layout params come from parent, but attaching is deferred to addView below, which needs a
    // non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.item_user, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemUserBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing child view.
    int id;
    missingId: {
      id = R.id.avatar_user_image;
      ShapeableImageView avatarUserImage = ViewBindings.findChildViewById(rootView, id);
      if (avatarUserImage == null) {
        break missingId;
      }

      id = R.id.cancel_request_user_button;
      // The generic lookup casts at this assignment, so a view of another class under this id
      // throws ClassCastException rather than the missing-view error.
      MaterialButton cancelRequestUserButton = ViewBindings.findChildViewById(rootView, id);
      if (cancelRequestUserButton == null) {
        break missingId;
      }

      id = R.id.follow_user_button;
      MaterialButton followUserButton = ViewBindings.findChildViewById(rootView, id);
      if (followUserButton == null) {
        break missingId;
      }

      id = R.id.full_name_user_text;
      TextView fullNameUserText = ViewBindings.findChildViewById(rootView, id);
      if (fullNameUserText == null) {
        break missingId;
      }

      // Cast after four successful lookups: a non-ConstraintLayout root is only detected once
      // avatar, both buttons and the name text were found.
      ConstraintLayout itemUserContainer = (ConstraintLayout) rootView;

      id = R.id.options_user_image;
      ImageView optionsUserImage = ViewBindings.findChildViewById(rootView, id);
      if (optionsUserImage == null) {
        break missingId;
      }

      return new ItemUserBinding((ConstraintLayout) rootView, avatarUserImage,
          cancelRequestUserButton, followUserButton, fullNameUserText, itemUserContainer,
          optionsUserImage);
    }
    // For example, if both the cancel button and the options image are missing, the break fires at
    // the cancel lookup and only cancel_request_user_button is named.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Binds the ui_item_user_to_mention layout, a LinearLayout row with an avatar, a divider, an inner
 * LinearLayout and name and username texts. inflate builds the tree, and bind resolves each child
 * by id while reusing the root as itemUserToMentionContainer. The binding is built only when all
 * five lookups succeed; otherwise an exception names the first missing id. Of the two LinearLayout
 * fields, the outer one is the root and the inner one is a separate child.
 */
package com.tordero.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.divider.MaterialDivider;
import com.google.android.material.imageview.ShapeableImageView;
import com.tordero.android.R;

public final class UiItemUserToMentionBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ShapeableImageView avatarItemUserToMentionImage;

  @NonNull
  public final LinearLayout itemUserToMentionContainer;

  @NonNull
  public final MaterialDivider itemUserToMentionDivider;

  /**
   * A separate child looked up by id, not the root held in itemUserToMentionContainer.
   */
  @NonNull
  public final LinearLayout itemUserToMentionInnerContainer;

  @NonNull
  public final TextView nameItemUserToMentionText;

  @NonNull
  public final TextView usernameItemUserToMentionText;

  /**
   * Private; bind passes the root twice, as rootView and as itemUserToMentionContainer.
   */
  private UiItemUserToMentionBinding(@NonNull LinearLayout rootView,
      @NonNull ShapeableImageView avatarItemUserToMentionImage,
      @NonNull LinearLayout itemUserToMentionContainer,
      @NonNull MaterialDivider itemUserToMentionDivider,
      @NonNull LinearLayout itemUserToMentionInnerContainer,
      @NonNull TextView nameItemUserToMentionText,
      @NonNull TextView usernameItemUserToMentionText) {
    this.rootView = rootView;
    this.avatarItemUserToMentionImage = avatarItemUserToMentionImage;
    this.itemUserToMentionContainer = itemUserToMentionContainer;
    this.itemUserToMentionDivider = itemUserToMentionDivider;
    this.itemUserToMentionInnerContainer = itemUserToMentionInnerContainer;
    this.nameItemUserToMentionText = nameItemUserToMentionText;
    this.usernameItemUserToMentionText = usernameItemUserToMentionText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static UiItemUserToMentionBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent and no attaching, leaving the caller to place the returned
    // root.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static UiItemUserToMentionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated unattached so bind starts from the row. attachToParent true then requires a
    // non-null parent for addView.
    View root = inflater.inflate(R.layout.ui_item_user_to_mention, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static UiItemUserToMentionBinding bind(@NonNull View rootView) {
    int id;
    // Each id is set just before its lookup, and the first null breaks out, so exactly one id is
    // reported. For example, if only the username text is absent, the avatar, divider, inner
    // container and name all resolve, and the message names
    // R.id.username_item_user_to_mention_text.
    missingId: {
      id = R.id.avatar_item_user_to_mention_image;
      ShapeableImageView avatarItemUserToMentionImage = ViewBindings.findChildViewById(rootView, id);
      if (avatarItemUserToMentionImage == null) {
        break missingId;
      }

      // The outer container is the root, so it is cast here between lookups and never assigned to
      // id.
      LinearLayout itemUserToMentionContainer = (LinearLayout) rootView;

      id = R.id.item_user_to_mention_divider;
      MaterialDivider itemUserToMentionDivider = ViewBindings.findChildViewById(rootView, id);
      if (itemUserToMentionDivider == null) {
        break missingId;
      }

      id = R.id.item_user_to_mention_inner_container;
      LinearLayout itemUserToMentionInnerContainer = ViewBindings.findChildViewById(rootView, id);
      if (itemUserToMentionInnerContainer == null) {
        break missingId;
      }

      id = R.id.name_item_user_to_mention_text;
      TextView nameItemUserToMentionText = ViewBindings.findChildViewById(rootView, id);
      if (nameItemUserToMentionText == null) {
        break missingId;
      }

      id = R.id.username_item_user_to_mention_text;
      TextView usernameItemUserToMentionText = ViewBindings.findChildViewById(rootView, id);
      if (usernameItemUserToMentionText == null) {
        break missingId;
      }

      return new UiItemUserToMentionBinding((LinearLayout) rootView, avatarItemUserToMentionImage,
          itemUserToMentionContainer, itemUserToMentionDivider, itemUserToMentionInnerContainer,
          nameItemUserToMentionText, usernameItemUserToMentionText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

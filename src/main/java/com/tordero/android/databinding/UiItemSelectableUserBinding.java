/*
 * Binds the ui_item_selectable_user layout, a LinearLayout row holding an avatar, a checkbox image
 * and a full-name text. inflate produces the tree, and bind resolves the three children by id
 * while reusing the root as the container field. itemSelectableUserContainer and getRoot therefore
 * return the same view. A missing child stops binding with an exception that names its id.
 */
package com.tordero.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.imageview.ShapeableImageView;
import com.tordero.android.R;

public final class UiItemSelectableUserBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ShapeableImageView avatarItemSelectableUserImage;

  @NonNull
  public final ImageView checkboxItemSelectableUserCheckbox;

  @NonNull
  public final TextView fullNameItemSelectableUserText;

  @NonNull
  public final LinearLayout itemSelectableUserContainer;

  /**
   * Only reached from bind, after every lookup has succeeded.
   */
  private UiItemSelectableUserBinding(@NonNull LinearLayout rootView,
      @NonNull ShapeableImageView avatarItemSelectableUserImage,
      @NonNull ImageView checkboxItemSelectableUserCheckbox,
      @NonNull TextView fullNameItemSelectableUserText,
      @NonNull LinearLayout itemSelectableUserContainer) {
    this.rootView = rootView;
    this.avatarItemSelectableUserImage = avatarItemSelectableUserImage;
    this.checkboxItemSelectableUserCheckbox = checkboxItemSelectableUserCheckbox;
    this.fullNameItemSelectableUserText = fullNameItemSelectableUserText;
    this.itemSelectableUserContainer = itemSelectableUserContainer;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static UiItemSelectableUserBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent, the inflated root carries no layout params from a container until the
    // caller adds it somewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static UiItemSelectableUserBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches, so the returned root is the row itself and bind searches from
    // it. The manual addView still honours attachToParent, which then requires parent to be
    // non-null.
    View root = inflater.inflate(R.layout.ui_item_selectable_user, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static UiItemSelectableUserBinding bind(@NonNull View rootView) {
    int id;
    // The three child lookups run in a fixed order and the first null exits the block. Only one
    // missing id is ever reported, even if several views are absent.
    missingId: {
      id = R.id.avatar_item_selectable_user_image;
      ShapeableImageView avatarItemSelectableUserImage = ViewBindings.findChildViewById(rootView, id);
      if (avatarItemSelectableUserImage == null) {
        break missingId;
      }

      id = R.id.checkbox_item_selectable_user_checkbox;
      ImageView checkboxItemSelectableUserCheckbox = ViewBindings.findChildViewById(rootView, id);
      if (checkboxItemSelectableUserCheckbox == null) {
        break missingId;
      }

      id = R.id.full_name_item_selectable_user_text;
      TextView fullNameItemSelectableUserText = ViewBindings.findChildViewById(rootView, id);
      if (fullNameItemSelectableUserText == null) {
        break missingId;
      }

      // No lookup is done for the container because it is the root, cast directly. id keeps the
      // last child's value, since this step cannot miss.
      LinearLayout itemSelectableUserContainer = (LinearLayout) rootView;

      return new UiItemSelectableUserBinding((LinearLayout) rootView, avatarItemSelectableUserImage,
          checkboxItemSelectableUserCheckbox, fullNameItemSelectableUserText,
          itemSelectableUserContainer);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Binds the ui_item_user_info layout, a LinearLayout root holding an avatar, a divider, a
 * full-name text and an inner LinearLayout container. bind checks the four children in order and
 * takes the root itself as userInfoItemContainer. It builds the binding only when every child is
 * found; the first missing one ends binding with an exception naming its id. The inflate overloads
 * produce the tree and call bind.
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

public final class UiItemUserInfoBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ShapeableImageView avatarItemUserInfoImage;

  @NonNull
  public final MaterialDivider dividerItemUserInfoDivider;

  @NonNull
  public final TextView fullNameItemUserInfoText;

  /**
   * A child found by id, distinct from userInfoItemContainer, which is the root.
   */
  @NonNull
  public final LinearLayout userInfoContainer;

  @NonNull
  public final LinearLayout userInfoItemContainer;

  /**
   * userInfoItemContainer and rootView receive the same object from bind.
   */
  private UiItemUserInfoBinding(@NonNull LinearLayout rootView,
      @NonNull ShapeableImageView avatarItemUserInfoImage,
      @NonNull MaterialDivider dividerItemUserInfoDivider,
      @NonNull TextView fullNameItemUserInfoText, @NonNull LinearLayout userInfoContainer,
      @NonNull LinearLayout userInfoItemContainer) {
    this.rootView = rootView;
    this.avatarItemUserInfoImage = avatarItemUserInfoImage;
    this.dividerItemUserInfoDivider = dividerItemUserInfoDivider;
    this.fullNameItemUserInfoText = fullNameItemUserInfoText;
    this.userInfoContainer = userInfoContainer;
    this.userInfoItemContainer = userInfoItemContainer;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static UiItemUserInfoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static UiItemUserInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated unattached so bind gets this layout's root. attachToParent true then adds it to
    // parent, which must not be null.
    View root = inflater.inflate(R.layout.ui_item_user_info, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static UiItemUserInfoBinding bind(@NonNull View rootView) {
    int id;
    // The four lookups run avatar, divider, name, container. A layout lacking both the divider and
    // the container is reported as missing the divider, the earlier check.
    missingId: {
      id = R.id.avatar_item_user_info_image;
      ShapeableImageView avatarItemUserInfoImage = ViewBindings.findChildViewById(rootView, id);
      if (avatarItemUserInfoImage == null) {
        break missingId;
      }

      id = R.id.divider_item_user_info_divider;
      MaterialDivider dividerItemUserInfoDivider = ViewBindings.findChildViewById(rootView, id);
      if (dividerItemUserInfoDivider == null) {
        break missingId;
      }

      id = R.id.full_name_item_user_info_text;
      TextView fullNameItemUserInfoText = ViewBindings.findChildViewById(rootView, id);
      if (fullNameItemUserInfoText == null) {
        break missingId;
      }

      id = R.id.user_info_container;
      LinearLayout userInfoContainer = ViewBindings.findChildViewById(rootView, id);
      if (userInfoContainer == null) {
        break missingId;
      }

      // Cast last, after all lookups, so a root that is not a LinearLayout shows up only once
      // every child has been found.
      LinearLayout userInfoItemContainer = (LinearLayout) rootView;

      return new UiItemUserInfoBinding((LinearLayout) rootView, avatarItemUserInfoImage,
          dividerItemUserInfoDivider, fullNameItemUserInfoText, userInfoContainer,
          userInfoItemContainer);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Binds the ui_item_send_repost layout, a LinearLayout row with an avatar, a full-name text and a
 * share button. bind looks up the children in order and takes the root as the container. It builds
 * the binding only when all lookups succeed; otherwise it throws, naming the missing id. Both
 * inflate overloads end in bind.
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

import com.google.android.material.button.MaterialButton;
import com.google.android.material.imageview.ShapeableImageView;
import com.tordero.android.R;

public final class UiItemSendRepostBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ShapeableImageView avatarItemSendRepostImage;

  @NonNull
  public final TextView fullNameItemSendRepostText;

  @NonNull
  public final LinearLayout itemSendRepostContainer;

  @NonNull
  public final MaterialButton shareSendRepostButton;

  /**
   * Every argument comes from bind; rootView and itemSendRepostContainer are given the same
   * object.
   */
  private UiItemSendRepostBinding(@NonNull LinearLayout rootView,
      @NonNull ShapeableImageView avatarItemSendRepostImage,
      @NonNull TextView fullNameItemSendRepostText,
      @NonNull LinearLayout itemSendRepostContainer,
      @NonNull MaterialButton shareSendRepostButton) {
    this.rootView = rootView;
    this.avatarItemSendRepostImage = avatarItemSendRepostImage;
    this.fullNameItemSendRepostText = fullNameItemSendRepostText;
    this.itemSendRepostContainer = itemSendRepostContainer;
    this.shareSendRepostButton = shareSendRepostButton;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static UiItemSendRepostBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static UiItemSendRepostBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent serves only for layout params here. Attaching happens on the next line, so bind
    // receives the row and not the parent.
    View root = inflater.inflate(R.layout.ui_item_send_repost, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static UiItemSendRepostBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run avatar, then name, then button. If both the name and the button are absent, the
    // message names the name text, which is checked first.
    missingId: {
      id = R.id.avatar_item_send_repost_image;
      ShapeableImageView avatarItemSendRepostImage = ViewBindings.findChildViewById(rootView, id);
      if (avatarItemSendRepostImage == null) {
        break missingId;
      }

      id = R.id.full_name_item_send_repost_text;
      TextView fullNameItemSendRepostText = ViewBindings.findChildViewById(rootView, id);
      if (fullNameItemSendRepostText == null) {
        break missingId;
      }

      // The root is the container, so it is cast rather than looked up. If the root is not a
      // LinearLayout, this cast fails before the button is searched for.
      LinearLayout itemSendRepostContainer = (LinearLayout) rootView;

      id = R.id.share_send_repost_button;
      MaterialButton shareSendRepostButton = ViewBindings.findChildViewById(rootView, id);
      if (shareSendRepostButton == null) {
        break missingId;
      }

      return new UiItemSendRepostBinding((LinearLayout) rootView, avatarItemSendRepostImage,
          fullNameItemSendRepostText, itemSendRepostContainer, shareSendRepostButton);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

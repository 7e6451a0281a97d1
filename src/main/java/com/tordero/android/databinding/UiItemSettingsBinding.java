/*
 * Binds the ui_item_settings layout: a MaterialCardView root containing an action image, a
 * LinearLayout container and a text. The inflate overloads create the tree and pass it to bind.
 * bind resolves each child by id and returns a binding whose card field is the root itself, or
 * throws with the name of the first id not found.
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

import com.google.android.material.card.MaterialCardView;
import com.tordero.android.R;

public final class UiItemSettingsBinding implements ViewBinding {
  @NonNull
  private final MaterialCardView rootView;

  @NonNull
  public final ImageView actionItemSettingsImage;

  @NonNull
  public final MaterialCardView itemSettingsCard;

  @NonNull
  public final LinearLayout itemSettingsContainer;

  @NonNull
  public final TextView itemSettingsText;

  /**
   * itemSettingsCard and rootView receive the same card from bind.
   */
  private UiItemSettingsBinding(@NonNull MaterialCardView rootView,
      @NonNull ImageView actionItemSettingsImage, @NonNull MaterialCardView itemSettingsCard,
      @NonNull LinearLayout itemSettingsContainer, @NonNull TextView itemSettingsText) {
    this.rootView = rootView;
    this.actionItemSettingsImage = actionItemSettingsImage;
    this.itemSettingsCard = itemSettingsCard;
    this.itemSettingsContainer = itemSettingsContainer;
    this.itemSettingsText = itemSettingsText;
  }

  @Override
  @NonNull
  public MaterialCardView getRoot() {
    return rootView;
  }

  @NonNull
  public static UiItemSettingsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static UiItemSettingsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflated unattached, so the root passed to bind is the card. attachToParent true adds
    // it to parent, which must then be non-null.
    View root = inflater.inflate(R.layout.ui_item_settings, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static UiItemSettingsBinding bind(@NonNull View rootView) {
    int id;
    // If the container is absent, id has just been set to R.id.item_settings_container. That name
    // appears in the message, and the text lookup never runs.
    missingId: {
      id = R.id.action_item_settings_image;
      ImageView actionItemSettingsImage = ViewBindings.findChildViewById(rootView, id);
      if (actionItemSettingsImage == null) {
        break missingId;
      }

      // Cast rather than looked up, because the card is the root. This step needs no id and cannot
      // break out of the block.
      MaterialCardView itemSettingsCard = (MaterialCardView) rootView;

      id = R.id.item_settings_container;
      LinearLayout itemSettingsContainer = ViewBindings.findChildViewById(rootView, id);
      if (itemSettingsContainer == null) {
        break missingId;
      }

      id = R.id.item_settings_text;
      TextView itemSettingsText = ViewBindings.findChildViewById(rootView, id);
      if (itemSettingsText == null) {
        break missingId;
      }

      return new UiItemSettingsBinding((MaterialCardView) rootView, actionItemSettingsImage,
          itemSettingsCard, itemSettingsContainer, itemSettingsText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

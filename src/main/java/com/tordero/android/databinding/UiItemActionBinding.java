/*
 * Binds the ui_item_action layout, a MaterialCardView holding a ConstraintLayout with a title, a
 * description and an image. bind looks up the description, the container, the image and the title
 * in that order. It reuses the root as itemActionCard, so that field and getRoot() are the same
 * card. inflate attaches with addView when asked and then calls bind; the first absent child stops
 * bind with a NullPointerException naming its id.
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

import com.google.android.material.card.MaterialCardView;
import com.google.android.material.textview.MaterialTextView;
import com.tordero.android.R;

public final class UiItemActionBinding implements ViewBinding {
  @NonNull
  private final MaterialCardView rootView;

  @NonNull
  public final TextView descriptionItemActionText;

  @NonNull
  public final MaterialCardView itemActionCard;

  @NonNull
  public final ConstraintLayout itemActionContainer;

  @NonNull
  public final ImageView radioButtonItemActionImage;

  /**
   * Declared as MaterialTextView while the description is a plain TextView, so only the title's
   * view must be of the Material class.
   */
  @NonNull
  public final MaterialTextView titleItemActionText;

  private UiItemActionBinding(@NonNull MaterialCardView rootView,
      @NonNull TextView descriptionItemActionText, @NonNull MaterialCardView itemActionCard,
      @NonNull ConstraintLayout itemActionContainer,
      @NonNull ImageView radioButtonItemActionImage,
      @NonNull MaterialTextView titleItemActionText) {
    this.rootView = rootView;
    this.descriptionItemActionText = descriptionItemActionText;
    this.itemActionCard = itemActionCard;
    this.itemActionContainer = itemActionContainer;
    this.radioButtonItemActionImage = radioButtonItemActionImage;
    this.titleItemActionText = titleItemActionText;
  }

  @Override
  @NonNull
  public MaterialCardView getRoot() {
    return rootView;
  }

  @NonNull
  public static UiItemActionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static UiItemActionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.ui_item_action, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static UiItemActionBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.description_item_action_text;
      TextView descriptionItemActionText = ViewBindings.findChildViewById(rootView, id);
      if (descriptionItemActionText == null) {
        break missingId;
      }

      // The cast runs after the description lookup: with a wrong root class and an absent
      // description, the missing-view error wins; with the description present, a root that is not
      // a MaterialCardView throws ClassCastException here.
      MaterialCardView itemActionCard = (MaterialCardView) rootView;

      id = R.id.item_action_container;
      ConstraintLayout itemActionContainer = ViewBindings.findChildViewById(rootView, id);
      if (itemActionContainer == null) {
        break missingId;
      }

      id = R.id.radio_button_item_action_image;
      ImageView radioButtonItemActionImage = ViewBindings.findChildViewById(rootView, id);
      if (radioButtonItemActionImage == null) {
        break missingId;
      }

      id = R.id.title_item_action_text;
      // This assignment casts the found view to MaterialTextView, so a plain TextView under this
      // id throws ClassCastException rather than the missing-view exception.
      MaterialTextView titleItemActionText = ViewBindings.findChildViewById(rootView, id);
      if (titleItemActionText == null) {
        break missingId;
      }

      return new UiItemActionBinding((MaterialCardView) rootView, descriptionItemActionText,
          itemActionCard, itemActionContainer, radioButtonItemActionImage, titleItemActionText);
    }
    // id names the lookup that failed; for example, it is radio_button_item_action_image when the
    // container was found but the image was not.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

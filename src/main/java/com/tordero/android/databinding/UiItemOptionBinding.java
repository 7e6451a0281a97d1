/*
 * Holds typed references to the views of the ui_item_option layout, whose root is a
 * MaterialCardView. The inflate overloads build the view tree and hand its root to bind. bind
 * finds each required child by id and either returns a binding or throws, naming the first id it
 * could not find. The card field and the root are the same object.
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

public final class UiItemOptionBinding implements ViewBinding {
  @NonNull
  private final MaterialCardView rootView;

  @NonNull
  public final ImageView actionItemOptionImage;

  @NonNull
  public final TextView descriptionItemOptionText;

  @NonNull
  public final MaterialCardView itemOptionCard;

  @NonNull
  public final ConstraintLayout itemOptionContainer;

  @NonNull
  public final MaterialTextView titleItemOptionText;

  /**
   * Private, so bind is the only way to build one, and every field is non-null once built.
   */
  private UiItemOptionBinding(@NonNull MaterialCardView rootView,
      @NonNull ImageView actionItemOptionImage, @NonNull TextView descriptionItemOptionText,
      @NonNull MaterialCardView itemOptionCard, @NonNull ConstraintLayout itemOptionContainer,
      @NonNull MaterialTextView titleItemOptionText) {
    this.rootView = rootView;
    this.actionItemOptionImage = actionItemOptionImage;
    this.descriptionItemOptionText = descriptionItemOptionText;
    this.itemOptionCard = itemOptionCard;
    this.itemOptionContainer = itemOptionContainer;
    this.titleItemOptionText = titleItemOptionText;
  }

  @Override
  @NonNull
  public MaterialCardView getRoot() {
    return rootView;
  }

  @NonNull
  public static UiItemOptionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static UiItemOptionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attachToRoot false and attaches by hand, so bind gets the layout's own root
    // rather than the parent. attachToParent true needs a non-null parent.
    View root = inflater.inflate(R.layout.ui_item_option, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static UiItemOptionBinding bind(@NonNull View rootView) {
    int id;
    // id is set before each lookup, so after a failed lookup it still names that view. For
    // example, a missing description text leaves id at R.id.description_item_option_text for the
    // message.
    missingId: {
      id = R.id.action_item_option_image;
      ImageView actionItemOptionImage = ViewBindings.findChildViewById(rootView, id);
      if (actionItemOptionImage == null) {
        break missingId;
      }

      id = R.id.description_item_option_text;
      TextView descriptionItemOptionText = ViewBindings.findChildViewById(rootView, id);
      if (descriptionItemOptionText == null) {
        break missingId;
      }

      // The card is the root itself, so it is cast, not searched for. A root of another type fails
      // here with ClassCastException instead of the missing-id error.
      MaterialCardView itemOptionCard = (MaterialCardView) rootView;

      id = R.id.item_option_container;
      ConstraintLayout itemOptionContainer = ViewBindings.findChildViewById(rootView, id);
      if (itemOptionContainer == null) {
        break missingId;
      }

      id = R.id.title_item_option_text;
      MaterialTextView titleItemOptionText = ViewBindings.findChildViewById(rootView, id);
      if (titleItemOptionText == null) {
        break missingId;
      }

      return new UiItemOptionBinding((MaterialCardView) rootView, actionItemOptionImage,
          descriptionItemOptionText, itemOptionCard, itemOptionContainer, titleItemOptionText);
    }
    // Turns the id into its resource name so the exception names the view that was not found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Binds the ui_item_country layout: a MaterialCardView root with a LinearLayout holding two
 * TextViews, one for the flag and one for the country name. bind checks the flag text, then the
 * container, then the name text. It reuses the root as itemCountryPickerCard, so that field is the
 * object getRoot() returns.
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

import com.google.android.material.card.MaterialCardView;
import com.tordero.android.R;

public final class UiItemCountryBinding implements ViewBinding {
  @NonNull
  private final MaterialCardView rootView;

  @NonNull
  public final TextView flagCountryPickerText;

  @NonNull
  public final MaterialCardView itemCountryPickerCard;

  @NonNull
  public final LinearLayout itemCountryPickerContainer;

  @NonNull
  public final TextView nameCountryPickerText;

  private UiItemCountryBinding(@NonNull MaterialCardView rootView,
      @NonNull TextView flagCountryPickerText, @NonNull MaterialCardView itemCountryPickerCard,
      @NonNull LinearLayout itemCountryPickerContainer, @NonNull TextView nameCountryPickerText) {
    this.rootView = rootView;
    this.flagCountryPickerText = flagCountryPickerText;
    this.itemCountryPickerCard = itemCountryPickerCard;
    this.itemCountryPickerContainer = itemCountryPickerContainer;
    this.nameCountryPickerText = nameCountryPickerText;
  }

  @Override
  @NonNull
  public MaterialCardView getRoot() {
    return rootView;
  }

  @NonNull
  public static UiItemCountryBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * With attachToParent true, parent must be non-null; the root is added with addView after
   * inflating with false, so bind receives the card and not the parent.
   */
  @NonNull
  public static UiItemCountryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.ui_item_country, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static UiItemCountryBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.flag_country_picker_text;
      TextView flagCountryPickerText = ViewBindings.findChildViewById(rootView, id);
      if (flagCountryPickerText == null) {
        break missingId;
      }

      // Taken from the root without a lookup; once the flag lookup has passed, a root of any other
      // class throws ClassCastException here.
      MaterialCardView itemCountryPickerCard = (MaterialCardView) rootView;

      id = R.id.item_country_picker_container;
      LinearLayout itemCountryPickerContainer = ViewBindings.findChildViewById(rootView, id);
      if (itemCountryPickerContainer == null) {
        break missingId;
      }

      id = R.id.name_country_picker_text;
      TextView nameCountryPickerText = ViewBindings.findChildViewById(rootView, id);
      if (nameCountryPickerText == null) {
        break missingId;
      }

      // Reached only when the flag text, the container and the name text were all found.
      return new UiItemCountryBinding((MaterialCardView) rootView, flagCountryPickerText,
          itemCountryPickerCard, itemCountryPickerContainer, nameCountryPickerText);
    }
    // If the flag text and the name text are both absent, the message names
    // flag_country_picker_text, because its lookup runs first and breaks out.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

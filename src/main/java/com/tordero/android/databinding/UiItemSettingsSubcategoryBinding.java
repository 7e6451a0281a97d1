/*
 * Binds the ui_item_settings_subcategory layout, a MaterialCardView root around an action image, a
 * LinearLayout container and a text. bind first casts the root to the card field, then looks up
 * the three children by id. It returns a binding only if all three are present; otherwise it
 * throws with the missing id's name. The inflate overloads end in bind.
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

public final class UiItemSettingsSubcategoryBinding implements ViewBinding {
  @NonNull
  private final MaterialCardView rootView;

  /**
   * Holds the root card itself, the same object getRoot returns.
   */
  @NonNull
  public final MaterialCardView SettingsCard;

  @NonNull
  public final ImageView actionSettingsImage;

  @NonNull
  public final LinearLayout subcategorySettingsContainer;

  @NonNull
  public final TextView subcategorySettingsText;

  private UiItemSettingsSubcategoryBinding(@NonNull MaterialCardView rootView,
      @NonNull MaterialCardView SettingsCard, @NonNull ImageView actionSettingsImage,
      @NonNull LinearLayout subcategorySettingsContainer,
      @NonNull TextView subcategorySettingsText) {
    this.rootView = rootView;
    this.SettingsCard = SettingsCard;
    this.actionSettingsImage = actionSettingsImage;
    this.subcategorySettingsContainer = subcategorySettingsContainer;
    this.subcategorySettingsText = subcategorySettingsText;
  }

  @Override
  @NonNull
  public MaterialCardView getRoot() {
    return rootView;
  }

  @NonNull
  public static UiItemSettingsSubcategoryBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static UiItemSettingsSubcategoryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is inflated unattached and added by hand, so bind always starts from the card.
    // attachToParent true needs a non-null parent.
    View root = inflater.inflate(R.layout.ui_item_settings_subcategory, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static UiItemSettingsSubcategoryBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The root cast comes first, before id is set. A root that is not a MaterialCardView fails
      // with ClassCastException before any lookup.
      MaterialCardView SettingsCard = (MaterialCardView) rootView;

      // From here, id is reassigned before each lookup, so a break always leaves it naming the
      // view just searched for.
      id = R.id.action_settings_image;
      ImageView actionSettingsImage = ViewBindings.findChildViewById(rootView, id);
      if (actionSettingsImage == null) {
        break missingId;
      }

      id = R.id.subcategory_settings_container;
      LinearLayout subcategorySettingsContainer = ViewBindings.findChildViewById(rootView, id);
      if (subcategorySettingsContainer == null) {
        break missingId;
      }

      id = R.id.subcategory_settings_text;
      TextView subcategorySettingsText = ViewBindings.findChildViewById(rootView, id);
      if (subcategorySettingsText == null) {
        break missingId;
      }

      return new UiItemSettingsSubcategoryBinding((MaterialCardView) rootView, SettingsCard,
          actionSettingsImage, subcategorySettingsContainer, subcategorySettingsText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

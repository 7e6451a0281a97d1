/*
 * Gives typed access to the views of a card item layout: three text views for a code, a flag and a
 * country name, plus an inner LinearLayout. Views are found once in bind, in field order, and
 * stored in final fields. Both inflate methods end in bind. getRoot and itemChooseCodeCountryCard
 * refer to the same MaterialCardView.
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

public final class ItemCodeCountryBinding implements ViewBinding {
  @NonNull
  private final MaterialCardView rootView;

  @NonNull
  public final TextView codeChooseCodeCountryText;

  @NonNull
  public final TextView flagChooseCodeCountryText;

  /**
   * Same instance as rootView, set by casting the root in bind, not by an ID lookup.
   */
  @NonNull
  public final MaterialCardView itemChooseCodeCountryCard;

  @NonNull
  public final LinearLayout itemChooseCodeCountryContainer;

  @NonNull
  public final TextView nameCountryChooseCodeCountryText;

  /**
   * Private, so the only way to get an instance is bind, which has checked every argument for
   * null.
   */
  private ItemCodeCountryBinding(@NonNull MaterialCardView rootView,
      @NonNull TextView codeChooseCodeCountryText, @NonNull TextView flagChooseCodeCountryText,
      @NonNull MaterialCardView itemChooseCodeCountryCard,
      @NonNull LinearLayout itemChooseCodeCountryContainer,
      @NonNull TextView nameCountryChooseCodeCountryText) {
    this.rootView = rootView;
    this.codeChooseCodeCountryText = codeChooseCodeCountryText;
    this.flagChooseCodeCountryText = flagChooseCodeCountryText;
    this.itemChooseCodeCountryCard = itemChooseCodeCountryCard;
    this.itemChooseCodeCountryContainer = itemChooseCodeCountryContainer;
    this.nameCountryChooseCodeCountryText = nameCountryChooseCodeCountryText;
  }

  @Override
  @NonNull
  public MaterialCardView getRoot() {
    return rootView;
  }

  /**
   * With no parent, the card gets no layout parameters from a parent. The caller attaches
   * getRoot() itself.
   */
  @NonNull
  public static ItemCodeCountryBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemCodeCountryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is always false here, so the card root, not parent, goes to bind. Parent only affects
    // the root's layout parameters.
    View root = inflater.inflate(R.layout.item_code_country, parent, false);
    if (attachToParent) {
      // parent must be non-null when attachToParent is true, or this throws NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemCodeCountryBinding bind(@NonNull View rootView) {
    int id;
    // A failed lookup breaks out of this block, and success returns from inside it. Since id is
    // set before each lookup, the error path always names the first missing view.
    missingId: {
      id = R.id.code_choose_code_country_text;
      TextView codeChooseCodeCountryText = ViewBindings.findChildViewById(rootView, id);
      if (codeChooseCodeCountryText == null) {
        break missingId;
      }

      id = R.id.flag_choose_code_country_text;
      TextView flagChooseCodeCountryText = ViewBindings.findChildViewById(rootView, id);
      if (flagChooseCodeCountryText == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the root is not a MaterialCardView, even when the
      // two text views above were found.
      MaterialCardView itemChooseCodeCountryCard = (MaterialCardView) rootView;

      id = R.id.item_choose_code_country_container;
      LinearLayout itemChooseCodeCountryContainer = ViewBindings.findChildViewById(rootView, id);
      if (itemChooseCodeCountryContainer == null) {
        break missingId;
      }

      id = R.id.name_country_choose_code_country_text;
      TextView nameCountryChooseCodeCountryText = ViewBindings.findChildViewById(rootView, id);
      if (nameCountryChooseCodeCountryText == null) {
        break missingId;
      }

      return new ItemCodeCountryBinding((MaterialCardView) rootView, codeChooseCodeCountryText,
          flagChooseCodeCountryText, itemChooseCodeCountryCard, itemChooseCodeCountryContainer,
          nameCountryChooseCodeCountryText);
    }
    // Turns the numeric id of the first absent view into its resource name for the exception
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

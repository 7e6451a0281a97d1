/*
 * Binds the ui_two_factor_auth layout: a MaterialCardView root holding a LinearLayout container,
 * an ImageView and a TextView. The inflate overloads create the tree and pass it to bind. Bind
 * casts the root and then looks up the three children by ID in order, returning the binding when
 * all are present or throwing with the name of the first missing one. The card field and the
 * private root refer to the same view.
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

public final class UiTwoFactorAuthBinding implements ViewBinding {
  @NonNull
  private final MaterialCardView rootView;

  @NonNull
  public final MaterialCardView twoFactorAuthUiCard;

  @NonNull
  public final LinearLayout twoFactorAuthUiContainer;

  @NonNull
  public final ImageView twoFactorAuthUiImage;

  @NonNull
  public final TextView twoFactorAuthUiText;

  private UiTwoFactorAuthBinding(@NonNull MaterialCardView rootView,
      @NonNull MaterialCardView twoFactorAuthUiCard,
      @NonNull LinearLayout twoFactorAuthUiContainer, @NonNull ImageView twoFactorAuthUiImage,
      @NonNull TextView twoFactorAuthUiText) {
    this.rootView = rootView;
    this.twoFactorAuthUiCard = twoFactorAuthUiCard;
    this.twoFactorAuthUiContainer = twoFactorAuthUiContainer;
    this.twoFactorAuthUiImage = twoFactorAuthUiImage;
    this.twoFactorAuthUiText = twoFactorAuthUiText;
  }

  @Override
  @NonNull
  public MaterialCardView getRoot() {
    return rootView;
  }

  @NonNull
  public static UiTwoFactorAuthBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static UiTwoFactorAuthBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used only for layout params, so the result is the card itself; attachToParent
    // true requires a non-null parent for addView.
    View root = inflater.inflate(R.layout.ui_two_factor_auth, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static UiTwoFactorAuthBinding bind(@NonNull View rootView) {
    // On the first missing child view, report its resource name.
    int id;
    // Any null lookup breaks here with id on the missing child. For example, if the container and
    // image are found but the text is missing, id is R.id.two_factor_auth_ui_text and that
    // resource name goes into the exception.
    missingId: {
      // The root cast comes first, so a root that is not a MaterialCardView throws
      // ClassCastException before any child is looked up.
      MaterialCardView twoFactorAuthUiCard = (MaterialCardView) rootView;

      id = R.id.two_factor_auth_ui_container;
      LinearLayout twoFactorAuthUiContainer = ViewBindings.findChildViewById(rootView, id);
      if (twoFactorAuthUiContainer == null) {
        break missingId;
      }

      id = R.id.two_factor_auth_ui_image;
      ImageView twoFactorAuthUiImage = ViewBindings.findChildViewById(rootView, id);
      if (twoFactorAuthUiImage == null) {
        break missingId;
      }

      id = R.id.two_factor_auth_ui_text;
      TextView twoFactorAuthUiText = ViewBindings.findChildViewById(rootView, id);
      if (twoFactorAuthUiText == null) {
        break missingId;
      }

      return new UiTwoFactorAuthBinding((MaterialCardView) rootView, twoFactorAuthUiCard,
          twoFactorAuthUiContainer, twoFactorAuthUiImage, twoFactorAuthUiText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Binds the ui_selectable_cell_card layout: a MaterialCardView root holding a LinearLayout
 * container, an ImageView and a TextView title. The inflate overloads create the tree and hand it
 * to bind, which looks up the three children by ID in a fixed order. It returns a binding only
 * when all three are found, otherwise it throws for the first one missing. The card container
 * field and the private root are the same object.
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

public final class UiSelectableCellCardBinding implements ViewBinding {
  @NonNull
  private final MaterialCardView rootView;

  @NonNull
  public final ImageView imageSelectableCellImage;

  @NonNull
  public final MaterialCardView selectableCellCardContainer;

  @NonNull
  public final LinearLayout selectableCellContainer;

  @NonNull
  public final TextView titleSelectableCellText;

  private UiSelectableCellCardBinding(@NonNull MaterialCardView rootView,
      @NonNull ImageView imageSelectableCellImage,
      @NonNull MaterialCardView selectableCellCardContainer,
      @NonNull LinearLayout selectableCellContainer,
      @NonNull TextView titleSelectableCellText) {
    this.rootView = rootView;
    this.imageSelectableCellImage = imageSelectableCellImage;
    this.selectableCellCardContainer = selectableCellCardContainer;
    this.selectableCellContainer = selectableCellContainer;
    this.titleSelectableCellText = titleSelectableCellText;
  }

  @Override
  @NonNull
  public MaterialCardView getRoot() {
    return rootView;
  }

  @NonNull
  public static UiSelectableCellCardBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static UiSelectableCellCardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout params only; attaching is done separately so the returned root is
    // the card, not the parent, and true requires a non-null parent.
    View root = inflater.inflate(R.layout.ui_selectable_cell_card, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static UiSelectableCellCardBinding bind(@NonNull View rootView) {
    // On the first missing child view, report its resource name.
    int id;
    // Each failed lookup breaks out with id left on that child. For example, if the image and
    // container are found but the title is not, id is R.id.title_selectable_cell_text, and the
    // throw reports that resource's name.
    missingId: {
      id = R.id.image_selectable_cell_image;
      ImageView imageSelectableCellImage = ViewBindings.findChildViewById(rootView, id);
      if (imageSelectableCellImage == null) {
        break missingId;
      }

      // The cast runs only after the image lookup succeeds, so a missing image is reported as a
      // missing view even when the root is not a MaterialCardView.
      MaterialCardView selectableCellCardContainer = (MaterialCardView) rootView;

      id = R.id.selectable_cell_container;
      LinearLayout selectableCellContainer = ViewBindings.findChildViewById(rootView, id);
      if (selectableCellContainer == null) {
        break missingId;
      }

      id = R.id.title_selectable_cell_text;
      TextView titleSelectableCellText = ViewBindings.findChildViewById(rootView, id);
      if (titleSelectableCellText == null) {
        break missingId;
      }

      return new UiSelectableCellCardBinding((MaterialCardView) rootView, imageSelectableCellImage,
          selectableCellCardContainer, selectableCellContainer, titleSelectableCellText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

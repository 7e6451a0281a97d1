/*
 * Binds the ui_options_header layout: a LinearLayout root holding title and description TextViews
 * found by ID. The inflate overloads build the view tree and pass it to bind, which looks up each
 * required child in turn and either builds the binding or throws, naming the first child it could
 * not find. The container field and the private root are the same LinearLayout.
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

import com.tordero.android.R;

public final class UiOptionsHeaderBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView descriptionOptionsHeaderText;

  @NonNull
  public final LinearLayout optionsHeaderContainer;

  @NonNull
  public final TextView titleOptionsHeaderText;

  private UiOptionsHeaderBinding(@NonNull LinearLayout rootView,
      @NonNull TextView descriptionOptionsHeaderText,
      @NonNull LinearLayout optionsHeaderContainer, @NonNull TextView titleOptionsHeaderText) {
    this.rootView = rootView;
    this.descriptionOptionsHeaderText = descriptionOptionsHeaderText;
    this.optionsHeaderContainer = optionsHeaderContainer;
    this.titleOptionsHeaderText = titleOptionsHeaderText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static UiOptionsHeaderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static UiOptionsHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against the parent without attaching gives parent-based layout params while still
    // returning the layout's own root; attachToParent true needs a non-null parent.
    View root = inflater.inflate(R.layout.ui_options_header, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static UiOptionsHeaderBinding bind(@NonNull View rootView) {
    // On the first missing child view, report its resource name.
    int id;
    // A break skips the return and lands on the throw, with id still holding the failed lookup.
    // For example, if the description is found but the title is not, id is
    // R.id.title_options_header_text and the message carries that resource's full name.
    missingId: {
      id = R.id.description_options_header_text;
      TextView descriptionOptionsHeaderText = ViewBindings.findChildViewById(rootView, id);
      if (descriptionOptionsHeaderText == null) {
        break missingId;
      }

      LinearLayout optionsHeaderContainer = (LinearLayout) rootView;

      id = R.id.title_options_header_text;
      TextView titleOptionsHeaderText = ViewBindings.findChildViewById(rootView, id);
      if (titleOptionsHeaderText == null) {
        break missingId;
      }

      return new UiOptionsHeaderBinding((LinearLayout) rootView, descriptionOptionsHeaderText,
          optionsHeaderContainer, titleOptionsHeaderText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

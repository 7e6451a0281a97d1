/*
 * Binds the profile details field layout, whose root is a MaterialCardView: inflate builds the
 * tree and bind collects the inner FrameLayout and the text view by id. The card is kept twice, as
 * the private root and as profileDetailsFieldContainer, which are the same object. A missing view
 * makes bind throw, so a constructed binding holds all of them.
 */
package com.tordero.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.card.MaterialCardView;
import com.google.android.material.textview.MaterialTextView;
import com.tordero.android.R;

public final class ProfileDetailsFieldBinding implements ViewBinding {
  @NonNull
  private final MaterialCardView rootView;

  @NonNull
  public final FrameLayout profileDetailsContainer;

  @NonNull
  public final MaterialCardView profileDetailsFieldContainer;

  @NonNull
  public final MaterialTextView profileDetailsFieldText;

  private ProfileDetailsFieldBinding(@NonNull MaterialCardView rootView,
      @NonNull FrameLayout profileDetailsContainer,
      @NonNull MaterialCardView profileDetailsFieldContainer,
      @NonNull MaterialTextView profileDetailsFieldText) {
    this.rootView = rootView;
    this.profileDetailsContainer = profileDetailsContainer;
    this.profileDetailsFieldContainer = profileDetailsFieldContainer;
    this.profileDetailsFieldText = profileDetailsFieldText;
  }

  @Override
  @NonNull
  public MaterialCardView getRoot() {
    return rootView;
  }

  @NonNull
  public static ProfileDetailsFieldBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ProfileDetailsFieldBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed for layout params only; addView attaches the root, so a true
    // attachToParent requires a non-null parent.
    View root = inflater.inflate(R.layout.profile_details_field, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ProfileDetailsFieldBinding bind(@NonNull View rootView) {
    // On a failed lookup, id holds the resource id of the missing view.
    int id;
    // Each lookup records its id first, so on a break the throw below reports exactly the view
    // that was missing.
    missingId: {
      id = R.id.profile_details_container;
      FrameLayout profileDetailsContainer = ViewBindings.findChildViewById(rootView, id);
      if (profileDetailsContainer == null) {
        break missingId;
      }

      // The container field is the root itself, so no lookup is needed and none can fail; a root
      // that is not a card throws ClassCastException here.
      MaterialCardView profileDetailsFieldContainer = (MaterialCardView) rootView;

      id = R.id.profile_details_field_text;
      MaterialTextView profileDetailsFieldText = ViewBindings.findChildViewById(rootView, id);
      if (profileDetailsFieldText == null) {
        break missingId;
      }

      return new ProfileDetailsFieldBinding((MaterialCardView) rootView, profileDetailsContainer,
          profileDetailsFieldContainer, profileDetailsFieldText);
    }
    // Example: if the FrameLayout is absent, the block breaks while id is still
    // R.id.profile_details_container, the text view is never searched, and the message names the
    // container.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

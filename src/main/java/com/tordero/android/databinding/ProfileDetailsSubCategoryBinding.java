/*
 * Binds the sub-category layout, a LinearLayout holding an edit text view and a label text view:
 * inflate builds the tree and bind finds both texts by id and stores them with the root.
 * profileDetailsSubCategoryContainer is the root itself, not a separate view. A missing text view
 * makes bind throw, so no binding has null fields.
 */
package com.tordero.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.textview.MaterialTextView;
import com.tordero.android.R;

public final class ProfileDetailsSubCategoryBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final MaterialTextView editSubCategoryText;

  @NonNull
  public final MaterialTextView labelSubCategoryText;

  @NonNull
  public final LinearLayout profileDetailsSubCategoryContainer;

  private ProfileDetailsSubCategoryBinding(@NonNull LinearLayout rootView,
      @NonNull MaterialTextView editSubCategoryText,
      @NonNull MaterialTextView labelSubCategoryText,
      @NonNull LinearLayout profileDetailsSubCategoryContainer) {
    this.rootView = rootView;
    this.editSubCategoryText = editSubCategoryText;
    this.labelSubCategoryText = labelSubCategoryText;
    this.profileDetailsSubCategoryContainer = profileDetailsSubCategoryContainer;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ProfileDetailsSubCategoryBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ProfileDetailsSubCategoryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only shapes layout params; addView does the attaching, so attachToParent true
    // needs a non-null parent.
    View root = inflater.inflate(R.layout.profile_details_sub_category, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ProfileDetailsSubCategoryBinding bind(@NonNull View rootView) {
    // On a failed lookup, id holds the resource id of the missing view.
    int id;
    // Setting id before each search means a break hands the throw below the id of the first view
    // that was not found.
    missingId: {
      id = R.id.edit_sub_category_text;
      MaterialTextView editSubCategoryText = ViewBindings.findChildViewById(rootView, id);
      if (editSubCategoryText == null) {
        break missingId;
      }

      id = R.id.label_sub_category_text;
      MaterialTextView labelSubCategoryText = ViewBindings.findChildViewById(rootView, id);
      if (labelSubCategoryText == null) {
        break missingId;
      }

      // Taken from the root after both texts are found, so it cannot be missing; a root that is
      // not a LinearLayout throws ClassCastException here.
      LinearLayout profileDetailsSubCategoryContainer = (LinearLayout) rootView;

      return new ProfileDetailsSubCategoryBinding((LinearLayout) rootView, editSubCategoryText,
          labelSubCategoryText, profileDetailsSubCategoryContainer);
    }
    // Example: with the edit text present and the label absent, id holds
    // R.id.label_sub_category_text and the message names that view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

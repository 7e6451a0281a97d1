/*
 * Binds a layout that is a single ShapeableImageView: inflate builds it and bind casts the root,
 * keeping it both as the root and as profileDetailsSocialItemImage, which are the same object.
 * With no id lookups, bind fails only when the root is null or not a ShapeableImageView.
 */
package com.tordero.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.imageview.ShapeableImageView;
import com.tordero.android.R;

public final class ProfileDetailsSocialItemBinding implements ViewBinding {
  @NonNull
  private final ShapeableImageView rootView;

  @NonNull
  public final ShapeableImageView profileDetailsSocialItemImage;

  private ProfileDetailsSocialItemBinding(@NonNull ShapeableImageView rootView,
      @NonNull ShapeableImageView profileDetailsSocialItemImage) {
    this.rootView = rootView;
    this.profileDetailsSocialItemImage = profileDetailsSocialItemImage;
  }

  @Override
  @NonNull
  public ShapeableImageView getRoot() {
    return rootView;
  }

  @NonNull
  public static ProfileDetailsSocialItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ProfileDetailsSocialItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used to build layout params only; the image is attached by addView, so
    // attachToParent true requires a non-null parent.
    View root = inflater.inflate(R.layout.profile_details_social_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ProfileDetailsSocialItemBinding bind(@NonNull View rootView) {
    // Needed because casting null succeeds and would let a binding hold null fields.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // A root of any other view type throws ClassCastException here.
    ShapeableImageView profileDetailsSocialItemImage = (ShapeableImageView) rootView;

    return new ProfileDetailsSocialItemBinding((ShapeableImageView) rootView,
        profileDetailsSocialItemImage);
  }
}

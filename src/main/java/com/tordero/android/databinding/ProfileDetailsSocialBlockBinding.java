/*
 * Binds a layout made of one RecyclerView: inflate builds it and bind casts the root, storing it
 * both as the root and as profileDetailsSocialBlockList, which are the same object. Nothing is
 * looked up by id, so bind fails only on a null root or one that is not a RecyclerView.
 */
package com.tordero.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.tordero.android.R;

public final class ProfileDetailsSocialBlockBinding implements ViewBinding {
  @NonNull
  private final RecyclerView rootView;

  @NonNull
  public final RecyclerView profileDetailsSocialBlockList;

  private ProfileDetailsSocialBlockBinding(@NonNull RecyclerView rootView,
      @NonNull RecyclerView profileDetailsSocialBlockList) {
    this.rootView = rootView;
    this.profileDetailsSocialBlockList = profileDetailsSocialBlockList;
  }

  @Override
  @NonNull
  public RecyclerView getRoot() {
    return rootView;
  }

  @NonNull
  public static ProfileDetailsSocialBlockBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ProfileDetailsSocialBlockBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout params only; addView attaches the list, so attachToParent true
    // needs a non-null parent.
    View root = inflater.inflate(R.layout.profile_details_social_block, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ProfileDetailsSocialBlockBinding bind(@NonNull View rootView) {
    // Casting null would succeed, so this check stops a binding with null fields from being built.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    RecyclerView profileDetailsSocialBlockList = (RecyclerView) rootView;

    return new ProfileDetailsSocialBlockBinding((RecyclerView) rootView,
        profileDetailsSocialBlockList);
  }
}

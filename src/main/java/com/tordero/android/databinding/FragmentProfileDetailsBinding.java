/*
 * Binds the profile details layout, whose root is a RecyclerView, to a typed object. It has no
 * child lookups, so bind only checks and casts the given view, and both fields refer to that same
 * RecyclerView.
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

public final class FragmentProfileDetailsBinding implements ViewBinding {
  @NonNull
  private final RecyclerView rootView;

  @NonNull
  public final RecyclerView profileDetailsContainerList;

  private FragmentProfileDetailsBinding(@NonNull RecyclerView rootView,
      @NonNull RecyclerView profileDetailsContainerList) {
    this.rootView = rootView;
    this.profileDetailsContainerList = profileDetailsContainerList;
  }

  @Override
  @NonNull
  public RecyclerView getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentProfileDetailsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentProfileDetailsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_profile_details, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentProfileDetailsBinding bind(@NonNull View rootView) {
    // Unlike bind in the classes with child lookups, null is rejected right here, with the message
    // "rootView".
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // The list is the root itself, so no search is needed. If the root is not a RecyclerView, the
    // cast throws a ClassCastException.
    RecyclerView profileDetailsContainerList = (RecyclerView) rootView;

    return new FragmentProfileDetailsBinding((RecyclerView) rootView,
        profileDetailsContainerList);
  }
}

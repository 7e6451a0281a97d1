/*
 * Wraps the ui_divider layout, which is a lone MaterialDivider; rootView and divider refer to the
 * same object, and bind does no id lookups.
 */
package com.tordero.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.divider.MaterialDivider;
import com.tordero.android.R;

public final class UiDividerBinding implements ViewBinding {
  @NonNull
  private final MaterialDivider rootView;

  @NonNull
  public final MaterialDivider divider;

  private UiDividerBinding(@NonNull MaterialDivider rootView, @NonNull MaterialDivider divider) {
    this.rootView = rootView;
    this.divider = divider;
  }

  @Override
  @NonNull
  public MaterialDivider getRoot() {
    return rootView;
  }

  @NonNull
  public static UiDividerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static UiDividerBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // Inflating with false and then attaching through addView keeps root as the divider itself;
    // inflating with true would return the parent instead.
    View root = inflater.inflate(R.layout.ui_divider, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static UiDividerBinding bind(@NonNull View rootView) {
    // Casting null to MaterialDivider would succeed silently, so this check is what stops a
    // binding made of null views.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // A root of any other class makes this cast throw ClassCastException.
    MaterialDivider divider = (MaterialDivider) rootView;

    return new UiDividerBinding((MaterialDivider) rootView, divider);
  }
}

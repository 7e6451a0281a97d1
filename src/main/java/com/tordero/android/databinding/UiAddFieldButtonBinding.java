/*
 * Wraps the ui_add_field_button layout, whose root is itself its only TextView, so the binding
 * holds that one view twice: as getRoot() and as addFieldEducationText.
 */
package com.tordero.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.tordero.android.R;

public final class UiAddFieldButtonBinding implements ViewBinding {
  @NonNull
  private final TextView rootView;

  @NonNull
  public final TextView addFieldEducationText;

  private UiAddFieldButtonBinding(@NonNull TextView rootView,
      @NonNull TextView addFieldEducationText) {
    this.rootView = rootView;
    this.addFieldEducationText = addFieldEducationText;
  }

  @Override
  @NonNull
  public TextView getRoot() {
    return rootView;
  }

  @NonNull
  public static UiAddFieldButtonBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static UiAddFieldButtonBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.ui_add_field_button, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static UiAddFieldButtonBinding bind(@NonNull View rootView) {
    // No child lookup would catch a null root, and casting null succeeds in Java, so without this
    // check the binding would hold null views.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // Throws ClassCastException if the root is not a TextView, for example when bind is handed the
    // root of another layout.
    TextView addFieldEducationText = (TextView) rootView;

    return new UiAddFieldButtonBinding((TextView) rootView, addFieldEducationText);
  }
}

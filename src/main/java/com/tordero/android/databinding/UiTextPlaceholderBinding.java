/*
 * Wraps the ui_text_placeholder layout, whose root is a single TextView exposed as the empty-data
 * text. The inflate overloads create that view and bind casts it, so the root and the field are
 * the same object.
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

public final class UiTextPlaceholderBinding implements ViewBinding {
  @NonNull
  private final TextView rootView;

  @NonNull
  public final TextView emptyDataText;

  private UiTextPlaceholderBinding(@NonNull TextView rootView, @NonNull TextView emptyDataText) {
    this.rootView = rootView;
    this.emptyDataText = emptyDataText;
  }

  @Override
  @NonNull
  public TextView getRoot() {
    return rootView;
  }

  @NonNull
  public static UiTextPlaceholderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static UiTextPlaceholderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is kept separate from inflation so the inflated TextView is what gets bound.
    View root = inflater.inflate(R.layout.ui_text_placeholder, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static UiTextPlaceholderBinding bind(@NonNull View rootView) {
    // The @NonNull annotation is not enforced at run time; without this check, a null root would
    // cast without error and produce a binding holding null.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    TextView emptyDataText = (TextView) rootView;

    return new UiTextPlaceholderBinding((TextView) rootView, emptyDataText);
  }
}

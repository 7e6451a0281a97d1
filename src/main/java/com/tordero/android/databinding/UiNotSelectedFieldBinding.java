/*
 * Wraps the ui_not_selected_field layout, whose root is itself a TextView, so the private root and
 * the public field are the same object. Both inflate overloads end in bind, which checks and casts
 * that root.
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

public final class UiNotSelectedFieldBinding implements ViewBinding {
  @NonNull
  private final TextView rootView;

  @NonNull
  public final TextView fieldNotSelectedText;

  private UiNotSelectedFieldBinding(@NonNull TextView rootView,
      @NonNull TextView fieldNotSelectedText) {
    this.rootView = rootView;
    this.fieldNotSelectedText = fieldNotSelectedText;
  }

  @Override
  @NonNull
  public TextView getRoot() {
    return rootView;
  }

  @NonNull
  public static UiNotSelectedFieldBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static UiNotSelectedFieldBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the root's layout params are resolved against it; attaching
    // happens below, so this still gets the inflated root back rather than the parent.
    View root = inflater.inflate(R.layout.ui_not_selected_field, parent, false);
    // Passing true with a null parent makes addView throw.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static UiNotSelectedFieldBinding bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // A root that is not a TextView fails here with ClassCastException.
    TextView fieldNotSelectedText = (TextView) rootView;

    return new UiNotSelectedFieldBinding((TextView) rootView, fieldNotSelectedText);
  }
}

/*
 * Wraps the bottom sheet layout, whose root is a FrameLayout, in a typed holder: inflate builds
 * the view tree and hands it to bind, which casts the root and stores it. The root is the only
 * view held, exposed both through getRoot and as bottomSheetContent, so the two are the same
 * object.
 */
package com.tordero.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.tordero.android.R;

public final class MainNavigationControllerBottomSheetDialogBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final FrameLayout bottomSheetContent;

  private MainNavigationControllerBottomSheetDialogBinding(@NonNull FrameLayout rootView,
      @NonNull FrameLayout bottomSheetContent) {
    this.rootView = rootView;
    this.bottomSheetContent = bottomSheetContent;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MainNavigationControllerBottomSheetDialogBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MainNavigationControllerBottomSheetDialogBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the inflater can build layout params for the root, with
    // attaching left to addView below, so a true attachToParent needs a non-null parent.
    View root = inflater.inflate(R.layout.main_navigation_controller_bottom_sheet_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MainNavigationControllerBottomSheetDialogBinding bind(@NonNull View rootView) {
    // Casting null succeeds in Java, so without this check a binding with null fields could be
    // built.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // The root itself is the content view; a root of any other type fails here with a
    // ClassCastException.
    FrameLayout bottomSheetContent = (FrameLayout) rootView;

    return new MainNavigationControllerBottomSheetDialogBinding((FrameLayout) rootView,
        bottomSheetContent);
  }
}

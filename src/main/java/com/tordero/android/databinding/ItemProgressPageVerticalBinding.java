/*
 * Binds item_progress_page_vertical, a FrameLayout root with one ProgressBar child. inflate
 * creates the tree and hands it to bind, which requires the bar, then casts the root; the root
 * also fills the container field.
 */
package com.tordero.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.tordero.android.R;

public final class ItemProgressPageVerticalBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ProgressBar progressPageVertical;

  /**
   * Same object as rootView.
   */
  @NonNull
  public final FrameLayout progressPageVerticalContainer;

  private ItemProgressPageVerticalBinding(@NonNull FrameLayout rootView,
      @NonNull ProgressBar progressPageVertical,
      @NonNull FrameLayout progressPageVerticalContainer) {
    this.rootView = rootView;
    this.progressPageVertical = progressPageVertical;
    this.progressPageVerticalContainer = progressPageVerticalContainer;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemProgressPageVerticalBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemProgressPageVerticalBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent supplies layout params only; the attach is done manually below and needs a non-null
    // parent when requested.
    View root = inflater.inflate(R.layout.item_progress_page_vertical, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemProgressPageVerticalBinding bind(@NonNull View rootView) {
    ProgressBar progressPageVertical = ViewBindings.findChildViewById(rootView,
        R.id.progress_page_vertical);
    // Only one child is required, so no labelled block is needed; the error names the id, such as
    // "com.tordero.android:id/progress_page_vertical".
    if (progressPageVertical == null) {
      String missingId =
          rootView.getResources().getResourceName(R.id.progress_page_vertical);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    // Cast after the lookup: a wrong root type gives ClassCastException only once the bar has been
    // found.
    FrameLayout progressPageVerticalContainer = (FrameLayout) rootView;

    return new ItemProgressPageVerticalBinding((FrameLayout) rootView, progressPageVertical,
        progressPageVerticalContainer);
  }
}

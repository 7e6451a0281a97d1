/*
 * Gives typed access to a LinearLayout root holding one divider view. With only one ID to find,
 * bind throws straight from an if when the lookup fails. It needs no labeled block or id variable.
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

import com.tordero.android.R;

public final class ItemDividerHorizontalBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Typed as plain View, so callers get only View methods unless they cast.
   */
  @NonNull
  public final View dividerHorizontal;

  /**
   * Same object as rootView, set by casting the root in bind.
   */
  @NonNull
  public final LinearLayout dividerHorizontalContainer;

  private ItemDividerHorizontalBinding(@NonNull LinearLayout rootView,
      @NonNull View dividerHorizontal, @NonNull LinearLayout dividerHorizontalContainer) {
    this.rootView = rootView;
    this.dividerHorizontal = dividerHorizontal;
    this.dividerHorizontalContainer = dividerHorizontalContainer;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemDividerHorizontalBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemDividerHorizontalBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Parent only supplies layout parameters. Any attaching is done on the next lines, so bind
    // always gets the LinearLayout root.
    View root = inflater.inflate(R.layout.item_divider_horizontal, parent, false);
    if (attachToParent) {
      // Throws NullPointerException if attachToParent is true and parent is null.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemDividerHorizontalBinding bind(@NonNull View rootView) {
    View dividerHorizontal = ViewBindings.findChildViewById(rootView, R.id.divider_horizontal);
    if (dividerHorizontal == null) {
      // The message gets the full resource name of divider_horizontal from the root's own
      // resources.
      throw new NullPointerException("Missing required view with ID: ".concat(
          rootView.getResources().getResourceName(R.id.divider_horizontal)
      ));
    }
    // The cast throws ClassCastException if the root is not a LinearLayout. That happens only
    // after the divider lookup has succeeded.
    LinearLayout dividerHorizontalContainer = (LinearLayout) rootView;

    return new ItemDividerHorizontalBinding((LinearLayout) rootView, dividerHorizontal,
        dividerHorizontalContainer);
  }
}

/*
 * Wraps the item_followings_view_pager layout, whose root is itself a RecyclerView and has no
 * children to look up. inflate builds the view and hands it to bind, which checks for null, casts
 * the root once and stores that one object under two names.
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

public final class ItemFollowingsViewPagerBinding implements ViewBinding {
  @NonNull
  private final RecyclerView rootView;

  /**
   * Same instance as rootView: getRoot() and this field reach one RecyclerView.
   */
  @NonNull
  public final RecyclerView itemFollowingsList;

  private ItemFollowingsViewPagerBinding(@NonNull RecyclerView rootView,
      @NonNull RecyclerView itemFollowingsList) {
    this.rootView = rootView;
    this.itemFollowingsList = itemFollowingsList;
  }

  @Override
  @NonNull
  public RecyclerView getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemFollowingsViewPagerBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent the inflater has no container from which to derive layout params for the
    // root.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemFollowingsViewPagerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the inflater from attaching while parent still supplies layout params; a
    // true attachToParent needs a non-null parent for addView.
    View root = inflater.inflate(R.layout.item_followings_view_pager, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemFollowingsViewPagerBinding bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // A root of any other type fails here with ClassCastException.
    RecyclerView itemFollowingsList = (RecyclerView) rootView;

    return new ItemFollowingsViewPagerBinding((RecyclerView) rootView, itemFollowingsList);
  }
}

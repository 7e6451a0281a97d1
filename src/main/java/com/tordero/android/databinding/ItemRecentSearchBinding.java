/*
 * Binds item_recent_search, a LinearLayout root with two image views and a text view. inflate
 * builds the tree, then calls bind. bind looks the children up in a fixed order, casting the root
 * between lookups, and builds the binding only if every lookup succeeds. Otherwise it throws a
 * NullPointerException naming the first missing id.
 */
package com.tordero.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.tordero.android.R;

public final class ItemRecentSearchBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView deleteItemRecentSearchImage;

  @NonNull
  public final ImageView iconItemRecentSearchImage;

  /**
   * Same instance as rootView.
   */
  @NonNull
  public final LinearLayout itemRecentSearchContainer;

  @NonNull
  public final TextView queryRecentSearchText;

  private ItemRecentSearchBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView deleteItemRecentSearchImage, @NonNull ImageView iconItemRecentSearchImage,
      @NonNull LinearLayout itemRecentSearchContainer, @NonNull TextView queryRecentSearchText) {
    this.rootView = rootView;
    this.deleteItemRecentSearchImage = deleteItemRecentSearchImage;
    this.iconItemRecentSearchImage = iconItemRecentSearchImage;
    this.itemRecentSearchContainer = itemRecentSearchContainer;
    this.queryRecentSearchText = queryRecentSearchText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemRecentSearchBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemRecentSearchBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater uses parent for layout params but does not attach; the following addView does,
    // so parent must be non-null whenever attachToParent is true.
    View root = inflater.inflate(R.layout.item_recent_search, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemRecentSearchBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing child view.
    int id;
    missingId: {
      // First of three lookups: if the delete image and the query text are both missing, the
      // message names delete_item_recent_search_image, because the break fires before the query
      // lookup runs.
      id = R.id.delete_item_recent_search_image;
      ImageView deleteItemRecentSearchImage = ViewBindings.findChildViewById(rootView, id);
      if (deleteItemRecentSearchImage == null) {
        break missingId;
      }

      id = R.id.icon_item_recent_search_image;
      ImageView iconItemRecentSearchImage = ViewBindings.findChildViewById(rootView, id);
      if (iconItemRecentSearchImage == null) {
        break missingId;
      }

      // The cast sits between lookups, so a root of another type throws ClassCastException only
      // after the first two children were found.
      LinearLayout itemRecentSearchContainer = (LinearLayout) rootView;

      id = R.id.query_recent_search_text;
      TextView queryRecentSearchText = ViewBindings.findChildViewById(rootView, id);
      if (queryRecentSearchText == null) {
        break missingId;
      }

      return new ItemRecentSearchBinding((LinearLayout) rootView, deleteItemRecentSearchImage,
          iconItemRecentSearchImage, itemRecentSearchContainer, queryRecentSearchText);
    }
    // Reached only by break, so the resource named is the one whose lookup returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

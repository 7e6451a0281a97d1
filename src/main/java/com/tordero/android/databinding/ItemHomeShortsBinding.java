/*
 * Binds the item_home_shorts layout, a ConstraintLayout root holding two text views and two image
 * views. Callers either inflate, which creates the tree and passes it to bind, or call bind on an
 * existing tree. bind resolves each child in a fixed order and builds the binding only when all
 * four are found. A missing child ends in a NullPointerException naming its resource, so dropping
 * or renaming an id in the layout surfaces on the first bind.
 */
package com.tordero.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.tordero.android.R;

public final class ItemHomeShortsBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Not a separate child: this is rootView under a second name.
   */
  @NonNull
  public final ConstraintLayout parentItemShorts;

  @NonNull
  public final TextView shortsAmountViewsVideoItemText;

  @NonNull
  public final ImageView shortsMenuItemImage;

  @NonNull
  public final ImageView shortsPreviewItemImage;

  @NonNull
  public final TextView shortsPublisherNameItemText;

  private ItemHomeShortsBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout parentItemShorts,
      @NonNull TextView shortsAmountViewsVideoItemText, @NonNull ImageView shortsMenuItemImage,
      @NonNull ImageView shortsPreviewItemImage, @NonNull TextView shortsPublisherNameItemText) {
    this.rootView = rootView;
    this.parentItemShorts = parentItemShorts;
    this.shortsAmountViewsVideoItemText = shortsAmountViewsVideoItemText;
    this.shortsMenuItemImage = shortsMenuItemImage;
    this.shortsPreviewItemImage = shortsPreviewItemImage;
    this.shortsPublisherNameItemText = shortsPublisherNameItemText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemHomeShortsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemHomeShortsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent lends its layout params without attaching; the add happens on the next line, and it
    // needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.item_home_shorts, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemHomeShortsBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing child view.
    int id;
    missingId: {
      // The cast runs before any lookup, so a root of another type throws ClassCastException
      // rather than the missing-view error.
      ConstraintLayout parentItemShorts = (ConstraintLayout) rootView;

      id = R.id.shorts_amount_views_video_item_text;
      // findChildViewById returns null when no view carries the id, which is the condition for
      // each break below.
      TextView shortsAmountViewsVideoItemText = ViewBindings.findChildViewById(rootView, id);
      if (shortsAmountViewsVideoItemText == null) {
        break missingId;
      }

      // Lookup order decides the message: if both this and the preview image are missing, id still
      // holds shorts_menu_item_image when the break fires, so only that name is reported.
      id = R.id.shorts_menu_item_image;
      ImageView shortsMenuItemImage = ViewBindings.findChildViewById(rootView, id);
      if (shortsMenuItemImage == null) {
        break missingId;
      }

      id = R.id.shorts_preview_item_image;
      ImageView shortsPreviewItemImage = ViewBindings.findChildViewById(rootView, id);
      if (shortsPreviewItemImage == null) {
        break missingId;
      }

      id = R.id.shorts_publisher_name_item_text;
      TextView shortsPublisherNameItemText = ViewBindings.findChildViewById(rootView, id);
      if (shortsPublisherNameItemText == null) {
        break missingId;
      }

      // All four lookups succeeded; rootView is passed twice, once as the root and once as
      // parentItemShorts.
      return new ItemHomeShortsBinding((ConstraintLayout) rootView, parentItemShorts,
          shortsAmountViewsVideoItemText, shortsMenuItemImage, shortsPreviewItemImage,
          shortsPublisherNameItemText);
    }
    // Reached only through break, so id holds the lookup that failed. The message carries its full
    // name, such as "com.tordero.android:id/shorts_menu_item_image".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Binds the item_media_image layout, a FrameLayout root around a PhotoView from the chrisbanes
 * photoview library. inflate creates the tree and passes it to bind, which requires the PhotoView
 * and only then casts the root.
 */
package com.tordero.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.github.chrisbanes.photoview.PhotoView;
import com.tordero.android.R;

public final class ItemMediaImageBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final PhotoView itemMediaImage;

  /**
   * Same FrameLayout as rootView, not a nested container.
   */
  @NonNull
  public final FrameLayout itemMediaImageContainer;

  private ItemMediaImageBinding(@NonNull FrameLayout rootView,
      @NonNull PhotoView itemMediaImage, @NonNull FrameLayout itemMediaImageContainer) {
    this.rootView = rootView;
    this.itemMediaImage = itemMediaImage;
    this.itemMediaImageContainer = itemMediaImageContainer;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemMediaImageBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemMediaImageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent is used only for layout params here; attaching follows below and requires a non-null
    // parent when the flag is true.
    View root = inflater.inflate(R.layout.item_media_image, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemMediaImageBinding bind(@NonNull View rootView) {
    PhotoView itemMediaImage = ViewBindings.findChildViewById(rootView, R.id.item_media_image);
    // With one required child there is no labelled block; the check throws at once, naming for
    // example "com.tordero.android:id/item_media_image".
    if (itemMediaImage == null) {
      String missingId =
          rootView.getResources().getResourceName(R.id.item_media_image);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    // Runs after the lookup, so a missing image is reported before a wrong root type can raise
    // ClassCastException.
    FrameLayout itemMediaImageContainer = (FrameLayout) rootView;

    return new ItemMediaImageBinding((FrameLayout) rootView, itemMediaImage,
        itemMediaImageContainer);
  }
}

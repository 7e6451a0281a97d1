/*
 * Binds the block_empty_data layout, a LinearLayout root with an image and a title text. The
 * inflate overloads create the tree and pass its root to bind. bind takes the container from the
 * root, then requires both children by ID. It returns a complete binding, or throws with the ID of
 * the first child that is missing.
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

public final class BlockEmptyDataBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * The root under a second name. bind takes it with a cast before any lookup, so it is always the
   * same object as rootView.
   */
  @NonNull
  public final LinearLayout emptyDataContainer;

  @NonNull
  public final ImageView imageEmptyDataImage;

  @NonNull
  public final TextView titleEmptyDataText;

  private BlockEmptyDataBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout emptyDataContainer, @NonNull ImageView imageEmptyDataImage,
      @NonNull TextView titleEmptyDataText) {
    this.rootView = rootView;
    this.emptyDataContainer = emptyDataContainer;
    this.imageEmptyDataImage = imageEmptyDataImage;
    this.titleEmptyDataText = titleEmptyDataText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BlockEmptyDataBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BlockEmptyDataBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach false keeps the returned view as this layout's own root, and a given
    // parent only supplies layout parameters. attachToParent true requires parent to be non-null.
    View root = inflater.inflate(R.layout.block_empty_data, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BlockEmptyDataBinding bind(@NonNull View rootView) {
    // On a missing view, break out with its ID for the error message.
    int id;
    missingId: {
      // The cast sits inside the labelled block but cannot break out of it. A root that is not a
      // LinearLayout throws ClassCastException, not the missing-view error.
      LinearLayout emptyDataContainer = (LinearLayout) rootView;

      // The image is checked before the title. If both are missing, only image_empty_data_image is
      // reported.
      id = R.id.image_empty_data_image;
      ImageView imageEmptyDataImage = ViewBindings.findChildViewById(rootView, id);
      if (imageEmptyDataImage == null) {
        break missingId;
      }

      id = R.id.title_empty_data_text;
      TextView titleEmptyDataText = ViewBindings.findChildViewById(rootView, id);
      if (titleEmptyDataText == null) {
        break missingId;
      }

      return new BlockEmptyDataBinding((LinearLayout) rootView, emptyDataContainer,
          imageEmptyDataImage, titleEmptyDataText);
    }
    // For example, a missing title gives a message ending in id/title_empty_data_text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Binds the block_empty_error layout, a LinearLayout root holding a description text, an image and
 * a refresh text. The inflate overloads create the tree and hand its root to bind. bind finds the
 * three children by ID, casting the root in between to fill itemEmptyError. It returns a binding
 * only when all three children are present; otherwise it throws a NullPointerException naming the
 * first one missing.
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

public final class BlockEmptyErrorBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView descriptionEmptyErrorText;

  @NonNull
  public final ImageView imageEmptyErrorImage;

  /**
   * The root itself, not a child: bind casts rootView instead of looking this up, so it is the
   * same object that getRoot returns.
   */
  @NonNull
  public final LinearLayout itemEmptyError;

  @NonNull
  public final TextView refreshEmptyErrorText;

  private BlockEmptyErrorBinding(@NonNull LinearLayout rootView,
      @NonNull TextView descriptionEmptyErrorText, @NonNull ImageView imageEmptyErrorImage,
      @NonNull LinearLayout itemEmptyError, @NonNull TextView refreshEmptyErrorText) {
    this.rootView = rootView;
    this.descriptionEmptyErrorText = descriptionEmptyErrorText;
    this.imageEmptyErrorImage = imageEmptyErrorImage;
    this.itemEmptyError = itemEmptyError;
    this.refreshEmptyErrorText = refreshEmptyErrorText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BlockEmptyErrorBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BlockEmptyErrorBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attach false makes the inflater return this layout's root rather than parent. Adding the
    // root is done by hand, so attachToParent true needs a non-null parent.
    View root = inflater.inflate(R.layout.block_empty_error, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BlockEmptyErrorBinding bind(@NonNull View rootView) {
    // On a missing view, break out with its ID for the error message.
    int id;
    // The order of checks decides the reported ID. With both the description and the refresh texts
    // missing, the block breaks at the description first, and only that ID appears in the message.
    missingId: {
      id = R.id.description_empty_error_text;
      TextView descriptionEmptyErrorText = ViewBindings.findChildViewById(rootView, id);
      if (descriptionEmptyErrorText == null) {
        break missingId;
      }

      id = R.id.image_empty_error_image;
      ImageView imageEmptyErrorImage = ViewBindings.findChildViewById(rootView, id);
      if (imageEmptyErrorImage == null) {
        break missingId;
      }

      // Even after two successful lookups, this cast still throws ClassCastException for a root of
      // another type, which bypasses the missing-view message.
      LinearLayout itemEmptyError = (LinearLayout) rootView;

      id = R.id.refresh_empty_error_text;
      TextView refreshEmptyErrorText = ViewBindings.findChildViewById(rootView, id);
      if (refreshEmptyErrorText == null) {
        break missingId;
      }

      return new BlockEmptyErrorBinding((LinearLayout) rootView, descriptionEmptyErrorText,
          imageEmptyErrorImage, itemEmptyError, refreshEmptyErrorText);
    }
    // Resolves the ID to its package:id/name resource name, so a missing refresh text gives a
    // message ending in id/refresh_empty_error_text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

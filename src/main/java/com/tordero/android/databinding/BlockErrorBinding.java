/*
 * Binds the block_error layout, a LinearLayout root with an image, a text and a MaterialButton.
 * The inflate overloads produce the tree and pass its root to bind. bind casts the root as the
 * container, then requires the three children by ID in order. It returns a complete binding, or
 * throws a NullPointerException that names the first child missing.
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

import com.google.android.material.button.MaterialButton;
import com.tordero.android.R;

public final class BlockErrorBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * The root under a second name: bind fills it by casting rootView, not by a lookup.
   */
  @NonNull
  public final LinearLayout blockErrorContainer;

  @NonNull
  public final ImageView blockErrorImage;

  @NonNull
  public final TextView blockErrorText;

  /**
   * A view found under this ID that is not a MaterialButton makes the assignment in bind throw
   * ClassCastException instead of reporting a missing view.
   */
  @NonNull
  public final MaterialButton refreshBlockErrorButton;

  private BlockErrorBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout blockErrorContainer, @NonNull ImageView blockErrorImage,
      @NonNull TextView blockErrorText, @NonNull MaterialButton refreshBlockErrorButton) {
    this.rootView = rootView;
    this.blockErrorContainer = blockErrorContainer;
    this.blockErrorImage = blockErrorImage;
    this.blockErrorText = blockErrorText;
    this.refreshBlockErrorButton = refreshBlockErrorButton;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BlockErrorBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BlockErrorBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attach false returns this layout's own root. parent, if given, only lends layout parameters,
    // and attachToParent true needs it to be non-null.
    View root = inflater.inflate(R.layout.block_error, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BlockErrorBinding bind(@NonNull View rootView) {
    // On a missing view, break out with its ID for the error message.
    int id;
    // id holds the ID of the step being checked. For example, if block_error_text is missing, the
    // image lookup has already passed, id is R.id.block_error_text, and the break skips the
    // constructor.
    missingId: {
      LinearLayout blockErrorContainer = (LinearLayout) rootView;

      id = R.id.block_error_image;
      ImageView blockErrorImage = ViewBindings.findChildViewById(rootView, id);
      if (blockErrorImage == null) {
        break missingId;
      }

      id = R.id.block_error_text;
      TextView blockErrorText = ViewBindings.findChildViewById(rootView, id);
      if (blockErrorText == null) {
        break missingId;
      }

      id = R.id.refresh_block_error_button;
      MaterialButton refreshBlockErrorButton = ViewBindings.findChildViewById(rootView, id);
      if (refreshBlockErrorButton == null) {
        break missingId;
      }

      return new BlockErrorBinding((LinearLayout) rootView, blockErrorContainer, blockErrorImage,
          blockErrorText, refreshBlockErrorButton);
    }
    // The numeric ID becomes a package:id/name resource name, so the message ends in, for example,
    // id/block_error_text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Binds R.layout.block_snakbar, a LinearLayout root holding a description TextView and a start
 * ImageView, to a typed holder. bind finds the two children by id and throws with the missing
 * resource name if either lookup fails. The root also fills the blockSnakbarConteiner field, so
 * that field and getRoot return the same object.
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

public final class BlockSnakbarBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout blockSnakbarConteiner;

  @NonNull
  public final TextView descriptionBlockSnakbarText;

  @NonNull
  public final ImageView startBlockSnakbarImage;

  private BlockSnakbarBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout blockSnakbarConteiner,
      @NonNull TextView descriptionBlockSnakbarText, @NonNull ImageView startBlockSnakbarImage) {
    this.rootView = rootView;
    this.blockSnakbarConteiner = blockSnakbarConteiner;
    this.descriptionBlockSnakbarText = descriptionBlockSnakbarText;
    this.startBlockSnakbarImage = startBlockSnakbarImage;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BlockSnakbarBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BlockSnakbarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is never left to the inflater. It happens in the addView below, and only when
    // attachToParent is true.
    View root = inflater.inflate(R.layout.block_snakbar, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BlockSnakbarBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The cast comes first, before any id is set. A root that is not a LinearLayout throws
      // ClassCastException before any child is checked.
      LinearLayout blockSnakbarConteiner = (LinearLayout) rootView;

      id = R.id.description_block_snakbar_text;
      TextView descriptionBlockSnakbarText = ViewBindings.findChildViewById(rootView, id);
      if (descriptionBlockSnakbarText == null) {
        break missingId;
      }

      id = R.id.start_block_snakbar_image;
      ImageView startBlockSnakbarImage = ViewBindings.findChildViewById(rootView, id);
      if (startBlockSnakbarImage == null) {
        break missingId;
      }

      return new BlockSnakbarBinding((LinearLayout) rootView, blockSnakbarConteiner,
          descriptionBlockSnakbarText, startBlockSnakbarImage);
    }
    // This is reached only through a break, so id holds the id of whichever of the two lookups
    // returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Binds the block_empty_progress layout, a FrameLayout root that holds one ProgressBar. The
 * inflate overloads create the tree and pass its root to bind. bind casts the root to serve as the
 * container field and requires the progress bar by ID, throwing with that ID if it is absent.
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

public final class BlockEmptyProgressBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  /**
   * Same object as rootView, obtained by casting the root in bind.
   */
  @NonNull
  public final FrameLayout blockEmptyProgressContainer;

  @NonNull
  public final ProgressBar progressBlockEmptyProgress;

  private BlockEmptyProgressBinding(@NonNull FrameLayout rootView,
      @NonNull FrameLayout blockEmptyProgressContainer,
      @NonNull ProgressBar progressBlockEmptyProgress) {
    this.rootView = rootView;
    this.blockEmptyProgressContainer = blockEmptyProgressContainer;
    this.progressBlockEmptyProgress = progressBlockEmptyProgress;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BlockEmptyProgressBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BlockEmptyProgressBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attach is passed as false so the inflater returns this layout's root rather than parent.
    // attachToParent true then adds the root by hand, which needs a non-null parent.
    View root = inflater.inflate(R.layout.block_empty_progress, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BlockEmptyProgressBinding bind(@NonNull View rootView) {
    // On a missing view, break out with its ID for the error message.
    int id;
    // Only one lookup can fail here, so a break always reports progress_block_empty_progress. A
    // root that is not a FrameLayout fails earlier, at the cast, with ClassCastException.
    missingId: {
      FrameLayout blockEmptyProgressContainer = (FrameLayout) rootView;

      id = R.id.progress_block_empty_progress;
      ProgressBar progressBlockEmptyProgress = ViewBindings.findChildViewById(rootView, id);
      if (progressBlockEmptyProgress == null) {
        break missingId;
      }

      return new BlockEmptyProgressBinding((FrameLayout) rootView, blockEmptyProgressContainer,
          progressBlockEmptyProgress);
    }
    // getResourceName yields a package:id/name string, so the message ends in
    // id/progress_block_empty_progress.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Gives typed access to the short-video list screen under a ConstraintLayout root: a back icon, a
 * RecyclerView, a ProgressBar, and an included empty/error block wrapped as
 * BlockEmptyErrorBinding. Both inflate overloads pass the new root to bind. bind checks four child
 * IDs in turn and constructs the object only if all of them are present. Otherwise it throws with
 * the name of the first missing one.
 */
package com.tordero.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.tordero.android.R;

public final class FragmentShortVideosBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView backShortPlayerImage;

  /**
   * Not a separate view: bind sets it to the root, so it equals getRoot().
   */
  @NonNull
  public final ConstraintLayout shortVideosContainer;

  /**
   * A nested binding over the included block, so its inner views are reached through this field
   * rather than by ID here.
   */
  @NonNull
  public final BlockEmptyErrorBinding shortVideosError;

  @NonNull
  public final RecyclerView shortVideosList;

  @NonNull
  public final ProgressBar shortVideosProgress;

  private FragmentShortVideosBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView backShortPlayerImage,
      @NonNull ConstraintLayout shortVideosContainer,
      @NonNull BlockEmptyErrorBinding shortVideosError, @NonNull RecyclerView shortVideosList,
      @NonNull ProgressBar shortVideosProgress) {
    this.rootView = rootView;
    this.backShortPlayerImage = backShortPlayerImage;
    this.shortVideosContainer = shortVideosContainer;
    this.shortVideosError = shortVideosError;
    this.shortVideosList = shortVideosList;
    this.shortVideosProgress = shortVideosProgress;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentShortVideosBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentShortVideosBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is done separately so that bind works on the inflated root and not on parent.
    // parent must be non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_short_videos, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentShortVideosBinding bind(@NonNull View rootView) {
    // Each lookup records its ID so a missing view can be named in the exception.
    int id;
    // Checks run in the order back image, error block, list, progress. With both the list and the
    // progress bar missing, only short_videos_list is named.
    missingId: {
      id = R.id.back_short_player_image;
      ImageView backShortPlayerImage = ViewBindings.findChildViewById(rootView, id);
      if (backShortPlayerImage == null) {
        break missingId;
      }

      // Assigns no id, so this cast can fail only with a ClassCastException and never through
      // missingId.
      ConstraintLayout shortVideosContainer = (ConstraintLayout) rootView;

      id = R.id.short_videos_error;
      View shortVideosError = ViewBindings.findChildViewById(rootView, id);
      if (shortVideosError == null) {
        break missingId;
      }
      // Anything BlockEmptyErrorBinding.bind throws propagates directly, skipping the named-ID
      // exception below.
      BlockEmptyErrorBinding binding_shortVideosError = BlockEmptyErrorBinding.bind(shortVideosError);

      id = R.id.short_videos_list;
      RecyclerView shortVideosList = ViewBindings.findChildViewById(rootView, id);
      if (shortVideosList == null) {
        break missingId;
      }

      id = R.id.short_videos_progress;
      ProgressBar shortVideosProgress = ViewBindings.findChildViewById(rootView, id);
      if (shortVideosProgress == null) {
        break missingId;
      }

      return new FragmentShortVideosBinding((ConstraintLayout) rootView, backShortPlayerImage,
          shortVideosContainer, binding_shortVideosError, shortVideosList, shortVideosProgress);
    }
    // Reached only by a break, with id left at the failing lookup's ID, which getResourceName
    // turns into a readable name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Binds the block_home_shorts layout, a ConstraintLayout root containing a RecyclerView, a plain
 * divider view and two text views. The inflate overloads build the tree and pass its root to bind.
 * bind casts the root as the container, then requires the four children by ID in a fixed order. A
 * binding is returned only when all four are found; otherwise the first missing ID is reported in
 * a NullPointerException.
 */
package com.tordero.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.tordero.android.R;

public final class BlockHomeShortsBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Same object as rootView: bind fills it by casting the root before any lookup.
   */
  @NonNull
  public final ConstraintLayout blockHomeShortsVideoContainer;

  /**
   * Only the RecyclerView itself is bound. Neither an adapter nor a layout manager is set on it in
   * this class.
   */
  @NonNull
  public final RecyclerView blockHomeShortsVideoList;

  /**
   * Typed as plain View, so a view of any class with this ID passes the lookup.
   */
  @NonNull
  public final View dividerBlockHomeShortsVideoView;

  @NonNull
  public final TextView ummaBlockHomeShortsVideoText;

  @NonNull
  public final TextView viewBlockHomeShortsVideoText;

  private BlockHomeShortsBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout blockHomeShortsVideoContainer,
      @NonNull RecyclerView blockHomeShortsVideoList,
      @NonNull View dividerBlockHomeShortsVideoView, @NonNull TextView ummaBlockHomeShortsVideoText,
      @NonNull TextView viewBlockHomeShortsVideoText) {
    this.rootView = rootView;
    this.blockHomeShortsVideoContainer = blockHomeShortsVideoContainer;
    this.blockHomeShortsVideoList = blockHomeShortsVideoList;
    this.dividerBlockHomeShortsVideoView = dividerBlockHomeShortsVideoView;
    this.ummaBlockHomeShortsVideoText = ummaBlockHomeShortsVideoText;
    this.viewBlockHomeShortsVideoText = viewBlockHomeShortsVideoText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BlockHomeShortsBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and no attachment, so the root gets no layout parameters from a
    // parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BlockHomeShortsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attach false returns this layout's root rather than parent. Adding the root is done by hand,
    // so attachToParent true requires a non-null parent.
    View root = inflater.inflate(R.layout.block_home_shorts, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BlockHomeShortsBinding bind(@NonNull View rootView) {
    // On a missing view, break out with its ID for the error message.
    int id;
    // The root cast comes first and throws ClassCastException for a non-ConstraintLayout root. The
    // later checks break out with id set to the view just sought. For example, if the list is
    // found but the divider is not, id is R.id.divider_block_home_shorts_video_view and neither
    // text view is checked.
    missingId: {
      ConstraintLayout blockHomeShortsVideoContainer = (ConstraintLayout) rootView;

      id = R.id.block_home_shorts_video_list;
      RecyclerView blockHomeShortsVideoList = ViewBindings.findChildViewById(rootView, id);
      if (blockHomeShortsVideoList == null) {
        break missingId;
      }

      id = R.id.divider_block_home_shorts_video_view;
      View dividerBlockHomeShortsVideoView = ViewBindings.findChildViewById(rootView, id);
      if (dividerBlockHomeShortsVideoView == null) {
        break missingId;
      }

      id = R.id.umma_block_home_shorts_video_text;
      TextView ummaBlockHomeShortsVideoText = ViewBindings.findChildViewById(rootView, id);
      if (ummaBlockHomeShortsVideoText == null) {
        break missingId;
      }

      id = R.id.view_block_home_shorts_video_text;
      TextView viewBlockHomeShortsVideoText = ViewBindings.findChildViewById(rootView, id);
      if (viewBlockHomeShortsVideoText == null) {
        break missingId;
      }

      // Reached only after all four lookups succeed, so every field passed here is non-null.
      return new BlockHomeShortsBinding((ConstraintLayout) rootView, blockHomeShortsVideoContainer,
          blockHomeShortsVideoList, dividerBlockHomeShortsVideoView, ummaBlockHomeShortsVideoText,
          viewBlockHomeShortsVideoText);
    }
    // The ID is resolved to its package:id/name resource name, so a missing list gives a message
    // ending in id/block_home_shorts_video_list.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

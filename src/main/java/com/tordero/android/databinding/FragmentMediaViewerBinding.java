/*
 * Binds the fragment_media_viewer layout, a ConstraintLayout root with a back image, a count text,
 * a toolbar container and a RecyclerView, into final fields. The tree is inflated detached and
 * optionally added to the parent. bind then resolves each child by id, or throws naming the first
 * missing one.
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
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.tordero.android.R;

public final class FragmentMediaViewerBinding implements ViewBinding {
  /**
   * mediaViewerContainer refers to this same root object.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView backMediaViewerImage;

  @NonNull
  public final TextView countViewerText;

  @NonNull
  public final ConstraintLayout mediaViewerContainer;

  @NonNull
  public final RecyclerView mediaViewerList;

  @NonNull
  public final LinearLayout toolbarMediaViewerContainer;

  /**
   * Reached only from bind after all lookups succeed, so no field is ever null.
   */
  private FragmentMediaViewerBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView backMediaViewerImage, @NonNull TextView countViewerText,
      @NonNull ConstraintLayout mediaViewerContainer, @NonNull RecyclerView mediaViewerList,
      @NonNull LinearLayout toolbarMediaViewerContainer) {
    this.rootView = rootView;
    this.backMediaViewerImage = backMediaViewerImage;
    this.countViewerText = countViewerText;
    this.mediaViewerContainer = mediaViewerContainer;
    this.mediaViewerList = mediaViewerList;
    this.toolbarMediaViewerContainer = toolbarMediaViewerContainer;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentMediaViewerBinding inflate(@NonNull LayoutInflater inflater) {
    // Shorthand for inflating with no parent and no attachment.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentMediaViewerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false keeps the inflater from attaching; the explicit addView below runs only when
    // attachToParent is true and then needs a non-null parent.
    View root = inflater.inflate(R.layout.fragment_media_viewer, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentMediaViewerBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup sets id first, so a break leaves id on the view that was missing and the throw
    // below reports it.
    missingId: {
      id = R.id.back_media_viewer_image;
      ImageView backMediaViewerImage = ViewBindings.findChildViewById(rootView, id);
      if (backMediaViewerImage == null) {
        break missingId;
      }

      id = R.id.count_viewer_text;
      TextView countViewerText = ViewBindings.findChildViewById(rootView, id);
      if (countViewerText == null) {
        break missingId;
      }

      // Cast rather than looked up because this field is the root; id stays at count_viewer_text,
      // which does no harm since that lookup already succeeded.
      ConstraintLayout mediaViewerContainer = (ConstraintLayout) rootView;

      id = R.id.media_viewer_list;
      RecyclerView mediaViewerList = ViewBindings.findChildViewById(rootView, id);
      if (mediaViewerList == null) {
        break missingId;
      }

      id = R.id.toolbar_media_viewer_container;
      LinearLayout toolbarMediaViewerContainer = ViewBindings.findChildViewById(rootView, id);
      if (toolbarMediaViewerContainer == null) {
        break missingId;
      }

      return new FragmentMediaViewerBinding((ConstraintLayout) rootView, backMediaViewerImage,
          countViewerText, mediaViewerContainer, mediaViewerList, toolbarMediaViewerContainer);
    }
    // For example, if media_viewer_list is missing after the back image and count text were found,
    // id is R.id.media_viewer_list and the NullPointerException message ends with its
    // package:id/media_viewer_list name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

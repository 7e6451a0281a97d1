/*
 * Binds item_search_short_video, a LinearLayout root with description and likes texts, a preview
 * FrameLayout and image, a publisher LinearLayout, avatar and name text, and a plain View under
 * the shade id. inflate builds the tree and calls bind. bind resolves eight children in a fixed
 * order, casting the root after the first, and builds the binding only when all eight are found.
 * Otherwise it throws a NullPointerException naming the first absent id.
 */
package com.tordero.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.imageview.ShapeableImageView;
import com.google.android.material.textview.MaterialTextView;
import com.tordero.android.R;

public final class ItemSearchShortVideoBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView descriptionItemSearchShortVideoText;

  /**
   * Not a child lookup: this is rootView cast to LinearLayout.
   */
  @NonNull
  public final LinearLayout itemSearchShortVideoContainer;

  /**
   * Declared as MaterialTextView, so the view under this id must be that class or a subclass for
   * bind to succeed.
   */
  @NonNull
  public final MaterialTextView likesItemSearchShortVideoText;

  @NonNull
  public final FrameLayout previewItemSearchShortVideoContainer;

  @NonNull
  public final ImageView previewItemSearchShortVideoImage;

  /**
   * Also a Material type; a plain ImageView under this id would not satisfy the assignment in
   * bind.
   */
  @NonNull
  public final ShapeableImageView publisherAvatarItemSearchShortVideoImage;

  @NonNull
  public final LinearLayout publisherItemSearchShortVideoContainer;

  @NonNull
  public final TextView publisherNameItemSearchShortVideoText;

  /**
   * Typed as plain View, so any view class under this id is accepted.
   */
  @NonNull
  public final View shadeItemSearchShortVideoGradient;

  private ItemSearchShortVideoBinding(@NonNull LinearLayout rootView,
      @NonNull TextView descriptionItemSearchShortVideoText,
      @NonNull LinearLayout itemSearchShortVideoContainer,
      @NonNull MaterialTextView likesItemSearchShortVideoText,
      @NonNull FrameLayout previewItemSearchShortVideoContainer,
      @NonNull ImageView previewItemSearchShortVideoImage,
      @NonNull ShapeableImageView publisherAvatarItemSearchShortVideoImage,
      @NonNull LinearLayout publisherItemSearchShortVideoContainer,
      @NonNull TextView publisherNameItemSearchShortVideoText,
      @NonNull View shadeItemSearchShortVideoGradient) {
    this.rootView = rootView;
    this.descriptionItemSearchShortVideoText = descriptionItemSearchShortVideoText;
    this.itemSearchShortVideoContainer = itemSearchShortVideoContainer;
    this.likesItemSearchShortVideoText = likesItemSearchShortVideoText;
    this.previewItemSearchShortVideoContainer = previewItemSearchShortVideoContainer;
    this.previewItemSearchShortVideoImage = previewItemSearchShortVideoImage;
    this.publisherAvatarItemSearchShortVideoImage = publisherAvatarItemSearchShortVideoImage;
    this.publisherItemSearchShortVideoContainer = publisherItemSearchShortVideoContainer;
    this.publisherNameItemSearchShortVideoText = publisherNameItemSearchShortVideoText;
    this.shadeItemSearchShortVideoGradient = shadeItemSearchShortVideoGradient;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemSearchShortVideoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemSearchShortVideoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent provides layout params while attachment is left to the next lines; attachToParent
    // true requires a non-null parent.
    View root = inflater.inflate(R.layout.item_search_short_video, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemSearchShortVideoBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing child view.
    int id;
    missingId: {
      // Checked first, before the root cast, so a missing description is reported even when the
      // root has the wrong type.
      id = R.id.description_item_search_short_video_text;
      TextView descriptionItemSearchShortVideoText = ViewBindings.findChildViewById(rootView, id);
      if (descriptionItemSearchShortVideoText == null) {
        break missingId;
      }

      // A root that is not a LinearLayout throws ClassCastException here, after the description
      // lookup succeeded.
      LinearLayout itemSearchShortVideoContainer = (LinearLayout) rootView;

      id = R.id.likes_item_search_short_video_text;
      // findChildViewById is generic, so the cast to MaterialTextView happens at this assignment;
      // a view of another class under this id throws ClassCastException instead of breaking out.
      MaterialTextView likesItemSearchShortVideoText = ViewBindings.findChildViewById(rootView, id);
      if (likesItemSearchShortVideoText == null) {
        break missingId;
      }

      id = R.id.preview_item_search_short_video_container;
      // This container is required in its own right: its absence breaks out even if the preview
      // image lookup would succeed.
      FrameLayout previewItemSearchShortVideoContainer = ViewBindings.findChildViewById(rootView, id);
      if (previewItemSearchShortVideoContainer == null) {
        break missingId;
      }

      id = R.id.preview_item_search_short_video_image;
      ImageView previewItemSearchShortVideoImage = ViewBindings.findChildViewById(rootView, id);
      if (previewItemSearchShortVideoImage == null) {
        break missingId;
      }

      id = R.id.publisher_avatar_item_search_short_video_image;
      // The same assignment-site cast applies: the id must resolve to a ShapeableImageView.
      ShapeableImageView publisherAvatarItemSearchShortVideoImage = ViewBindings.findChildViewById(rootView, id);
      if (publisherAvatarItemSearchShortVideoImage == null) {
        break missingId;
      }

      id = R.id.publisher_item_search_short_video_container;
      LinearLayout publisherItemSearchShortVideoContainer = ViewBindings.findChildViewById(rootView, id);
      if (publisherItemSearchShortVideoContainer == null) {
        break missingId;
      }

      id = R.id.publisher_name_item_search_short_video_text;
      TextView publisherNameItemSearchShortVideoText = ViewBindings.findChildViewById(rootView, id);
      if (publisherNameItemSearchShortVideoText == null) {
        break missingId;
      }

      // Last lookup and typed as View, so it can fail only by absence; if it alone is missing the
      // message names "com.tordero.android:id/shade_item_search_short_video_gradient".
      id = R.id.shade_item_search_short_video_gradient;
      View shadeItemSearchShortVideoGradient = ViewBindings.findChildViewById(rootView, id);
      if (shadeItemSearchShortVideoGradient == null) {
        break missingId;
      }

      // Every lookup succeeded; rootView is passed both as the root and as
      // itemSearchShortVideoContainer.
      return new ItemSearchShortVideoBinding((LinearLayout) rootView,
          descriptionItemSearchShortVideoText, itemSearchShortVideoContainer,
          likesItemSearchShortVideoText, previewItemSearchShortVideoContainer,
          previewItemSearchShortVideoImage, publisherAvatarItemSearchShortVideoImage,
          publisherItemSearchShortVideoContainer, publisherNameItemSearchShortVideoText,
          shadeItemSearchShortVideoGradient);
    }
    // id holds the last assignment before the break, which is the first lookup in order that
    // returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

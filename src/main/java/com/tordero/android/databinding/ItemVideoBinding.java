/*
 * Gives typed access to the eleven views of the item_video layout: text views, plain and shaped
 * image views, and the ConstraintLayout root. A caller inflates through either inflate overload,
 * which forwards the inflated root to bind, or calls bind on a root inflated elsewhere. bind
 * resolves ten children by id, and the private constructor only stores the results. The root fills
 * both rootView and containerItemVideo, so those two fields name one view. Any absent child makes
 * bind throw before an instance exists, and the message names the first absent id.
 */
package com.tordero.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.imageview.ShapeableImageView;
import com.tordero.android.R;

public final class ItemVideoBinding implements ViewBinding {
  /**
   * Same object as containerItemVideo; both come from the one root passed to bind.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView amountViewsVideoItemText;

  @NonNull
  public final ImageView bgPreviewItemImage;

  @NonNull
  public final ConstraintLayout containerItemVideo;

  @NonNull
  public final TextView dividerVideoItemView;

  @NonNull
  public final ImageView menuItemVideoImage;

  @NonNull
  public final ImageView previewItemImage;

  @NonNull
  public final ShapeableImageView profileImageItemImage;

  @NonNull
  public final TextView publishDateVideoItemText;

  @NonNull
  public final TextView publisherNameItemText;

  @NonNull
  public final TextView timeItemText;

  @NonNull
  public final TextView videosNameItemText;

  private ItemVideoBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView amountViewsVideoItemText, @NonNull ImageView bgPreviewItemImage,
      @NonNull ConstraintLayout containerItemVideo, @NonNull TextView dividerVideoItemView,
      @NonNull ImageView menuItemVideoImage, @NonNull ImageView previewItemImage,
      @NonNull ShapeableImageView profileImageItemImage,
      @NonNull TextView publishDateVideoItemText, @NonNull TextView publisherNameItemText,
      @NonNull TextView timeItemText, @NonNull TextView videosNameItemText) {
    this.rootView = rootView;
    this.amountViewsVideoItemText = amountViewsVideoItemText;
    this.bgPreviewItemImage = bgPreviewItemImage;
    this.containerItemVideo = containerItemVideo;
    this.dividerVideoItemView = dividerVideoItemView;
    this.menuItemVideoImage = menuItemVideoImage;
    this.previewItemImage = previewItemImage;
    this.profileImageItemImage = profileImageItemImage;
    this.publishDateVideoItemText = publishDateVideoItemText;
    this.publisherNameItemText = publisherNameItemText;
    this.timeItemText = timeItemText;
    this.videosNameItemText = videosNameItemText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemVideoBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with a null parent and no attach, so the caller must place the root and supply its
    // layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemVideoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only for layout params; attaching is done by the addView below, which
    // needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.item_video, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemVideoBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.amount_views_video_item_text;
      // Each lookup result is implicitly cast to the declared type, so a view that has the right
      // id but a different class throws ClassCastException here instead of the missing-view error.
      TextView amountViewsVideoItemText = ViewBindings.findChildViewById(rootView, id);
      if (amountViewsVideoItemText == null) {
        break missingId;
      }

      id = R.id.bg_preview_item_image;
      ImageView bgPreviewItemImage = ViewBindings.findChildViewById(rootView, id);
      if (bgPreviewItemImage == null) {
        break missingId;
      }

      // This cast comes after the first two lookups, so for a root that is not a ConstraintLayout,
      // a missing amount or background view is reported as a missing view before the cast can
      // fail.
      ConstraintLayout containerItemVideo = (ConstraintLayout) rootView;

      id = R.id.divider_video_item_view;
      TextView dividerVideoItemView = ViewBindings.findChildViewById(rootView, id);
      if (dividerVideoItemView == null) {
        break missingId;
      }

      id = R.id.menu_item__video_image;
      ImageView menuItemVideoImage = ViewBindings.findChildViewById(rootView, id);
      if (menuItemVideoImage == null) {
        break missingId;
      }

      id = R.id.preview_item_image;
      ImageView previewItemImage = ViewBindings.findChildViewById(rootView, id);
      if (previewItemImage == null) {
        break missingId;
      }

      id = R.id.profile_image_item_image;
      ShapeableImageView profileImageItemImage = ViewBindings.findChildViewById(rootView, id);
      if (profileImageItemImage == null) {
        break missingId;
      }

      id = R.id.publish_date_video_item_text;
      TextView publishDateVideoItemText = ViewBindings.findChildViewById(rootView, id);
      if (publishDateVideoItemText == null) {
        break missingId;
      }

      id = R.id.publisher_name_item_text;
      TextView publisherNameItemText = ViewBindings.findChildViewById(rootView, id);
      if (publisherNameItemText == null) {
        break missingId;
      }

      id = R.id.time_item_text;
      TextView timeItemText = ViewBindings.findChildViewById(rootView, id);
      if (timeItemText == null) {
        break missingId;
      }

      // Last lookup; if only this view is absent, the other nine found views are discarded and the
      // message names the videos_name_item_text id.
      id = R.id.videos_name_item_text;
      TextView videosNameItemText = ViewBindings.findChildViewById(rootView, id);
      if (videosNameItemText == null) {
        break missingId;
      }

      // Casting rootView again yields the same object already held as containerItemVideo, so both
      // constructor arguments are one view.
      return new ItemVideoBinding((ConstraintLayout) rootView, amountViewsVideoItemText,
          bgPreviewItemImage, containerItemVideo, dividerVideoItemView, menuItemVideoImage,
          previewItemImage, profileImageItemImage, publishDateVideoItemText, publisherNameItemText,
          timeItemText, videosNameItemText);
    }
    // The int id left by the block becomes its resource name here, so the exception text names the
    // layout id that a maintainer can search for.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

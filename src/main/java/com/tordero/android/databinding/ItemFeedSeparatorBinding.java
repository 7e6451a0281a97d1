/*
 * Gives typed access to a LinearLayout layout holding an image and three text views: title,
 * description and recommendations. inflate creates the layout and passes its root to bind. bind
 * finds the four child views by ID and reuses the root as feedSeparatorContainer. It then builds
 * an instance whose fields stay fixed, or throws NullPointerException naming the first ID it could
 * not find.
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

public final class ItemFeedSeparatorBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView descriptionFeedSeparatorText;

  /**
   * Same object as rootView, taken by casting the root in bind rather than by ID.
   */
  @NonNull
  public final LinearLayout feedSeparatorContainer;

  @NonNull
  public final ImageView feedSeparatorImage;

  @NonNull
  public final TextView recommendationsFeedSeparatorText;

  @NonNull
  public final TextView titleFeedSeparatorText;

  /**
   * Private, so bind is the only path to an instance, and it passes only non-null, already found
   * views.
   */
  private ItemFeedSeparatorBinding(@NonNull LinearLayout rootView,
      @NonNull TextView descriptionFeedSeparatorText,
      @NonNull LinearLayout feedSeparatorContainer,
      @NonNull ImageView feedSeparatorImage,
      @NonNull TextView recommendationsFeedSeparatorText,
      @NonNull TextView titleFeedSeparatorText) {
    this.rootView = rootView;
    this.descriptionFeedSeparatorText = descriptionFeedSeparatorText;
    this.feedSeparatorContainer = feedSeparatorContainer;
    this.feedSeparatorImage = feedSeparatorImage;
    this.recommendationsFeedSeparatorText = recommendationsFeedSeparatorText;
    this.titleFeedSeparatorText = titleFeedSeparatorText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemFeedSeparatorBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes a null parent and no attachment, so the root gets no layout parameters from a parent
    // until the caller adds it somewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemFeedSeparatorBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is always false here. Attaching, when asked for, is done below, so the return value
    // of inflate is the separator root, not parent.
    View root = inflater.inflate(R.layout.item_feed_separator, parent, false);
    if (attachToParent) {
      // Requires a non-null parent when attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemFeedSeparatorBinding bind(@NonNull View rootView) {
    int id;
    // Each failed lookup breaks to the error path after this block, and success returns from
    // inside it. id always holds the ID being looked up when a break happens.
    missingId: {
      id = R.id.description_feed_separator_text;
      TextView descriptionFeedSeparatorText = ViewBindings.findChildViewById(rootView, id);
      if (descriptionFeedSeparatorText == null) {
        break missingId;
      }

      // The cast sits between two lookups. A root that is not a LinearLayout throws
      // ClassCastException here, after the description text was found but before the image is
      // searched.
      LinearLayout feedSeparatorContainer = (LinearLayout) rootView;

      id = R.id.feed_separator_image;
      ImageView feedSeparatorImage = ViewBindings.findChildViewById(rootView, id);
      if (feedSeparatorImage == null) {
        break missingId;
      }

      id = R.id.recommendations_feed_separator_text;
      TextView recommendationsFeedSeparatorText = ViewBindings.findChildViewById(rootView, id);
      if (recommendationsFeedSeparatorText == null) {
        break missingId;
      }

      id = R.id.title_feed_separator_text;
      TextView titleFeedSeparatorText = ViewBindings.findChildViewById(rootView, id);
      if (titleFeedSeparatorText == null) {
        break missingId;
      }

      return new ItemFeedSeparatorBinding((LinearLayout) rootView, descriptionFeedSeparatorText,
          feedSeparatorContainer, feedSeparatorImage, recommendationsFeedSeparatorText,
          titleFeedSeparatorText);
    }
    // Reached only on a break. For example, if title_feed_separator_text is absent, id holds it
    // here and the message names it.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

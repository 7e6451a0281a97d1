/*
 * Holds typed references to the views of the item_user_session layout, so callers can reach them
 * without their own id lookups. A caller gets an instance from either inflate overload, which
 * inflates the layout and hands the root to bind, or by calling bind on a root that is already
 * inflated. bind checks each required child, and the private constructor only stores what bind
 * found. The root and userSessionContainer refer to one ConstraintLayout. A layout that lacks any
 * of the six looked-up children fails inside bind, not later when the view is first used.
 */
package com.tordero.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.imageview.ShapeableImageView;
import com.google.android.material.progressindicator.CircularProgressIndicator;
import com.google.android.material.textview.MaterialTextView;
import com.tordero.android.R;

public final class ItemUserSessionBinding implements ViewBinding {
  /**
   * Returned by getRoot; bind passes the same object that it also stores as userSessionContainer.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Not looked up by id: bind casts the root itself to fill this field, so it is the same view as
   * rootView.
   */
  @NonNull
  public final ConstraintLayout userSessionContainer;

  @NonNull
  public final ShapeableImageView userSessionDeviceIcon;

  @NonNull
  public final MaterialTextView userSessionDeviceSubtitle;

  @NonNull
  public final MaterialTextView userSessionDeviceTitle;

  @NonNull
  public final CircularProgressIndicator userSessionProgress;

  @NonNull
  public final MaterialButton userSessionTerminateButton;

  @NonNull
  public final MaterialTextView userSessionTimeLocation;

  private ItemUserSessionBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout userSessionContainer,
      @NonNull ShapeableImageView userSessionDeviceIcon,
      @NonNull MaterialTextView userSessionDeviceSubtitle,
      @NonNull MaterialTextView userSessionDeviceTitle,
      @NonNull CircularProgressIndicator userSessionProgress,
      @NonNull MaterialButton userSessionTerminateButton,
      @NonNull MaterialTextView userSessionTimeLocation) {
    this.rootView = rootView;
    this.userSessionContainer = userSessionContainer;
    this.userSessionDeviceIcon = userSessionDeviceIcon;
    this.userSessionDeviceSubtitle = userSessionDeviceSubtitle;
    this.userSessionDeviceTitle = userSessionDeviceTitle;
    this.userSessionProgress = userSessionProgress;
    this.userSessionTerminateButton = userSessionTerminateButton;
    this.userSessionTimeLocation = userSessionTimeLocation;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemUserSessionBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root gets no layout params from a parent and is not
    // attached; the caller must add it to a hierarchy.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemUserSessionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent while always inflating with attach set to false lets the inflater build
    // layout params for parent without adding the view, so attaching happens once, in the explicit
    // step below.
    View root = inflater.inflate(R.layout.item_user_session, parent, false);
    // When attachToParent is true, parent must be non-null, because addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemUserSessionBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      // This cast throws ClassCastException if the root is not a ConstraintLayout; it runs before
      // any lookup, so that failure comes ahead of any missing-view error.
      ConstraintLayout userSessionContainer = (ConstraintLayout) rootView;

      // Lookups run in this fixed order and only the first absent view is reported; for example,
      // with the icon present and the subtitle absent, id still holds the subtitle id when the
      // block is left.
      id = R.id.user_session_device_icon;
      ShapeableImageView userSessionDeviceIcon = ViewBindings.findChildViewById(rootView, id);
      if (userSessionDeviceIcon == null) {
        break missingId;
      }

      id = R.id.user_session_device_subtitle;
      MaterialTextView userSessionDeviceSubtitle = ViewBindings.findChildViewById(rootView, id);
      if (userSessionDeviceSubtitle == null) {
        break missingId;
      }

      id = R.id.user_session_device_title;
      MaterialTextView userSessionDeviceTitle = ViewBindings.findChildViewById(rootView, id);
      if (userSessionDeviceTitle == null) {
        break missingId;
      }

      id = R.id.user_session_progress;
      CircularProgressIndicator userSessionProgress = ViewBindings.findChildViewById(rootView, id);
      if (userSessionProgress == null) {
        break missingId;
      }

      id = R.id.user_session_terminate_button;
      MaterialButton userSessionTerminateButton = ViewBindings.findChildViewById(rootView, id);
      if (userSessionTerminateButton == null) {
        break missingId;
      }

      id = R.id.user_session_time_location;
      MaterialTextView userSessionTimeLocation = ViewBindings.findChildViewById(rootView, id);
      if (userSessionTimeLocation == null) {
        break missingId;
      }

      return new ItemUserSessionBinding((ConstraintLayout) rootView, userSessionContainer,
          userSessionDeviceIcon, userSessionDeviceSubtitle, userSessionDeviceTitle,
          userSessionProgress, userSessionTerminateButton, userSessionTimeLocation);
    }
    // getResourceName turns the int id into its readable "package:type/name" form, so the message
    // names the view as it appears in the resources.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Gives typed access to the five required views of the fragment_session_details layout, whose root
 * is a NestedScrollView. The inflate overloads create the tree and delegate to bind. bind looks
 * each view up under the root by id and throws with the resource name of the first one absent, so
 * only a full match reaches the private constructor.
 */
package com.tordero.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.imageview.ShapeableImageView;
import com.google.android.material.textview.MaterialTextView;
import com.tordero.android.R;

public final class FragmentSessionDetailsBinding implements ViewBinding {
  /**
   * The layout root, returned by getRoot; none of the public fields refers to it.
   */
  @NonNull
  private final NestedScrollView rootView;

  @NonNull
  public final ShapeableImageView sessionDetailsDeviceIcon;

  @NonNull
  public final MaterialTextView sessionDetailsDeviceTime;

  @NonNull
  public final MaterialTextView sessionDetailsDeviceTitle;

  @NonNull
  public final RecyclerView sessionDetailsList;

  @NonNull
  public final MaterialButton sessionDetailsTerminateButton;

  private FragmentSessionDetailsBinding(@NonNull NestedScrollView rootView,
      @NonNull ShapeableImageView sessionDetailsDeviceIcon,
      @NonNull MaterialTextView sessionDetailsDeviceTime,
      @NonNull MaterialTextView sessionDetailsDeviceTitle, @NonNull RecyclerView sessionDetailsList,
      @NonNull MaterialButton sessionDetailsTerminateButton) {
    this.rootView = rootView;
    this.sessionDetailsDeviceIcon = sessionDetailsDeviceIcon;
    this.sessionDetailsDeviceTime = sessionDetailsDeviceTime;
    this.sessionDetailsDeviceTitle = sessionDetailsDeviceTitle;
    this.sessionDetailsList = sessionDetailsList;
    this.sessionDetailsTerminateButton = sessionDetailsTerminateButton;
  }

  @Override
  @NonNull
  public NestedScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentSessionDetailsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentSessionDetailsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent only supplies layout params for the root here; attachment happens below, so the value
    // passed to bind is the layout's own root and not parent.
    View root = inflater.inflate(R.layout.fragment_session_details, parent, false);
    if (attachToParent) {
      // Throws NullPointerException when attachToParent is true but parent is null.
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Lookups run in the order below and stop at the first null. If rootView is not a
   * NestedScrollView, the cast in the return throws ClassCastException even when all five views
   * exist.
   */
  @NonNull
  public static FragmentSessionDetailsBinding bind(@NonNull View rootView) {
    // Each lookup records its id first, so a missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.session_details_device_icon;
      ShapeableImageView sessionDetailsDeviceIcon = ViewBindings.findChildViewById(rootView, id);
      if (sessionDetailsDeviceIcon == null) {
        break missingId;
      }

      id = R.id.session_details_device_time;
      MaterialTextView sessionDetailsDeviceTime = ViewBindings.findChildViewById(rootView, id);
      if (sessionDetailsDeviceTime == null) {
        break missingId;
      }

      id = R.id.session_details_device_title;
      MaterialTextView sessionDetailsDeviceTitle = ViewBindings.findChildViewById(rootView, id);
      if (sessionDetailsDeviceTitle == null) {
        break missingId;
      }

      id = R.id.session_details_list;
      RecyclerView sessionDetailsList = ViewBindings.findChildViewById(rootView, id);
      if (sessionDetailsList == null) {
        break missingId;
      }

      id = R.id.session_details_terminate_button;
      MaterialButton sessionDetailsTerminateButton = ViewBindings.findChildViewById(rootView, id);
      if (sessionDetailsTerminateButton == null) {
        break missingId;
      }

      // Reached only after all five lookups succeed; sessionDetailsDeviceTime and
      // sessionDetailsDeviceTitle share a type, so their argument order must match the
      // constructor's.
      return new FragmentSessionDetailsBinding((NestedScrollView) rootView,
          sessionDetailsDeviceIcon, sessionDetailsDeviceTime, sessionDetailsDeviceTitle,
          sessionDetailsList, sessionDetailsTerminateButton);
    }
    // For example, without the terminate button id still holds
    // R.id.session_details_terminate_button, and the message ends with that entry's
    // package:id/name form.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

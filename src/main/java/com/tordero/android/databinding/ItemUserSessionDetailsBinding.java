/*
 * Binds the two text views of the item_user_session_details layout, a title and a value, to fields
 * on one object whose root is a LinearLayout. Either inflate overload inflates that layout and
 * passes its root to bind. bind looks up both children and throws on the first one it cannot find.
 */
package com.tordero.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.textview.MaterialTextView;
import com.tordero.android.R;

public final class ItemUserSessionDetailsBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final MaterialTextView userSessionDetailsTitle;

  @NonNull
  public final MaterialTextView userSessionDetailsValue;

  private ItemUserSessionDetailsBinding(@NonNull LinearLayout rootView,
      @NonNull MaterialTextView userSessionDetailsTitle,
      @NonNull MaterialTextView userSessionDetailsValue) {
    this.rootView = rootView;
    this.userSessionDetailsTitle = userSessionDetailsTitle;
    this.userSessionDetailsValue = userSessionDetailsValue;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemUserSessionDetailsBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the returned root is unattached and has no layout params derived from
    // a parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemUserSessionDetailsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent may be null only while attachToParent is false; otherwise addView below is called on
    // null.
    View root = inflater.inflate(R.layout.item_user_session_details, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemUserSessionDetailsBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      // The title is checked before the value, so if both are absent the message names the title
      // id.
      id = R.id.user_session_details_title;
      MaterialTextView userSessionDetailsTitle = ViewBindings.findChildViewById(rootView, id);
      if (userSessionDetailsTitle == null) {
        break missingId;
      }

      id = R.id.user_session_details_value;
      MaterialTextView userSessionDetailsValue = ViewBindings.findChildViewById(rootView, id);
      if (userSessionDetailsValue == null) {
        break missingId;
      }

      // The LinearLayout cast happens only after both lookups succeed, so a root of another type
      // that has both children throws ClassCastException, not the missing-view error.
      return new ItemUserSessionDetailsBinding((LinearLayout) rootView, userSessionDetailsTitle,
          userSessionDetailsValue);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

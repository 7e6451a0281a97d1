/*
 * Gives typed access to the views of the confirm-action layout, so callers can reach its title,
 * description, image, button row and two buttons without repeated lookups. inflate builds the view
 * tree from R.layout.fragment_confirm_action, attaches it only on request, and passes the root to
 * bind, which finds each child by id and feeds them to the private constructor. bind throws before
 * construction if any id is not found, so a returned binding has every field filled. The root
 * ConstraintLayout also serves as confirmActionContainer.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.tordero.android.R;

public final class FragmentConfirmActionBinding implements ViewBinding {
  /**
   * Same object as confirmActionContainer, since bind casts the root for both; getRoot returns it.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final LinearLayout buttonsConfirmActionContainer;

  @NonNull
  public final ConstraintLayout confirmActionContainer;

  @NonNull
  public final TextView descriptionConfirmActionText;

  @NonNull
  public final ImageView imageConfirmActionImage;

  @NonNull
  public final MaterialButton negativeConfirmActionButton;

  @NonNull
  public final MaterialButton positiveConfirmActionButton;

  @NonNull
  public final TextView titleConfirmActionText;

  /**
   * Private so instances come only from bind, which has already checked that every argument is
   * present.
   */
  private FragmentConfirmActionBinding(@NonNull ConstraintLayout rootView,
      @NonNull LinearLayout buttonsConfirmActionContainer,
      @NonNull ConstraintLayout confirmActionContainer,
      @NonNull TextView descriptionConfirmActionText, @NonNull ImageView imageConfirmActionImage,
      @NonNull MaterialButton negativeConfirmActionButton,
      @NonNull MaterialButton positiveConfirmActionButton,
      @NonNull TextView titleConfirmActionText) {
    this.rootView = rootView;
    this.buttonsConfirmActionContainer = buttonsConfirmActionContainer;
    this.confirmActionContainer = confirmActionContainer;
    this.descriptionConfirmActionText = descriptionConfirmActionText;
    this.imageConfirmActionImage = imageConfirmActionImage;
    this.negativeConfirmActionButton = negativeConfirmActionButton;
    this.positiveConfirmActionButton = positiveConfirmActionButton;
    this.titleConfirmActionText = titleConfirmActionText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentConfirmActionBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes no parent, so the root comes back detached and the caller decides where to add it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentConfirmActionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attach forced false so the parent can still supply layout params, then adds
    // the view itself only when asked; bind works on the same root either way.
    View root = inflater.inflate(R.layout.fragment_confirm_action, parent, false);
    // When attachToParent is true the parent must be non-null, because addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentConfirmActionBinding bind(@NonNull View rootView) {
    // Leaves the labelled block with the id of the first missing view.
    int id;
    // Lookups run in field order and stop at the first miss; for example, if both the description
    // and title views are absent, the thrown message names description_confirm_action_text because
    // it is checked earlier.
    missingId: {
      id = R.id.buttons_confirm_action_container;
      LinearLayout buttonsConfirmActionContainer = ViewBindings.findChildViewById(rootView, id);
      if (buttonsConfirmActionContainer == null) {
        break missingId;
      }

      // The container id belongs to the root itself, so no search is needed; a root that is not a
      // ConstraintLayout fails here with a ClassCastException instead of the missing-view message.
      ConstraintLayout confirmActionContainer = (ConstraintLayout) rootView;

      id = R.id.description_confirm_action_text;
      TextView descriptionConfirmActionText = ViewBindings.findChildViewById(rootView, id);
      if (descriptionConfirmActionText == null) {
        break missingId;
      }

      id = R.id.image_confirm_action_image;
      ImageView imageConfirmActionImage = ViewBindings.findChildViewById(rootView, id);
      if (imageConfirmActionImage == null) {
        break missingId;
      }

      id = R.id.negative_confirm_action_button;
      MaterialButton negativeConfirmActionButton = ViewBindings.findChildViewById(rootView, id);
      if (negativeConfirmActionButton == null) {
        break missingId;
      }

      id = R.id.positive_confirm_action_button;
      MaterialButton positiveConfirmActionButton = ViewBindings.findChildViewById(rootView, id);
      if (positiveConfirmActionButton == null) {
        break missingId;
      }

      id = R.id.title_confirm_action_text;
      TextView titleConfirmActionText = ViewBindings.findChildViewById(rootView, id);
      if (titleConfirmActionText == null) {
        break missingId;
      }

      return new FragmentConfirmActionBinding((ConstraintLayout) rootView,
          buttonsConfirmActionContainer, confirmActionContainer, descriptionConfirmActionText,
          imageConfirmActionImage, negativeConfirmActionButton, positiveConfirmActionButton,
          titleConfirmActionText);
    }
    // Reached only after a break, with id holding the failed lookup; getResourceName turns the int
    // into a readable resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

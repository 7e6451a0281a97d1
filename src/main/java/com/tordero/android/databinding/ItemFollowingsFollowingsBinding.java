/*
 * Gives typed access to a row layout with a shapeable image, a name, an incoming-request text, a
 * menu icon and five MaterialButtons: accept, cancel, decline, follow and message. bind finds
 * these ten children by ID in field order, stops at the first one that is absent, and otherwise
 * builds the binding. Its container field is the root ConstraintLayout itself. Every button must
 * exist in the layout for bind to succeed. Nothing here decides which of them is shown.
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

import com.google.android.material.button.MaterialButton;
import com.google.android.material.imageview.ShapeableImageView;
import com.tordero.android.R;

public final class ItemFollowingsFollowingsBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final MaterialButton itemFollowingsAccept;

  @NonNull
  public final MaterialButton itemFollowingsCancel;

  /**
   * Same object as rootView, set in bind by casting the root.
   */
  @NonNull
  public final ConstraintLayout itemFollowingsContainer;

  @NonNull
  public final MaterialButton itemFollowingsDecline;

  @NonNull
  public final MaterialButton itemFollowingsFollow;

  /**
   * findChildViewById returns its result as the declared type. If the layout has a plain ImageView
   * under this ID, the assignment in bind throws ClassCastException.
   */
  @NonNull
  public final ShapeableImageView itemFollowingsImage;

  @NonNull
  public final TextView itemFollowingsIncomingRequest;

  @NonNull
  public final ImageView itemFollowingsMenu;

  @NonNull
  public final MaterialButton itemFollowingsMessage;

  @NonNull
  public final TextView itemFollowingsName;

  /**
   * Private, so instances come only from bind, after all ten children and the root cast have
   * succeeded.
   */
  private ItemFollowingsFollowingsBinding(@NonNull ConstraintLayout rootView,
      @NonNull MaterialButton itemFollowingsAccept, @NonNull MaterialButton itemFollowingsCancel,
      @NonNull ConstraintLayout itemFollowingsContainer, @NonNull MaterialButton itemFollowingsDecline,
      @NonNull MaterialButton itemFollowingsFollow, @NonNull ShapeableImageView itemFollowingsImage,
      @NonNull TextView itemFollowingsIncomingRequest, @NonNull ImageView itemFollowingsMenu,
      @NonNull MaterialButton itemFollowingsMessage, @NonNull TextView itemFollowingsName) {
    this.rootView = rootView;
    this.itemFollowingsAccept = itemFollowingsAccept;
    this.itemFollowingsCancel = itemFollowingsCancel;
    this.itemFollowingsContainer = itemFollowingsContainer;
    this.itemFollowingsDecline = itemFollowingsDecline;
    this.itemFollowingsFollow = itemFollowingsFollow;
    this.itemFollowingsImage = itemFollowingsImage;
    this.itemFollowingsIncomingRequest = itemFollowingsIncomingRequest;
    this.itemFollowingsMenu = itemFollowingsMenu;
    this.itemFollowingsMessage = itemFollowingsMessage;
    this.itemFollowingsName = itemFollowingsName;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * No parent and no attachment. The root gets no layout parameters from a parent, and the caller
   * must add getRoot() to a hierarchy.
   */
  @NonNull
  public static ItemFollowingsFollowingsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemFollowingsFollowingsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is always false, so the inflater returns the row root, and parent only supplies its
    // layout parameters. If the inflater attached, it would return parent, and bind would search
    // the wrong view.
    View root = inflater.inflate(R.layout.item_followings_followings, parent, false);
    if (attachToParent) {
      // Throws NullPointerException if attachToParent is true and parent is null.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemFollowingsFollowingsBinding bind(@NonNull View rootView) {
    // Set before each lookup, so after a break it holds the first ID that was not found.
    int id;
    // A failed lookup breaks to the error path, and the full set returns from inside the block.
    // For example, if accept and cancel are found but item_followings_decline is not, the follow,
    // image, request, menu, message and name lookups are skipped.
    missingId: {
      id = R.id.item_followings_accept;
      MaterialButton itemFollowingsAccept = ViewBindings.findChildViewById(rootView, id);
      if (itemFollowingsAccept == null) {
        break missingId;
      }

      id = R.id.item_followings_cancel;
      MaterialButton itemFollowingsCancel = ViewBindings.findChildViewById(rootView, id);
      if (itemFollowingsCancel == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the root is not a ConstraintLayout. This step cannot
      // break, so id keeps the cancel ID here.
      ConstraintLayout itemFollowingsContainer = (ConstraintLayout) rootView;

      id = R.id.item_followings_decline;
      MaterialButton itemFollowingsDecline = ViewBindings.findChildViewById(rootView, id);
      if (itemFollowingsDecline == null) {
        break missingId;
      }

      id = R.id.item_followings_follow;
      MaterialButton itemFollowingsFollow = ViewBindings.findChildViewById(rootView, id);
      if (itemFollowingsFollow == null) {
        break missingId;
      }

      id = R.id.item_followings_image;
      ShapeableImageView itemFollowingsImage = ViewBindings.findChildViewById(rootView, id);
      if (itemFollowingsImage == null) {
        break missingId;
      }

      id = R.id.item_followings_incoming_request;
      TextView itemFollowingsIncomingRequest = ViewBindings.findChildViewById(rootView, id);
      if (itemFollowingsIncomingRequest == null) {
        break missingId;
      }

      id = R.id.item_followings_menu;
      ImageView itemFollowingsMenu = ViewBindings.findChildViewById(rootView, id);
      if (itemFollowingsMenu == null) {
        break missingId;
      }

      id = R.id.item_followings_message;
      MaterialButton itemFollowingsMessage = ViewBindings.findChildViewById(rootView, id);
      if (itemFollowingsMessage == null) {
        break missingId;
      }

      id = R.id.item_followings_name;
      TextView itemFollowingsName = ViewBindings.findChildViewById(rootView, id);
      if (itemFollowingsName == null) {
        break missingId;
      }

      return new ItemFollowingsFollowingsBinding((ConstraintLayout) rootView,
          itemFollowingsAccept, itemFollowingsCancel, itemFollowingsContainer,
          itemFollowingsDecline, itemFollowingsFollow, itemFollowingsImage,
          itemFollowingsIncomingRequest, itemFollowingsMenu, itemFollowingsMessage,
          itemFollowingsName);
    }
    // Runs only after a break. It turns id into its full resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    // NullPointerException is unchecked, so a missing view surfaces as a crash when bind or
    // inflate is called.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

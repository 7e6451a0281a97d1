/*
 * Binds the fifteen child views of the block_content_publication layout: images, text views and
 * LinearLayout or FlexboxLayout containers. Unlike a binding that returns a freshly inflated root,
 * this one inflates the layout straight into a parent the caller supplies, and that parent becomes
 * the root. getRoot returns the parent, and every lookup searches beneath it. bind resolves the
 * fifteen children by ID in a fixed order and returns a binding only when all of them are found.
 * The first missing ID ends the search with a NullPointerException that names it.
 */
package com.tordero.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.flexbox.FlexboxLayout;
import com.google.android.material.imageview.ShapeableImageView;
import com.tordero.android.R;

public final class BlockContentPublicationBinding implements ViewBinding {
  /**
   * Typed only as View because it is whatever view bind received. When the binding is built
   * through inflate, this is the caller's parent, not a view created from this layout.
   */
  @NonNull
  private final View rootView;

  @NonNull
  public final ShapeableImageView avatarItemPublicationImage;

  @NonNull
  public final TextView contentPublicationText;

  @NonNull
  public final TextView dateOfCreatePublicationText;

  /**
   * Comes from the Flexbox library. The date, privacy and feels views are looked up from the root
   * by their own IDs, not through this container.
   */
  @NonNull
  public final FlexboxLayout datePrivacyFeelsPublicationContainer;

  @NonNull
  public final ImageView emojiPublicationImage;

  @NonNull
  public final TextView emojiPublicationText;

  @NonNull
  public final LinearLayout feelsPublicationContainer;

  @NonNull
  public final TextView feelsPublicationText;

  @NonNull
  public final TextView nameItemPublicationText;

  @NonNull
  public final ImageView optionsPublicationImage;

  @NonNull
  public final ImageView pinnedItemPublicationImage;

  @NonNull
  public final LinearLayout privacyPublicationContainer;

  @NonNull
  public final ImageView privacyPublicationImage;

  @NonNull
  public final TextView privacyPublicationText;

  @NonNull
  public final TextView readNextPublicationText;

  private BlockContentPublicationBinding(@NonNull View rootView,
      @NonNull ShapeableImageView avatarItemPublicationImage,
      @NonNull TextView contentPublicationText, @NonNull TextView dateOfCreatePublicationText,
      @NonNull FlexboxLayout datePrivacyFeelsPublicationContainer,
      @NonNull ImageView emojiPublicationImage, @NonNull TextView emojiPublicationText,
      @NonNull LinearLayout feelsPublicationContainer, @NonNull TextView feelsPublicationText,
      @NonNull TextView nameItemPublicationText, @NonNull ImageView optionsPublicationImage,
      @NonNull ImageView pinnedItemPublicationImage,
      @NonNull LinearLayout privacyPublicationContainer,
      @NonNull ImageView privacyPublicationImage, @NonNull TextView privacyPublicationText,
      @NonNull TextView readNextPublicationText) {
    this.rootView = rootView;
    this.avatarItemPublicationImage = avatarItemPublicationImage;
    this.contentPublicationText = contentPublicationText;
    this.dateOfCreatePublicationText = dateOfCreatePublicationText;
    this.datePrivacyFeelsPublicationContainer = datePrivacyFeelsPublicationContainer;
    this.emojiPublicationImage = emojiPublicationImage;
    this.emojiPublicationText = emojiPublicationText;
    this.feelsPublicationContainer = feelsPublicationContainer;
    this.feelsPublicationText = feelsPublicationText;
    this.nameItemPublicationText = nameItemPublicationText;
    this.optionsPublicationImage = optionsPublicationImage;
    this.pinnedItemPublicationImage = pinnedItemPublicationImage;
    this.privacyPublicationContainer = privacyPublicationContainer;
    this.privacyPublicationImage = privacyPublicationImage;
    this.privacyPublicationText = privacyPublicationText;
    this.readNextPublicationText = readNextPublicationText;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static BlockContentPublicationBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // parent is required: there is no overload without it, and a null parent is rejected here with
    // "parent" as the message, before the inflater is reached.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // With a non-null root and no attach flag, LayoutInflater attaches the inflated views to
    // parent and returns parent, so the return value is not needed. Each call adds another copy of
    // the layout's views to parent.
    inflater.inflate(R.layout.block_content_publication, parent);
    // bind works on parent itself, so the lookups cover everything parent holds, not only the
    // views just inflated.
    return bind(parent);
  }

  @NonNull
  public static BlockContentPublicationBinding bind(@NonNull View rootView) {
    // On a missing view, break out with its ID for the error message.
    int id;
    // Each step sets id before its lookup, so when a break leaves the block, id names the view
    // that was missing. For example, if feels_publication_text is absent, the first seven lookups
    // succeed and id still holds R.id.feels_publication_text.
    missingId: {
      id = R.id.avatar_item_publication_image;
      // The generic lookup takes its type from this declaration. A view found under this ID but of
      // another class causes a ClassCastException here rather than a null.
      ShapeableImageView avatarItemPublicationImage = ViewBindings.findChildViewById(rootView, id);
      if (avatarItemPublicationImage == null) {
        break missingId;
      }

      id = R.id.content_publication_text;
      TextView contentPublicationText = ViewBindings.findChildViewById(rootView, id);
      if (contentPublicationText == null) {
        break missingId;
      }

      id = R.id.date_of_create_publication_text;
      TextView dateOfCreatePublicationText = ViewBindings.findChildViewById(rootView, id);
      if (dateOfCreatePublicationText == null) {
        break missingId;
      }

      id = R.id.date_privacy_feels_publication_container;
      FlexboxLayout datePrivacyFeelsPublicationContainer = ViewBindings.findChildViewById(rootView, id);
      if (datePrivacyFeelsPublicationContainer == null) {
        break missingId;
      }

      id = R.id.emoji_publication_image;
      ImageView emojiPublicationImage = ViewBindings.findChildViewById(rootView, id);
      if (emojiPublicationImage == null) {
        break missingId;
      }

      id = R.id.emoji_publication_text;
      TextView emojiPublicationText = ViewBindings.findChildViewById(rootView, id);
      if (emojiPublicationText == null) {
        break missingId;
      }

      id = R.id.feels_publication_container;
      LinearLayout feelsPublicationContainer = ViewBindings.findChildViewById(rootView, id);
      if (feelsPublicationContainer == null) {
        break missingId;
      }

      id = R.id.feels_publication_text;
      TextView feelsPublicationText = ViewBindings.findChildViewById(rootView, id);
      if (feelsPublicationText == null) {
        break missingId;
      }

      id = R.id.name_item_publication_text;
      TextView nameItemPublicationText = ViewBindings.findChildViewById(rootView, id);
      if (nameItemPublicationText == null) {
        break missingId;
      }

      id = R.id.options_publication_image;
      ImageView optionsPublicationImage = ViewBindings.findChildViewById(rootView, id);
      if (optionsPublicationImage == null) {
        break missingId;
      }

      id = R.id.pinned_item_publication_image;
      ImageView pinnedItemPublicationImage = ViewBindings.findChildViewById(rootView, id);
      if (pinnedItemPublicationImage == null) {
        break missingId;
      }

      id = R.id.privacy_publication_container;
      LinearLayout privacyPublicationContainer = ViewBindings.findChildViewById(rootView, id);
      if (privacyPublicationContainer == null) {
        break missingId;
      }

      id = R.id.privacy_publication_image;
      ImageView privacyPublicationImage = ViewBindings.findChildViewById(rootView, id);
      if (privacyPublicationImage == null) {
        break missingId;
      }

      id = R.id.privacy_publication_text;
      TextView privacyPublicationText = ViewBindings.findChildViewById(rootView, id);
      if (privacyPublicationText == null) {
        break missingId;
      }

      id = R.id.read_next_publication_text;
      TextView readNextPublicationText = ViewBindings.findChildViewById(rootView, id);
      if (readNextPublicationText == null) {
        break missingId;
      }

      // Reached only when all fifteen lookups have succeeded, so every field of the new binding is
      // non-null.
      return new BlockContentPublicationBinding(rootView, avatarItemPublicationImage,
          contentPublicationText, dateOfCreatePublicationText,
          datePrivacyFeelsPublicationContainer, emojiPublicationImage, emojiPublicationText,
          feelsPublicationContainer, feelsPublicationText, nameItemPublicationText,
          optionsPublicationImage, pinnedItemPublicationImage, privacyPublicationContainer,
          privacyPublicationImage, privacyPublicationText, readNextPublicationText);
    }
    // The ID is resolved to its package:id/name resource name, so the message ends in, for
    // example, id/read_next_publication_text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

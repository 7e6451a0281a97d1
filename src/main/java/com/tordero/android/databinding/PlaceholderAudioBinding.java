/*
 * Binds the placeholder audio layout: inflate builds the ConstraintLayout tree and passes it to
 * bind, which finds the description text, the website text and the image by id and stores them
 * beside the root. bind throws on the first view it cannot find, so a constructed binding never
 * has a null field.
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

import com.google.android.material.textview.MaterialTextView;
import com.tordero.android.R;

public final class PlaceholderAudioBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView descriptionPlaceHolderAudioText;

  @NonNull
  public final MaterialTextView goWebsitePlaceHolderAudioText;

  @NonNull
  public final ImageView imagePlaceHolderAudioImage;

  private PlaceholderAudioBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView descriptionPlaceHolderAudioText,
      @NonNull MaterialTextView goWebsitePlaceHolderAudioText,
      @NonNull ImageView imagePlaceHolderAudioImage) {
    this.rootView = rootView;
    this.descriptionPlaceHolderAudioText = descriptionPlaceHolderAudioText;
    this.goWebsitePlaceHolderAudioText = goWebsitePlaceHolderAudioText;
    this.imagePlaceHolderAudioImage = imagePlaceHolderAudioImage;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PlaceholderAudioBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root is left detached and without container layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PlaceholderAudioBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater uses the parent only to build layout params; attaching is done by addView, so
    // attachToParent true needs a non-null parent.
    View root = inflater.inflate(R.layout.placeholder_audio, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PlaceholderAudioBinding bind(@NonNull View rootView) {
    // On a failed lookup, id holds the resource id of the missing view.
    int id;
    // id is set before each search, so a break leaves it naming the view that was not found, and
    // no later lookups run.
    missingId: {
      id = R.id.description_place_holder_audio_text;
      TextView descriptionPlaceHolderAudioText = ViewBindings.findChildViewById(rootView, id);
      if (descriptionPlaceHolderAudioText == null) {
        break missingId;
      }

      id = R.id.go_website_place_holder_audio_text;
      MaterialTextView goWebsitePlaceHolderAudioText = ViewBindings.findChildViewById(rootView, id);
      if (goWebsitePlaceHolderAudioText == null) {
        break missingId;
      }

      id = R.id.image_place_holder_audio_image;
      ImageView imagePlaceHolderAudioImage = ViewBindings.findChildViewById(rootView, id);
      if (imagePlaceHolderAudioImage == null) {
        break missingId;
      }

      // Only reached once every lookup found its view; a root that is not a ConstraintLayout
      // throws ClassCastException here.
      return new PlaceholderAudioBinding((ConstraintLayout) rootView,
          descriptionPlaceHolderAudioText, goWebsitePlaceHolderAudioText,
          imagePlaceHolderAudioImage);
    }
    // Example: if the description text is absent, the block breaks at the first lookup with id
    // equal to R.id.description_place_holder_audio_text, and the message names that view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

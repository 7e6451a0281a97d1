/*
 * Binds the placeholder article layout: inflate builds the ConstraintLayout tree and passes it to
 * bind, which looks up the description text, the website text and the image by id and keeps them
 * in final fields next to the root. A binding is made only when all three views are found;
 * otherwise bind throws before any object exists, so every public field is non-null once
 * constructed.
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

public final class PlaceholderArticleBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView descriptionPlaceHolderArticleText;

  @NonNull
  public final MaterialTextView goWebsitePlaceHolderArticleText;

  @NonNull
  public final ImageView imagePlaceHolderArticleImage;

  private PlaceholderArticleBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView descriptionPlaceHolderArticleText,
      @NonNull MaterialTextView goWebsitePlaceHolderArticleText,
      @NonNull ImageView imagePlaceHolderArticleImage) {
    this.rootView = rootView;
    this.descriptionPlaceHolderArticleText = descriptionPlaceHolderArticleText;
    this.goWebsitePlaceHolderArticleText = goWebsitePlaceHolderArticleText;
    this.imagePlaceHolderArticleImage = imagePlaceHolderArticleImage;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PlaceholderArticleBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent the root gets no container layout params and stays detached, so the caller
    // must add it to a hierarchy.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PlaceholderArticleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent serves only for layout params, and addView does the attaching, so passing true
    // for attachToParent requires a non-null parent.
    View root = inflater.inflate(R.layout.placeholder_article, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PlaceholderArticleBinding bind(@NonNull View rootView) {
    // On a failed lookup, id holds the resource id of the missing view.
    int id;
    // Each lookup sets id before searching, so breaking out of this block carries the id of the
    // first view not found to the throw below; later lookups are skipped.
    missingId: {
      id = R.id.description_place_holder_article_text;
      TextView descriptionPlaceHolderArticleText = ViewBindings.findChildViewById(rootView, id);
      if (descriptionPlaceHolderArticleText == null) {
        break missingId;
      }

      id = R.id.go_website_place_holder_article_text;
      MaterialTextView goWebsitePlaceHolderArticleText = ViewBindings.findChildViewById(rootView, id);
      if (goWebsitePlaceHolderArticleText == null) {
        break missingId;
      }

      id = R.id.image_place_holder_article_image;
      ImageView imagePlaceHolderArticleImage = ViewBindings.findChildViewById(rootView, id);
      if (imagePlaceHolderArticleImage == null) {
        break missingId;
      }

      // Reached only when all three lookups succeeded; a root that is not a ConstraintLayout fails
      // here with a ClassCastException.
      return new PlaceholderArticleBinding((ConstraintLayout) rootView,
          descriptionPlaceHolderArticleText, goWebsitePlaceHolderArticleText,
          imagePlaceHolderArticleImage);
    }
    // Example: with both texts present but the image missing, id is still
    // R.id.image_place_holder_article_image, and the message ends with that view's full resource
    // name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Inflates or wraps the fragment_publication layout and resolves its required views into one
 * object of final fields. Both inflate overloads end in bind, which finds each view by id, turns
 * the two included layouts into their own binding objects, and only then calls the private
 * constructor. The root must be a NestedScrollView. An absent view stops binding with an exception
 * that names it. The fields are final and set only in the constructor, so the object holds no
 * other state.
 */
package com.tordero.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.tordero.android.R;

public final class FragmentPublicationBinding implements ViewBinding {
  /**
   * Returned by getRoot. publicationScrollContainer holds the same object, since bind fills both
   * from one cast of the view it was given.
   */
  @NonNull
  private final NestedScrollView rootView;

  @NonNull
  public final ImageView backPublicationImage;

  @NonNull
  public final TextView backPublicationText;

  @NonNull
  public final LinearLayout contentPublicationContainer;

  /**
   * Holds a binding for the included item layout, not the include's own view; bind builds it by
   * handing the found view to ItemDefaultPublicationBinding.bind.
   */
  @NonNull
  public final ItemDefaultPublicationBinding defaultPublicationInclude;

  @NonNull
  public final FrameLayout innerPublicationContainer;

  @NonNull
  public final ProgressBar publicationProgress;

  @NonNull
  public final NestedScrollView publicationScrollContainer;

  @NonNull
  public final ItemRepostPublicationBinding repostPublicationInclude;

  @NonNull
  public final LinearLayout toolbarPublicationContainer;

  /**
   * Private so that every instance comes from bind, after each argument has been checked for null.
   */
  private FragmentPublicationBinding(@NonNull NestedScrollView rootView,
      @NonNull ImageView backPublicationImage, @NonNull TextView backPublicationText,
      @NonNull LinearLayout contentPublicationContainer,
      @NonNull ItemDefaultPublicationBinding defaultPublicationInclude,
      @NonNull FrameLayout innerPublicationContainer, @NonNull ProgressBar publicationProgress,
      @NonNull NestedScrollView publicationScrollContainer,
      @NonNull ItemRepostPublicationBinding repostPublicationInclude,
      @NonNull LinearLayout toolbarPublicationContainer) {
    this.rootView = rootView;
    this.backPublicationImage = backPublicationImage;
    this.backPublicationText = backPublicationText;
    this.contentPublicationContainer = contentPublicationContainer;
    this.defaultPublicationInclude = defaultPublicationInclude;
    this.innerPublicationContainer = innerPublicationContainer;
    this.publicationProgress = publicationProgress;
    this.publicationScrollContainer = publicationScrollContainer;
    this.repostPublicationInclude = repostPublicationInclude;
    this.toolbarPublicationContainer = toolbarPublicationContainer;
  }

  @Override
  @NonNull
  public NestedScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentPublicationBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes no parent, so the inflater has no container to build layout parameters for the root,
    // and nothing is attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentPublicationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates with attach set to false, because an attaching inflate returns the parent
    // rather than the layout's root, and bind needs that root. The parent, when given, only
    // supplies layout parameters.
    View root = inflater.inflate(R.layout.fragment_publication, parent, false);
    if (attachToParent) {
      // A true attachToParent requires a non-null parent; a null parent here throws
      // NullPointerException before bind runs.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentPublicationBinding bind(@NonNull View rootView) {
    // Each required view is looked up in turn; the first missing one is reported by its id.
    int id;
    // A failed lookup breaks out of this labeled block to the code after it. A full success
    // returns from inside the block, so that code runs only on failure.
    missingId: {
      id = R.id.back_publication_image;
      ImageView backPublicationImage = ViewBindings.findChildViewById(rootView, id);
      if (backPublicationImage == null) {
        break missingId;
      }

      id = R.id.back_publication_text;
      TextView backPublicationText = ViewBindings.findChildViewById(rootView, id);
      if (backPublicationText == null) {
        break missingId;
      }

      id = R.id.content_publication_container;
      LinearLayout contentPublicationContainer = ViewBindings.findChildViewById(rootView, id);
      if (contentPublicationContainer == null) {
        break missingId;
      }

      id = R.id.default_publication_include;
      View defaultPublicationInclude = ViewBindings.findChildViewById(rootView, id);
      if (defaultPublicationInclude == null) {
        break missingId;
      }
      // Runs before the later lookups, so if this call throws, no missing view further down is
      // reported.
      ItemDefaultPublicationBinding binding_defaultPublicationInclude = ItemDefaultPublicationBinding.bind(defaultPublicationInclude);

      id = R.id.inner_publication_container;
      FrameLayout innerPublicationContainer = ViewBindings.findChildViewById(rootView, id);
      if (innerPublicationContainer == null) {
        break missingId;
      }

      id = R.id.publication_progress;
      ProgressBar publicationProgress = ViewBindings.findChildViewById(rootView, id);
      if (publicationProgress == null) {
        break missingId;
      }

      // The finder searches only below the root, so the scroll container, being the root, is taken
      // by cast instead; a root of another type throws ClassCastException here. id keeps its
      // previous value, but no break follows.
      NestedScrollView publicationScrollContainer = (NestedScrollView) rootView;

      id = R.id.repost_publication_include;
      View repostPublicationInclude = ViewBindings.findChildViewById(rootView, id);
      if (repostPublicationInclude == null) {
        break missingId;
      }
      ItemRepostPublicationBinding binding_repostPublicationInclude = ItemRepostPublicationBinding.bind(repostPublicationInclude);

      id = R.id.toolbar_publication_container;
      LinearLayout toolbarPublicationContainer = ViewBindings.findChildViewById(rootView, id);
      if (toolbarPublicationContainer == null) {
        break missingId;
      }

      return new FragmentPublicationBinding((NestedScrollView) rootView, backPublicationImage,
          backPublicationText, contentPublicationContainer, binding_defaultPublicationInclude,
          innerPublicationContainer, publicationProgress, publicationScrollContainer,
          binding_repostPublicationInclude, toolbarPublicationContainer);
    }
    // Example: if publication_progress is absent, id still holds R.id.publication_progress at the
    // break, and getResourceName turns it into a package:type/entry name ending in
    // id/publication_progress for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Gives typed references to the views of the fragment_create_umma_shorts layout, so callers reach
 * each widget without their own lookups. The inflate methods build the view tree from that layout
 * resource and hand its root to bind. bind finds each required child by id, wraps the included
 * snackbar block in its own BlockSnakbarBinding, and passes all of them to the private
 * constructor. bind is the only path to the constructor and stops at the first view it cannot
 * find, so every instance has all fields set. Instances hold only these final references and never
 * change after construction.
 */
package com.tordero.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.flexbox.FlexboxLayout;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.imageview.ShapeableImageView;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.tordero.android.R;

/**
 * One instance belongs to exactly one view tree, and its fields are fixed at construction; a newly
 * inflated tree needs a new binding from inflate or bind.
 */
public final class FragmentCreateUmmaShortsBinding implements ViewBinding {
  /**
   * Kept private and read through getRoot; the cast in bind is what guarantees it is a
   * ConstraintLayout.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ShapeableImageView avatarCreateUmmashortsImage;

  @NonNull
  public final ImageView closeCreateUmmashortsImage;

  @NonNull
  public final LinearLayout createContentCreateUmmashortsContainer;

  @NonNull
  public final ImageView downloadCreateUmmashortsImage;

  @NonNull
  public final TextView downloadCreateUmmashortsText;

  /**
   * Declared as a plain View, so only View methods such as setVisibility can be called on it
   * without a cast.
   */
  @NonNull
  public final View emptyDataCreateUmmashortsView;

  @NonNull
  public final ImageView feelingCreateUmmashortsImage;

  @NonNull
  public final TextView feelingCreateUmmashortsText;

  @NonNull
  public final LinearLayout feelingNewPublicationContainer;

  @NonNull
  public final TextView fullNameCreateUmmashortsText;

  @NonNull
  public final ConstraintLayout headerCreateUmmashortsContainer;

  @NonNull
  public final TextInputLayout inputNewPublicationContainer;

  @NonNull
  public final TextInputEditText inputNewPublicationField;

  @NonNull
  public final RecyclerView mentionNewPublicationList;

  /**
   * Despite the Image suffix this is a TextView, here and in the lookup in bind, so ImageView
   * methods are not available on it.
   */
  @NonNull
  public final TextView pickPreviewCreateUmmashortsImage;

  @NonNull
  public final ConstraintLayout pickVideoCreateUmmashortsContainer;

  @NonNull
  public final ImageView previewCreateUmmashortsImage;

  @NonNull
  public final ProgressBar progressCreateUmmashorts;

  @NonNull
  public final ImageView removeCreateUmmashortsImage;

  @NonNull
  public final ImageView removeFeelingCreateUmmashortsImage;

  @NonNull
  public final NestedScrollView scrollReateUmmashortsContainer;

  @NonNull
  public final MaterialButton selectPrivacyCreateUmmashortsButton;

  @NonNull
  public final MaterialButton submitCreateUmmashortsButton;

  @NonNull
  public final TextView titleCreateUmmashortsText;

  @NonNull
  public final LinearLayout toolbarCreateUmmashortsContainer;

  /**
   * Unlike the other fields this holds a BlockSnakbarBinding, not a View; the included block's
   * root and inner views are reached through that binding object.
   */
  @NonNull
  public final BlockSnakbarBinding topSnackbarCreateUmmashortsInclude;

  @NonNull
  public final FlexboxLayout uiItemsCreatePublicationContainer;

  /**
   * Private, so bind is its only caller; bind passes only views it has already checked for null,
   * which is what lets every field be marked NonNull.
   */
  private FragmentCreateUmmaShortsBinding(@NonNull ConstraintLayout rootView,
      @NonNull ShapeableImageView avatarCreateUmmashortsImage,
      @NonNull ImageView closeCreateUmmashortsImage,
      @NonNull LinearLayout createContentCreateUmmashortsContainer,
      @NonNull ImageView downloadCreateUmmashortsImage,
      @NonNull TextView downloadCreateUmmashortsText, @NonNull View emptyDataCreateUmmashortsView,
      @NonNull ImageView feelingCreateUmmashortsImage, @NonNull TextView feelingCreateUmmashortsText,
      @NonNull LinearLayout feelingNewPublicationContainer,
      @NonNull TextView fullNameCreateUmmashortsText,
      @NonNull ConstraintLayout headerCreateUmmashortsContainer,
      @NonNull TextInputLayout inputNewPublicationContainer,
      @NonNull TextInputEditText inputNewPublicationField,
      @NonNull RecyclerView mentionNewPublicationList,
      @NonNull TextView pickPreviewCreateUmmashortsImage,
      @NonNull ConstraintLayout pickVideoCreateUmmashortsContainer,
      @NonNull ImageView previewCreateUmmashortsImage,
      @NonNull ProgressBar progressCreateUmmashorts, @NonNull ImageView removeCreateUmmashortsImage,
      @NonNull ImageView removeFeelingCreateUmmashortsImage,
      @NonNull NestedScrollView scrollReateUmmashortsContainer,
      @NonNull MaterialButton selectPrivacyCreateUmmashortsButton,
      @NonNull MaterialButton submitCreateUmmashortsButton,
      @NonNull TextView titleCreateUmmashortsText,
      @NonNull LinearLayout toolbarCreateUmmashortsContainer,
      @NonNull BlockSnakbarBinding topSnackbarCreateUmmashortsInclude,
      @NonNull FlexboxLayout uiItemsCreatePublicationContainer) {
    this.rootView = rootView;
    this.avatarCreateUmmashortsImage = avatarCreateUmmashortsImage;
    this.closeCreateUmmashortsImage = closeCreateUmmashortsImage;
    this.createContentCreateUmmashortsContainer = createContentCreateUmmashortsContainer;
    this.downloadCreateUmmashortsImage = downloadCreateUmmashortsImage;
    this.downloadCreateUmmashortsText = downloadCreateUmmashortsText;
    this.emptyDataCreateUmmashortsView = emptyDataCreateUmmashortsView;
    this.feelingCreateUmmashortsImage = feelingCreateUmmashortsImage;
    this.feelingCreateUmmashortsText = feelingCreateUmmashortsText;
    this.feelingNewPublicationContainer = feelingNewPublicationContainer;
    this.fullNameCreateUmmashortsText = fullNameCreateUmmashortsText;
    this.headerCreateUmmashortsContainer = headerCreateUmmashortsContainer;
    this.inputNewPublicationContainer = inputNewPublicationContainer;
    this.inputNewPublicationField = inputNewPublicationField;
    this.mentionNewPublicationList = mentionNewPublicationList;
    this.pickPreviewCreateUmmashortsImage = pickPreviewCreateUmmashortsImage;
    this.pickVideoCreateUmmashortsContainer = pickVideoCreateUmmashortsContainer;
    this.previewCreateUmmashortsImage = previewCreateUmmashortsImage;
    this.progressCreateUmmashorts = progressCreateUmmashorts;
    this.removeCreateUmmashortsImage = removeCreateUmmashortsImage;
    this.removeFeelingCreateUmmashortsImage = removeFeelingCreateUmmashortsImage;
    this.scrollReateUmmashortsContainer = scrollReateUmmashortsContainer;
    this.selectPrivacyCreateUmmashortsButton = selectPrivacyCreateUmmashortsButton;
    this.submitCreateUmmashortsButton = submitCreateUmmashortsButton;
    this.titleCreateUmmashortsText = titleCreateUmmashortsText;
    this.toolbarCreateUmmashortsContainer = toolbarCreateUmmashortsContainer;
    this.topSnackbarCreateUmmashortsInclude = topSnackbarCreateUmmashortsInclude;
    this.uiItemsCreatePublicationContainer = uiItemsCreatePublicationContainer;
  }

  /**
   * Returns the view bind was given, already cast to ConstraintLayout; for a binding from inflate
   * this is the layout's own top-level view, never the parent it may have been added to.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * With no parent the inflater has no ViewGroup to create layout params from, so the layout_
   * attributes on the layout's root element are not applied at inflation.
   */
  @NonNull
  public static FragmentCreateUmmaShortsBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes false for attachToParent, so the addView branch in the other overload is never
    // reached and the null parent is never dereferenced.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentCreateUmmaShortsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with false lets the inflater build layout params from the parent without
    // attaching; the call then returns the layout's own root rather than parent, which bind needs
    // because it casts its argument to ConstraintLayout.
    View root = inflater.inflate(R.layout.fragment_create_umma_shorts, parent, false);
    // When attachToParent is true, parent must be non-null, since addView is called on it
    // directly; attaching here, after inflation, keeps root pointing at the inflated view.
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after any addView, so if a required view is missing the exception is thrown with
    // the inflated root already added to parent.
    return bind(root);
  }

  /**
   * Works on any view tree whose root is a ConstraintLayout containing all the ids below, not only
   * one built by inflate; it throws NullPointerException naming the first absent id, and
   * ClassCastException if the root or a found view has a different type.
   */
  @NonNull
  public static FragmentCreateUmmaShortsBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    // The label lets any failed lookup jump past the constructor call to the error code below; id
    // is assigned before each lookup so that after a break it still holds the id that was not
    // found.
    missingId: {
      // Lookups run in this fixed order and stop at the first miss, so when several views are
      // absent only the first in this order is reported. Example: if both the avatar and the close
      // image are missing, the message names only the avatar's id.
      id = R.id.avatar_create_ummashorts_image;
      // findChildViewById looks under rootView for a view with this id, and the result is cast to
      // the declared type at this assignment, so a view of another class with the same id fails
      // with ClassCastException rather than producing null.
      ShapeableImageView avatarCreateUmmashortsImage = ViewBindings.findChildViewById(rootView, id);
      if (avatarCreateUmmashortsImage == null) {
        break missingId;
      }

      id = R.id.close_create_ummashorts_image;
      ImageView closeCreateUmmashortsImage = ViewBindings.findChildViewById(rootView, id);
      if (closeCreateUmmashortsImage == null) {
        break missingId;
      }

      id = R.id.create_content_create_ummashorts_container;
      LinearLayout createContentCreateUmmashortsContainer = ViewBindings.findChildViewById(rootView, id);
      if (createContentCreateUmmashortsContainer == null) {
        break missingId;
      }

      id = R.id.download_create_ummashorts_image;
      ImageView downloadCreateUmmashortsImage = ViewBindings.findChildViewById(rootView, id);
      if (downloadCreateUmmashortsImage == null) {
        break missingId;
      }

      id = R.id.download_create_ummashorts_text;
      TextView downloadCreateUmmashortsText = ViewBindings.findChildViewById(rootView, id);
      if (downloadCreateUmmashortsText == null) {
        break missingId;
      }

      id = R.id.empty_data_create_ummashorts_view;
      View emptyDataCreateUmmashortsView = ViewBindings.findChildViewById(rootView, id);
      if (emptyDataCreateUmmashortsView == null) {
        break missingId;
      }

      id = R.id.feeling_create_ummashorts_image;
      ImageView feelingCreateUmmashortsImage = ViewBindings.findChildViewById(rootView, id);
      if (feelingCreateUmmashortsImage == null) {
        break missingId;
      }

      id = R.id.feeling_create_ummashorts_text;
      TextView feelingCreateUmmashortsText = ViewBindings.findChildViewById(rootView, id);
      if (feelingCreateUmmashortsText == null) {
        break missingId;
      }

      id = R.id.feeling_new_publication_container;
      LinearLayout feelingNewPublicationContainer = ViewBindings.findChildViewById(rootView, id);
      if (feelingNewPublicationContainer == null) {
        break missingId;
      }

      id = R.id.full_name_create_ummashorts_text;
      TextView fullNameCreateUmmashortsText = ViewBindings.findChildViewById(rootView, id);
      if (fullNameCreateUmmashortsText == null) {
        break missingId;
      }

      id = R.id.header_create_ummashorts_container;
      ConstraintLayout headerCreateUmmashortsContainer = ViewBindings.findChildViewById(rootView, id);
      if (headerCreateUmmashortsContainer == null) {
        break missingId;
      }

      id = R.id.input_new_publication_container;
      TextInputLayout inputNewPublicationContainer = ViewBindings.findChildViewById(rootView, id);
      if (inputNewPublicationContainer == null) {
        break missingId;
      }

      id = R.id.input_new_publication_field;
      TextInputEditText inputNewPublicationField = ViewBindings.findChildViewById(rootView, id);
      if (inputNewPublicationField == null) {
        break missingId;
      }

      id = R.id.mention_new_publication_list;
      RecyclerView mentionNewPublicationList = ViewBindings.findChildViewById(rootView, id);
      if (mentionNewPublicationList == null) {
        break missingId;
      }

      id = R.id.pick_preview_create_ummashorts_image;
      TextView pickPreviewCreateUmmashortsImage = ViewBindings.findChildViewById(rootView, id);
      if (pickPreviewCreateUmmashortsImage == null) {
        break missingId;
      }

      id = R.id.pick_video_create_ummashorts_container;
      ConstraintLayout pickVideoCreateUmmashortsContainer = ViewBindings.findChildViewById(rootView, id);
      if (pickVideoCreateUmmashortsContainer == null) {
        break missingId;
      }

      id = R.id.preview_create_ummashorts_image;
      ImageView previewCreateUmmashortsImage = ViewBindings.findChildViewById(rootView, id);
      if (previewCreateUmmashortsImage == null) {
        break missingId;
      }

      id = R.id.progress_create_ummashorts;
      ProgressBar progressCreateUmmashorts = ViewBindings.findChildViewById(rootView, id);
      if (progressCreateUmmashorts == null) {
        break missingId;
      }

      id = R.id.remove_create_ummashorts_image;
      ImageView removeCreateUmmashortsImage = ViewBindings.findChildViewById(rootView, id);
      if (removeCreateUmmashortsImage == null) {
        break missingId;
      }

      id = R.id.remove_feeling_create_ummashorts_image;
      ImageView removeFeelingCreateUmmashortsImage = ViewBindings.findChildViewById(rootView, id);
      if (removeFeelingCreateUmmashortsImage == null) {
        break missingId;
      }

      id = R.id.scroll_reate_ummashorts_container;
      NestedScrollView scrollReateUmmashortsContainer = ViewBindings.findChildViewById(rootView, id);
      if (scrollReateUmmashortsContainer == null) {
        break missingId;
      }

      id = R.id.select_privacy_create_ummashorts_button;
      MaterialButton selectPrivacyCreateUmmashortsButton = ViewBindings.findChildViewById(rootView, id);
      if (selectPrivacyCreateUmmashortsButton == null) {
        break missingId;
      }

      id = R.id.submit_create_ummashorts_button;
      MaterialButton submitCreateUmmashortsButton = ViewBindings.findChildViewById(rootView, id);
      if (submitCreateUmmashortsButton == null) {
        break missingId;
      }

      id = R.id.title_create_ummashorts_text;
      TextView titleCreateUmmashortsText = ViewBindings.findChildViewById(rootView, id);
      if (titleCreateUmmashortsText == null) {
        break missingId;
      }

      id = R.id.toolbar_create_ummashorts_container;
      LinearLayout toolbarCreateUmmashortsContainer = ViewBindings.findChildViewById(rootView, id);
      if (toolbarCreateUmmashortsContainer == null) {
        break missingId;
      }

      id = R.id.top_snackbar_create_ummashorts_include;
      // The include's root is fetched as a plain View because only its presence is checked here;
      // the typed wrapper for it is built on the next step.
      View topSnackbarCreateUmmashortsInclude = ViewBindings.findChildViewById(rootView, id);
      if (topSnackbarCreateUmmashortsInclude == null) {
        break missingId;
      }
      // Binding the included block here makes its inner views reachable through one object; this
      // runs before the last lookup, so it has already happened even if the flexbox container
      // below turns out to be missing.
      BlockSnakbarBinding binding_topSnackbarCreateUmmashortsInclude = BlockSnakbarBinding.bind(topSnackbarCreateUmmashortsInclude);

      id = R.id.ui_items_create_publication_container;
      FlexboxLayout uiItemsCreatePublicationContainer = ViewBindings.findChildViewById(rootView, id);
      if (uiItemsCreatePublicationContainer == null) {
        break missingId;
      }

      // Reached only when every lookup succeeded; this cast is the one place the root's
      // ConstraintLayout type is checked, and any other root type throws ClassCastException here.
      return new FragmentCreateUmmaShortsBinding((ConstraintLayout) rootView,
          avatarCreateUmmashortsImage, closeCreateUmmashortsImage,
          createContentCreateUmmashortsContainer, downloadCreateUmmashortsImage,
          downloadCreateUmmashortsText, emptyDataCreateUmmashortsView, feelingCreateUmmashortsImage,
          feelingCreateUmmashortsText, feelingNewPublicationContainer,
          fullNameCreateUmmashortsText, headerCreateUmmashortsContainer,
          inputNewPublicationContainer, inputNewPublicationField, mentionNewPublicationList,
          pickPreviewCreateUmmashortsImage, pickVideoCreateUmmashortsContainer,
          previewCreateUmmashortsImage, progressCreateUmmashorts, removeCreateUmmashortsImage,
          removeFeelingCreateUmmashortsImage, scrollReateUmmashortsContainer,
          selectPrivacyCreateUmmashortsButton, submitCreateUmmashortsButton,
          titleCreateUmmashortsText, toolbarCreateUmmashortsContainer,
          binding_topSnackbarCreateUmmashortsInclude, uiItemsCreatePublicationContainer);
    }
    // The resource name has the form package:type/entry. For example, a missing avatar view gives
    // "Missing required view with ID: com.tordero.android:id/avatar_create_ummashorts_image".
    String missingId = rootView.getResources().getResourceName(id);
    // A missing view ends in an exception rather than a null return, so no caller can ever hold a
    // partly filled binding.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

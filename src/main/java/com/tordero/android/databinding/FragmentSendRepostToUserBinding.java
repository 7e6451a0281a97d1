/*
 * Gives typed access to the views of the fragment_send_repost_to_user layout, so callers avoid
 * repeated id lookups and casts. Either inflate overload builds the view tree and passes its root
 * to bind. bind resolves each required child by resource id, stops at the first one that is
 * absent, and throws with that id's resource name. On success bind hands every reference to the
 * private constructor, so an instance exists only when all views were found; the root is exposed
 * both through getRoot and as sendRepostToUserContainer.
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
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.google.android.material.card.MaterialCardView;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.tordero.android.R;

/**
 * Holds references only: nothing in this class changes the views, so text, listeners and adapters
 * are set by whoever owns the instance.
 */
public final class FragmentSendRepostToUserBinding implements ViewBinding {
  /**
   * Root of the inflated layout and the same object passed to bind; it is kept private and
   * returned by getRoot with the precise CoordinatorLayout type.
   */
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final AppBarLayout appBarSendRepostToUserContainer;

  @NonNull
  public final ImageView avatarPublicationSendRepostToUserImage;

  @NonNull
  public final ImageView closeSendRepostToUserImage;

  @NonNull
  public final CollapsingToolbarLayout collapsingSendRepostToUserToolbar;

  @NonNull
  public final TextInputEditText commentSendRepostToUserField;

  @NonNull
  public final TextInputLayout commentSendRepostToUserFieldContainer;

  @NonNull
  public final LinearLayout containerSendRepostToUser;

  @NonNull
  public final NestedScrollView containerSendRepostToUserScroll;

  @NonNull
  public final ConstraintLayout contentSendRepostToUserContainer;

  @NonNull
  public final TextView namePublicationSendRepostToUserText;

  @NonNull
  public final TextView publicationNameSendRepostToUserText;

  @NonNull
  public final MaterialCardView publicationSendRepostToUserCard;

  @NonNull
  public final ConstraintLayout publicationSendRepostToUserContainer;

  @NonNull
  public final TextInputEditText searchSendRepostToUserField;

  @NonNull
  public final TextInputLayout searchSendRepostToUserFieldContainer;

  /**
   * Unlike the other fields this one is not found by id: bind fills it with the root view cast to
   * CoordinatorLayout, so it is the same object getRoot returns.
   */
  @NonNull
  public final CoordinatorLayout sendRepostToUserContainer;

  @NonNull
  public final RecyclerView sendRepostUsersList;

  @NonNull
  public final TextView titleAllUserSendRepostToUserText;

  @NonNull
  public final TextView titleUserPickerText;

  @NonNull
  public final LinearLayout toolbarSendRepostToUserContainer;

  private FragmentSendRepostToUserBinding(@NonNull CoordinatorLayout rootView,
      @NonNull AppBarLayout appBarSendRepostToUserContainer,
      @NonNull ImageView avatarPublicationSendRepostToUserImage,
      @NonNull ImageView closeSendRepostToUserImage,
      @NonNull CollapsingToolbarLayout collapsingSendRepostToUserToolbar,
      @NonNull TextInputEditText commentSendRepostToUserField,
      @NonNull TextInputLayout commentSendRepostToUserFieldContainer,
      @NonNull LinearLayout containerSendRepostToUser,
      @NonNull NestedScrollView containerSendRepostToUserScroll,
      @NonNull ConstraintLayout contentSendRepostToUserContainer,
      @NonNull TextView namePublicationSendRepostToUserText,
      @NonNull TextView publicationNameSendRepostToUserText,
      @NonNull MaterialCardView publicationSendRepostToUserCard,
      @NonNull ConstraintLayout publicationSendRepostToUserContainer,
      @NonNull TextInputEditText searchSendRepostToUserField,
      @NonNull TextInputLayout searchSendRepostToUserFieldContainer,
      @NonNull CoordinatorLayout sendRepostToUserContainer,
      @NonNull RecyclerView sendRepostUsersList,
      @NonNull TextView titleAllUserSendRepostToUserText, @NonNull TextView titleUserPickerText,
      @NonNull LinearLayout toolbarSendRepostToUserContainer) {
    this.rootView = rootView;
    this.appBarSendRepostToUserContainer = appBarSendRepostToUserContainer;
    this.avatarPublicationSendRepostToUserImage = avatarPublicationSendRepostToUserImage;
    this.closeSendRepostToUserImage = closeSendRepostToUserImage;
    this.collapsingSendRepostToUserToolbar = collapsingSendRepostToUserToolbar;
    this.commentSendRepostToUserField = commentSendRepostToUserField;
    this.commentSendRepostToUserFieldContainer = commentSendRepostToUserFieldContainer;
    this.containerSendRepostToUser = containerSendRepostToUser;
    this.containerSendRepostToUserScroll = containerSendRepostToUserScroll;
    this.contentSendRepostToUserContainer = contentSendRepostToUserContainer;
    this.namePublicationSendRepostToUserText = namePublicationSendRepostToUserText;
    this.publicationNameSendRepostToUserText = publicationNameSendRepostToUserText;
    this.publicationSendRepostToUserCard = publicationSendRepostToUserCard;
    this.publicationSendRepostToUserContainer = publicationSendRepostToUserContainer;
    this.searchSendRepostToUserField = searchSendRepostToUserField;
    this.searchSendRepostToUserFieldContainer = searchSendRepostToUserFieldContainer;
    this.sendRepostToUserContainer = sendRepostToUserContainer;
    this.sendRepostUsersList = sendRepostUsersList;
    this.titleAllUserSendRepostToUserText = titleAllUserSendRepostToUserText;
    this.titleUserPickerText = titleUserPickerText;
    this.toolbarSendRepostToUserContainer = toolbarSendRepostToUserContainer;
  }

  /**
   * Covariant override of ViewBinding.getRoot, letting callers use CoordinatorLayout methods on
   * the result without a cast.
   */
  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  /**
   * Builds a detached tree with no parent, so no layout params are generated for the root from its
   * layout_* attributes until the caller adds getRoot to a container itself.
   */
  @NonNull
  public static FragmentSendRepostToUserBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentSendRepostToUserBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent while keeping the inflater's attach flag false lets the inflater create
    // layout params for the root from the parent's type, yet returns the layout's own root rather
    // than the parent, which is what bind needs.
    View root = inflater.inflate(R.layout.fragment_send_repost_to_user, parent, false);
    // Attachment is done by hand here; a true flag with a null parent fails with a
    // NullPointerException on addView.
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after any attachment, so when a required view is missing the exception is thrown
    // with the root already added to parent.
    return bind(root);
  }

  /**
   * Views are resolved in the fixed order below, and the first missing id is the one reported;
   * later ids are never checked. rootView must be a CoordinatorLayout, or the casts throw
   * ClassCastException.
   */
  @NonNull
  public static FragmentSendRepostToUserBinding bind(@NonNull View rootView) {
    // Each lookup records its id first, so a missing view can be reported by name.
    int id;
    // Each break skips the return and falls through to the throw after this block, with id still
    // holding the lookup that failed; success leaves only through the return, so the code after
    // the block runs only on failure.
    missingId: {
      // ViewBindings.findChildViewById searches the children of rootView, not rootView itself, and
      // returns null when the id is absent.
      id = R.id.app_bar_send_repost_to_user_container;
      AppBarLayout appBarSendRepostToUserContainer = ViewBindings.findChildViewById(rootView, id);
      if (appBarSendRepostToUserContainer == null) {
        break missingId;
      }

      id = R.id.avatar_publication_send_repost_to_user_image;
      ImageView avatarPublicationSendRepostToUserImage = ViewBindings.findChildViewById(rootView, id);
      if (avatarPublicationSendRepostToUserImage == null) {
        break missingId;
      }

      id = R.id.close_send_repost_to_user_image;
      ImageView closeSendRepostToUserImage = ViewBindings.findChildViewById(rootView, id);
      if (closeSendRepostToUserImage == null) {
        break missingId;
      }

      id = R.id.collapsing_send_repost_to_user_toolbar;
      CollapsingToolbarLayout collapsingSendRepostToUserToolbar = ViewBindings.findChildViewById(rootView, id);
      if (collapsingSendRepostToUserToolbar == null) {
        break missingId;
      }

      id = R.id.comment_send_repost_to_user_field;
      TextInputEditText commentSendRepostToUserField = ViewBindings.findChildViewById(rootView, id);
      if (commentSendRepostToUserField == null) {
        break missingId;
      }

      id = R.id.comment_send_repost_to_user_field_container;
      TextInputLayout commentSendRepostToUserFieldContainer = ViewBindings.findChildViewById(rootView, id);
      if (commentSendRepostToUserFieldContainer == null) {
        break missingId;
      }

      id = R.id.container_send_repost_to_user;
      LinearLayout containerSendRepostToUser = ViewBindings.findChildViewById(rootView, id);
      if (containerSendRepostToUser == null) {
        break missingId;
      }

      id = R.id.container_send_repost_to_user_scroll;
      NestedScrollView containerSendRepostToUserScroll = ViewBindings.findChildViewById(rootView, id);
      if (containerSendRepostToUserScroll == null) {
        break missingId;
      }

      id = R.id.content_send_repost_to_user_container;
      ConstraintLayout contentSendRepostToUserContainer = ViewBindings.findChildViewById(rootView, id);
      if (contentSendRepostToUserContainer == null) {
        break missingId;
      }

      id = R.id.name_publication_send_repost_to_user_text;
      TextView namePublicationSendRepostToUserText = ViewBindings.findChildViewById(rootView, id);
      if (namePublicationSendRepostToUserText == null) {
        break missingId;
      }

      id = R.id.publication_name_send_repost_to_user_text;
      TextView publicationNameSendRepostToUserText = ViewBindings.findChildViewById(rootView, id);
      if (publicationNameSendRepostToUserText == null) {
        break missingId;
      }

      id = R.id.publication_send_repost_to_user_card;
      MaterialCardView publicationSendRepostToUserCard = ViewBindings.findChildViewById(rootView, id);
      if (publicationSendRepostToUserCard == null) {
        break missingId;
      }

      id = R.id.publication_send_repost_to_user_container;
      ConstraintLayout publicationSendRepostToUserContainer = ViewBindings.findChildViewById(rootView, id);
      if (publicationSendRepostToUserContainer == null) {
        break missingId;
      }

      id = R.id.search_send_repost_to_user_field;
      TextInputEditText searchSendRepostToUserField = ViewBindings.findChildViewById(rootView, id);
      if (searchSendRepostToUserField == null) {
        break missingId;
      }

      id = R.id.search_send_repost_to_user_field_container;
      TextInputLayout searchSendRepostToUserFieldContainer = ViewBindings.findChildViewById(rootView, id);
      if (searchSendRepostToUserFieldContainer == null) {
        break missingId;
      }

      // The root is taken by cast rather than looked up because findChildViewById never matches
      // rootView itself. A root of another type throws ClassCastException here, before the
      // remaining lookups, instead of the missing-view exception.
      CoordinatorLayout sendRepostToUserContainer = (CoordinatorLayout) rootView;

      id = R.id.send_repost_users_list;
      RecyclerView sendRepostUsersList = ViewBindings.findChildViewById(rootView, id);
      if (sendRepostUsersList == null) {
        break missingId;
      }

      id = R.id.title_all_user_send_repost_to_user_text;
      TextView titleAllUserSendRepostToUserText = ViewBindings.findChildViewById(rootView, id);
      if (titleAllUserSendRepostToUserText == null) {
        break missingId;
      }

      id = R.id.title_user_picker_text;
      TextView titleUserPickerText = ViewBindings.findChildViewById(rootView, id);
      if (titleUserPickerText == null) {
        break missingId;
      }

      id = R.id.toolbar_send_repost_to_user_container;
      LinearLayout toolbarSendRepostToUserContainer = ViewBindings.findChildViewById(rootView, id);
      if (toolbarSendRepostToUserContainer == null) {
        break missingId;
      }

      // Reached only when every lookup returned non-null. The argument order must match the
      // constructor's, where types repeat (two ImageViews, four TextViews, two ConstraintLayouts,
      // two LinearLayouts), so swapping two of the same type would compile yet bind the wrong
      // views.
      return new FragmentSendRepostToUserBinding((CoordinatorLayout) rootView,
          appBarSendRepostToUserContainer, avatarPublicationSendRepostToUserImage,
          closeSendRepostToUserImage, collapsingSendRepostToUserToolbar,
          commentSendRepostToUserField, commentSendRepostToUserFieldContainer,
          containerSendRepostToUser, containerSendRepostToUserScroll,
          contentSendRepostToUserContainer, namePublicationSendRepostToUserText,
          publicationNameSendRepostToUserText, publicationSendRepostToUserCard,
          publicationSendRepostToUserContainer, searchSendRepostToUserField,
          searchSendRepostToUserFieldContainer, sendRepostToUserContainer, sendRepostUsersList,
          titleAllUserSendRepostToUserText, titleUserPickerText,
          toolbarSendRepostToUserContainer);
    }
    // Turns the failed id into its full resource name. For example, a missing avatar image leaves
    // id at R.id.avatar_publication_send_repost_to_user_image, giving a name of the form
    // package:id/avatar_publication_send_repost_to_user_image.
    String missingId = rootView.getResources().getResourceName(id);
    // An unchecked exception, so callers of bind and inflate need no try block, and a layout
    // without a required view fails here at bind time rather than at first field use.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

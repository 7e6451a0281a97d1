/*
 * Binds the short-description screen's layout to typed view references, so callers skip repeated
 * id lookups. Callers get an instance only through inflate or bind. inflate builds the view tree
 * from R.layout.fragment_description_short and hands its root to bind. bind finds each required
 * view by id, fails on the first one absent, and passes them all to the private constructor. The
 * result holds only final references into that one tree, with the root held twice: as rootView and
 * as parentDescriptionShortContainer.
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
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.imageview.ShapeableImageView;
import com.tordero.android.R;

/**
 * Each instance is tied to the single tree it was bound to. A new inflate or bind call yields new
 * views, so references kept from an older instance still point at the old tree.
 */
public final class FragmentDescriptionShortBinding implements ViewBinding {
  /**
   * Kept private and exposed through getRoot, which returns it with its concrete ConstraintLayout
   * type.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ShapeableImageView avatarDescriptionShortImage;

  @NonNull
  public final ImageView closeDescriptionShortImage;

  @NonNull
  public final TextView countReactionsDescriptionShortText;

  @NonNull
  public final TextView countViewsDescriptionShortText;

  @NonNull
  public final LinearLayout dateCreatePublicationDescriptionShortContainer;

  /**
   * The scroll container and descShortDescriptionShortText are each searched from the root, so
   * neither reference is derived from the other.
   */
  @NonNull
  public final NestedScrollView descShortDescriptionShortScrolling;

  @NonNull
  public final TextView descShortDescriptionShortText;

  @NonNull
  public final TextView descTitleDescriptionShortText;

  @NonNull
  public final View dividerInfoShortDescriptionShortView;

  @NonNull
  public final View dividerToolbarDescriptionShortView;

  @NonNull
  public final View minHeightDescriptionShortView;

  @NonNull
  public final TextView monthCreatePublicationDescriptionShortText;

  /**
   * Same object as rootView; bind fills it by casting the root, not by an id search.
   */
  @NonNull
  public final ConstraintLayout parentDescriptionShortContainer;

  @NonNull
  public final LinearLayout reactionsDescriptionShortContainer;

  @NonNull
  public final TextView reactionsDescriptionShortText;

  @NonNull
  public final LinearLayout toolbarDescriptionShortContainer;

  @NonNull
  public final LinearLayout userInfoDescriptionShortContainer;

  @NonNull
  public final TextView usernameDescriptionShortText;

  @NonNull
  public final LinearLayout viewsDescriptionShortContainer;

  @NonNull
  public final TextView viewsDescriptionShortText;

  @NonNull
  public final TextView yearCreatePublicationDescriptionShortText;

  /**
   * Private, so bind is the only way to build an instance. It only stores references, and bind has
   * already null-checked every one of them.
   */
  private FragmentDescriptionShortBinding(@NonNull ConstraintLayout rootView,
      @NonNull ShapeableImageView avatarDescriptionShortImage,
      @NonNull ImageView closeDescriptionShortImage,
      @NonNull TextView countReactionsDescriptionShortText,
      @NonNull TextView countViewsDescriptionShortText,
      @NonNull LinearLayout dateCreatePublicationDescriptionShortContainer,
      @NonNull NestedScrollView descShortDescriptionShortScrolling,
      @NonNull TextView descShortDescriptionShortText,
      @NonNull TextView descTitleDescriptionShortText,
      @NonNull View dividerInfoShortDescriptionShortView,
      @NonNull View dividerToolbarDescriptionShortView,
      @NonNull View minHeightDescriptionShortView,
      @NonNull TextView monthCreatePublicationDescriptionShortText,
      @NonNull ConstraintLayout parentDescriptionShortContainer,
      @NonNull LinearLayout reactionsDescriptionShortContainer,
      @NonNull TextView reactionsDescriptionShortText,
      @NonNull LinearLayout toolbarDescriptionShortContainer,
      @NonNull LinearLayout userInfoDescriptionShortContainer,
      @NonNull TextView usernameDescriptionShortText,
      @NonNull LinearLayout viewsDescriptionShortContainer,
      @NonNull TextView viewsDescriptionShortText,
      @NonNull TextView yearCreatePublicationDescriptionShortText) {
    this.rootView = rootView;
    this.avatarDescriptionShortImage = avatarDescriptionShortImage;
    this.closeDescriptionShortImage = closeDescriptionShortImage;
    this.countReactionsDescriptionShortText = countReactionsDescriptionShortText;
    this.countViewsDescriptionShortText = countViewsDescriptionShortText;
    this.dateCreatePublicationDescriptionShortContainer = dateCreatePublicationDescriptionShortContainer;
    this.descShortDescriptionShortScrolling = descShortDescriptionShortScrolling;
    this.descShortDescriptionShortText = descShortDescriptionShortText;
    this.descTitleDescriptionShortText = descTitleDescriptionShortText;
    this.dividerInfoShortDescriptionShortView = dividerInfoShortDescriptionShortView;
    this.dividerToolbarDescriptionShortView = dividerToolbarDescriptionShortView;
    this.minHeightDescriptionShortView = minHeightDescriptionShortView;
    this.monthCreatePublicationDescriptionShortText = monthCreatePublicationDescriptionShortText;
    this.parentDescriptionShortContainer = parentDescriptionShortContainer;
    this.reactionsDescriptionShortContainer = reactionsDescriptionShortContainer;
    this.reactionsDescriptionShortText = reactionsDescriptionShortText;
    this.toolbarDescriptionShortContainer = toolbarDescriptionShortContainer;
    this.userInfoDescriptionShortContainer = userInfoDescriptionShortContainer;
    this.usernameDescriptionShortText = usernameDescriptionShortText;
    this.viewsDescriptionShortContainer = viewsDescriptionShortContainer;
    this.viewsDescriptionShortText = viewsDescriptionShortText;
    this.yearCreatePublicationDescriptionShortText = yearCreatePublicationDescriptionShortText;
  }

  /**
   * Narrows the ViewBinding return type to ConstraintLayout, so callers can use layout-specific
   * methods without a cast.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * With no parent, the root's own layout parameters are not applied during inflation. The root is
   * left detached, so the caller must add it to a hierarchy itself.
   */
  @NonNull
  public static FragmentDescriptionShortBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * parent supplies layout parameters for the root during inflation. When attachToParent is true,
   * parent must be non-null, because addView is called on it.
   */
  @NonNull
  public static FragmentDescriptionShortBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false makes inflate return the layout's own root rather than parent, and bind needs
    // that root. Attaching happens separately below.
    View root = inflater.inflate(R.layout.fragment_description_short, parent, false);
    if (attachToParent) {
      // Adding after inflation gives the same hierarchy as attaching during inflation, while
      // keeping root as the value handed to bind.
      parent.addView(root);
    }
    // If bind throws, the root has already been added to parent when attachToParent was true.
    return bind(root);
  }

  /**
   * Works on any already inflated tree whose root is a ConstraintLayout. Another root type makes
   * the cast throw ClassCastException once the lookups reach it.
   */
  @NonNull
  public static FragmentDescriptionShortBinding bind(@NonNull View rootView) {
    // Each lookup breaks out with the id of the first missing view.
    int id;
    // Reaching the end of this labeled block means every view was found and the method returns.
    // Any break skips the return and falls through to the error path below.
    missingId: {
      // For example, if the avatar is found but the close image is not, id still equals
      // R.id.close_description_short_image when the message is built.
      id = R.id.avatar_description_short_image;
      // findChildViewById returns null rather than throwing when no view under the root has the
      // id, which is why every result is checked.
      ShapeableImageView avatarDescriptionShortImage = ViewBindings.findChildViewById(rootView, id);
      if (avatarDescriptionShortImage == null) {
        break missingId;
      }

      id = R.id.close_description_short_image;
      ImageView closeDescriptionShortImage = ViewBindings.findChildViewById(rootView, id);
      if (closeDescriptionShortImage == null) {
        break missingId;
      }

      id = R.id.count_reactions_description_short_text;
      // A view with this id but of a class other than TextView would fail the implicit generic
      // cast at this assignment, not the null check.
      TextView countReactionsDescriptionShortText = ViewBindings.findChildViewById(rootView, id);
      if (countReactionsDescriptionShortText == null) {
        break missingId;
      }

      id = R.id.count_views_description_short_text;
      TextView countViewsDescriptionShortText = ViewBindings.findChildViewById(rootView, id);
      if (countViewsDescriptionShortText == null) {
        break missingId;
      }

      id = R.id.date_create_publication_description_short_container;
      LinearLayout dateCreatePublicationDescriptionShortContainer = ViewBindings.findChildViewById(rootView, id);
      if (dateCreatePublicationDescriptionShortContainer == null) {
        break missingId;
      }

      id = R.id.desc_short_description_short_scrolling;
      NestedScrollView descShortDescriptionShortScrolling = ViewBindings.findChildViewById(rootView, id);
      if (descShortDescriptionShortScrolling == null) {
        break missingId;
      }

      id = R.id.desc_short_description_short_text;
      TextView descShortDescriptionShortText = ViewBindings.findChildViewById(rootView, id);
      if (descShortDescriptionShortText == null) {
        break missingId;
      }

      id = R.id.desc_title_description_short_text;
      TextView descTitleDescriptionShortText = ViewBindings.findChildViewById(rootView, id);
      if (descTitleDescriptionShortText == null) {
        break missingId;
      }

      id = R.id.divider_info_short_description_short_view;
      // Typed as plain View, so any view class carrying this id passes the lookup.
      View dividerInfoShortDescriptionShortView = ViewBindings.findChildViewById(rootView, id);
      if (dividerInfoShortDescriptionShortView == null) {
        break missingId;
      }

      id = R.id.divider_toolbar_description_short_view;
      View dividerToolbarDescriptionShortView = ViewBindings.findChildViewById(rootView, id);
      if (dividerToolbarDescriptionShortView == null) {
        break missingId;
      }

      id = R.id.min_height_description_short_view;
      // Also typed as plain View, so only its presence is required.
      View minHeightDescriptionShortView = ViewBindings.findChildViewById(rootView, id);
      if (minHeightDescriptionShortView == null) {
        break missingId;
      }

      id = R.id.month_create_publication_description_short_text;
      TextView monthCreatePublicationDescriptionShortText = ViewBindings.findChildViewById(rootView, id);
      if (monthCreatePublicationDescriptionShortText == null) {
        break missingId;
      }

      // The root itself fills this field, with no lookup and no null check. id is not reassigned
      // here, so it keeps the month id until the next lookup.
      ConstraintLayout parentDescriptionShortContainer = (ConstraintLayout) rootView;

      // Lookups resume here. The gap leaves id stale only where no break can happen, so error
      // messages stay accurate.
      id = R.id.reactions_description_short_container;
      LinearLayout reactionsDescriptionShortContainer = ViewBindings.findChildViewById(rootView, id);
      if (reactionsDescriptionShortContainer == null) {
        break missingId;
      }

      id = R.id.reactions_description_short_text;
      TextView reactionsDescriptionShortText = ViewBindings.findChildViewById(rootView, id);
      if (reactionsDescriptionShortText == null) {
        break missingId;
      }

      id = R.id.toolbar_description_short_container;
      LinearLayout toolbarDescriptionShortContainer = ViewBindings.findChildViewById(rootView, id);
      if (toolbarDescriptionShortContainer == null) {
        break missingId;
      }

      id = R.id.user_info_description_short_container;
      LinearLayout userInfoDescriptionShortContainer = ViewBindings.findChildViewById(rootView, id);
      if (userInfoDescriptionShortContainer == null) {
        break missingId;
      }

      id = R.id.username_description_short_text;
      TextView usernameDescriptionShortText = ViewBindings.findChildViewById(rootView, id);
      if (usernameDescriptionShortText == null) {
        break missingId;
      }

      id = R.id.views_description_short_container;
      LinearLayout viewsDescriptionShortContainer = ViewBindings.findChildViewById(rootView, id);
      if (viewsDescriptionShortContainer == null) {
        break missingId;
      }

      id = R.id.views_description_short_text;
      TextView viewsDescriptionShortText = ViewBindings.findChildViewById(rootView, id);
      if (viewsDescriptionShortText == null) {
        break missingId;
      }

      id = R.id.year_create_publication_description_short_text;
      // Last lookup of twenty; after it, every field except the root has been checked for
      // presence.
      TextView yearCreatePublicationDescriptionShortText = ViewBindings.findChildViewById(rootView, id);
      if (yearCreatePublicationDescriptionShortText == null) {
        break missingId;
      }

      // Reached only when all twenty lookups succeeded. The argument order must match the
      // constructor's parameters: many share TextView, LinearLayout or View types, so a swap would
      // still compile and silently misbind views.
      return new FragmentDescriptionShortBinding((ConstraintLayout) rootView,
          avatarDescriptionShortImage, closeDescriptionShortImage,
          countReactionsDescriptionShortText, countViewsDescriptionShortText,
          dateCreatePublicationDescriptionShortContainer, descShortDescriptionShortScrolling,
          descShortDescriptionShortText, descTitleDescriptionShortText,
          dividerInfoShortDescriptionShortView, dividerToolbarDescriptionShortView,
          minHeightDescriptionShortView, monthCreatePublicationDescriptionShortText,
          parentDescriptionShortContainer, reactionsDescriptionShortContainer,
          reactionsDescriptionShortText, toolbarDescriptionShortContainer,
          userInfoDescriptionShortContainer, usernameDescriptionShortText,
          viewsDescriptionShortContainer, viewsDescriptionShortText,
          yearCreatePublicationDescriptionShortText);
    }
    // getResourceName turns the numeric id into its full package, type and entry name, so the
    // message names the view. It runs only on this failure path.
    String missingId = rootView.getResources().getResourceName(id);
    // The layout and this class must declare the same ids. Any mismatch shows up here at bind
    // time, as a NullPointerException, rather than at compile time.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

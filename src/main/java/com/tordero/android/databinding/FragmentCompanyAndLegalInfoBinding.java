/*
 * Gives typed access to the views of the company and legal info layout: a CoordinatorLayout root,
 * an AppBarLayout, a CollapsingToolbarLayout, a header image, header title and subtitle, a back
 * ImageView, a title TextView, and two LinearLayout containers. inflate builds
 * R.layout.fragment_company_and_legal_info and hands its root to bind. bind resolves the nine
 * child views by id and aborts on the first missing one. The root itself fills
 * parentDescriptionContainer, so that field and getRoot return the same object.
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
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.tordero.android.R;

public final class FragmentCompanyAndLegalInfoBinding implements ViewBinding {
  /**
   * This shares its object with parentDescriptionContainer.
   */
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final AppBarLayout appBarLayout;

  @NonNull
  public final ImageView backButton;

  @NonNull
  public final CollapsingToolbarLayout collapsingToolbar;

  @NonNull
  public final LinearLayout contentTextContainer;

  @NonNull
  public final ImageView headerImage;

  @NonNull
  public final TextView headerSubtitle;

  @NonNull
  public final TextView headerTitle;

  @NonNull
  public final CoordinatorLayout parentDescriptionContainer;

  /**
   * Bound from R.id.title, which is a different id and a different view from headerTitle.
   */
  @NonNull
  public final TextView title;

  @NonNull
  public final LinearLayout toolbarContainer;

  private FragmentCompanyAndLegalInfoBinding(@NonNull CoordinatorLayout rootView,
      @NonNull AppBarLayout appBarLayout, @NonNull ImageView backButton,
      @NonNull CollapsingToolbarLayout collapsingToolbar,
      @NonNull LinearLayout contentTextContainer, @NonNull ImageView headerImage,
      @NonNull TextView headerSubtitle, @NonNull TextView headerTitle,
      @NonNull CoordinatorLayout parentDescriptionContainer, @NonNull TextView title,
      @NonNull LinearLayout toolbarContainer) {
    this.rootView = rootView;
    this.appBarLayout = appBarLayout;
    this.backButton = backButton;
    this.collapsingToolbar = collapsingToolbar;
    this.contentTextContainer = contentTextContainer;
    this.headerImage = headerImage;
    this.headerSubtitle = headerSubtitle;
    this.headerTitle = headerTitle;
    this.parentDescriptionContainer = parentDescriptionContainer;
    this.title = title;
    this.toolbarContainer = toolbarContainer;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentCompanyAndLegalInfoBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates detached and with no parent layout params, so the caller is responsible for adding
    // getRoot to a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentCompanyAndLegalInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The false argument keeps the inflater from attaching. parent only shapes the layout params,
    // and the addView below attaches when requested, which requires a non-null parent.
    View root = inflater.inflate(R.layout.fragment_company_and_legal_info, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentCompanyAndLegalInfoBinding bind(@NonNull View rootView) {
    int id;
    // The steps run in field order. Each one assigns id before its lookup, so the failure message
    // names the exact absent view, and nothing after the first failure is checked.
    missingId: {
      id = R.id.app_bar_layout;
      AppBarLayout appBarLayout = ViewBindings.findChildViewById(rootView, id);
      if (appBarLayout == null) {
        break missingId;
      }

      id = R.id.back_button;
      ImageView backButton = ViewBindings.findChildViewById(rootView, id);
      if (backButton == null) {
        break missingId;
      }

      id = R.id.collapsing_toolbar;
      CollapsingToolbarLayout collapsingToolbar = ViewBindings.findChildViewById(rootView, id);
      if (collapsingToolbar == null) {
        break missingId;
      }

      id = R.id.content_text_container;
      LinearLayout contentTextContainer = ViewBindings.findChildViewById(rootView, id);
      if (contentTextContainer == null) {
        break missingId;
      }

      id = R.id.header_image;
      ImageView headerImage = ViewBindings.findChildViewById(rootView, id);
      if (headerImage == null) {
        break missingId;
      }

      id = R.id.header_subtitle;
      TextView headerSubtitle = ViewBindings.findChildViewById(rootView, id);
      if (headerSubtitle == null) {
        break missingId;
      }

      id = R.id.header_title;
      TextView headerTitle = ViewBindings.findChildViewById(rootView, id);
      if (headerTitle == null) {
        break missingId;
      }

      // This reuses the root instead of searching for it. It sits between headerTitle and title in
      // field order, so a wrong root type throws ClassCastException only when the seven lookups
      // above have succeeded.
      CoordinatorLayout parentDescriptionContainer = (CoordinatorLayout) rootView;

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = R.id.toolbar_container;
      LinearLayout toolbarContainer = ViewBindings.findChildViewById(rootView, id);
      if (toolbarContainer == null) {
        break missingId;
      }

      return new FragmentCompanyAndLegalInfoBinding((CoordinatorLayout) rootView, appBarLayout,
          backButton, collapsingToolbar, contentTextContainer, headerImage, headerSubtitle,
          headerTitle, parentDescriptionContainer, title, toolbarContainer);
    }
    // Example: if only toolbar_container is missing, all earlier lookups and the cast pass, id
    // ends as R.id.toolbar_container, and the exception message ends with id/toolbar_container.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

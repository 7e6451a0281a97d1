/*
 * Inflates or wraps the fragment_search layout and binds twelve descendant views, found by id,
 * together with its CoordinatorLayout root into final fields. Both inflate overloads create the
 * view tree and pass it to bind. bind resolves each required view in a fixed order and either
 * throws naming the first absent id or calls the private constructor with all of them. getRoot
 * hands back the root, which is also stored as searchContainer.
 */
package com.tordero.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.google.android.material.tabs.TabLayout;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.tordero.android.R;

public final class FragmentSearchBinding implements ViewBinding {
  /**
   * Same object as searchContainer, since bind takes both from casting the view it receives.
   */
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final AppBarLayout appBarSearchContainer;

  @NonNull
  public final ImageView backSearchImage;

  @NonNull
  public final CollapsingToolbarLayout collapsingSearchToolbar;

  @NonNull
  public final ConstraintLayout contentSearchContainer;

  @NonNull
  public final CoordinatorLayout searchContainer;

  @NonNull
  public final ProgressBar searchProgress;

  /**
   * A ConstraintLayout Group is a helper that controls the views it references, not a container of
   * drawn children, yet bind requires it by id like any other view.
   */
  @NonNull
  public final Group searchResultsSearchContainer;

  @NonNull
  public final ViewPager2 searchResultsSearchPager;

  @NonNull
  public final TextInputEditText searchSearchField;

  @NonNull
  public final TextInputLayout searchSearchFieldContainer;

  @NonNull
  public final RecyclerView searchesSearchList;

  @NonNull
  public final TabLayout sortSearchResultsSearchTabsContainer;

  @NonNull
  public final LinearLayout toolbarSearchContainer;

  /**
   * Private so instances exist only through bind, where each argument has passed its null check.
   */
  private FragmentSearchBinding(@NonNull CoordinatorLayout rootView,
      @NonNull AppBarLayout appBarSearchContainer, @NonNull ImageView backSearchImage,
      @NonNull CollapsingToolbarLayout collapsingSearchToolbar,
      @NonNull ConstraintLayout contentSearchContainer,
      @NonNull CoordinatorLayout searchContainer, @NonNull ProgressBar searchProgress,
      @NonNull Group searchResultsSearchContainer,
      @NonNull ViewPager2 searchResultsSearchPager,
      @NonNull TextInputEditText searchSearchField,
      @NonNull TextInputLayout searchSearchFieldContainer,
      @NonNull RecyclerView searchesSearchList,
      @NonNull TabLayout sortSearchResultsSearchTabsContainer,
      @NonNull LinearLayout toolbarSearchContainer) {
    this.rootView = rootView;
    this.appBarSearchContainer = appBarSearchContainer;
    this.backSearchImage = backSearchImage;
    this.collapsingSearchToolbar = collapsingSearchToolbar;
    this.contentSearchContainer = contentSearchContainer;
    this.searchContainer = searchContainer;
    this.searchProgress = searchProgress;
    this.searchResultsSearchContainer = searchResultsSearchContainer;
    this.searchResultsSearchPager = searchResultsSearchPager;
    this.searchSearchField = searchSearchField;
    this.searchSearchFieldContainer = searchSearchFieldContainer;
    this.searchesSearchList = searchesSearchList;
    this.sortSearchResultsSearchTabsContainer = sortSearchResultsSearchTabsContainer;
    this.toolbarSearchContainer = toolbarSearchContainer;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentSearchBinding inflate(@NonNull LayoutInflater inflater) {
    // Without a parent, the inflated root gets no layout parameters from a container and is not
    // attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentSearchBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Uses attach false in every case, since an attaching inflate would return the parent instead
    // of the layout's CoordinatorLayout root that bind casts. The parent only lends layout
    // parameters.
    View root = inflater.inflate(R.layout.fragment_search, parent, false);
    if (attachToParent) {
      // A true attachToParent needs a non-null parent; a null one throws NullPointerException here
      // before any view is bound.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentSearchBinding bind(@NonNull View rootView) {
    // Each required view is looked up in turn; the first missing one is reported by its id.
    int id;
    // A failed lookup breaks out of this labeled block; success returns from within it, so the
    // lines after the block run only when some view is absent.
    missingId: {
      id = R.id.app_bar_search_container;
      AppBarLayout appBarSearchContainer = ViewBindings.findChildViewById(rootView, id);
      if (appBarSearchContainer == null) {
        break missingId;
      }

      id = R.id.back_search_image;
      ImageView backSearchImage = ViewBindings.findChildViewById(rootView, id);
      if (backSearchImage == null) {
        break missingId;
      }

      id = R.id.collapsing_search_toolbar;
      CollapsingToolbarLayout collapsingSearchToolbar = ViewBindings.findChildViewById(rootView, id);
      if (collapsingSearchToolbar == null) {
        break missingId;
      }

      id = R.id.content_search_container;
      ConstraintLayout contentSearchContainer = ViewBindings.findChildViewById(rootView, id);
      if (contentSearchContainer == null) {
        break missingId;
      }

      // The finder searches only below the root, so the root is cast here rather than found by id;
      // a non-CoordinatorLayout root throws ClassCastException. id still holds
      // R.id.content_search_container, but nothing can break before it is reassigned.
      CoordinatorLayout searchContainer = (CoordinatorLayout) rootView;

      id = R.id.search_progress;
      ProgressBar searchProgress = ViewBindings.findChildViewById(rootView, id);
      if (searchProgress == null) {
        break missingId;
      }

      id = R.id.search_results_search_container;
      // The declared type must match the layout: findChildViewById casts its result generically,
      // so a view of another class with this id fails with ClassCastException before the null
      // check.
      Group searchResultsSearchContainer = ViewBindings.findChildViewById(rootView, id);
      if (searchResultsSearchContainer == null) {
        break missingId;
      }

      id = R.id.search_results_search_pager;
      ViewPager2 searchResultsSearchPager = ViewBindings.findChildViewById(rootView, id);
      if (searchResultsSearchPager == null) {
        break missingId;
      }

      id = R.id.search_search_field;
      TextInputEditText searchSearchField = ViewBindings.findChildViewById(rootView, id);
      if (searchSearchField == null) {
        break missingId;
      }

      id = R.id.search_search_field_container;
      TextInputLayout searchSearchFieldContainer = ViewBindings.findChildViewById(rootView, id);
      if (searchSearchFieldContainer == null) {
        break missingId;
      }

      id = R.id.searches_search_list;
      RecyclerView searchesSearchList = ViewBindings.findChildViewById(rootView, id);
      if (searchesSearchList == null) {
        break missingId;
      }

      // Lookup order fixes which id is reported when several are absent. With both this tab layout
      // and toolbar_search_container missing, only this one is named, because binding stops here.
      id = R.id.sort_search_results_search_tabs_container;
      TabLayout sortSearchResultsSearchTabsContainer = ViewBindings.findChildViewById(rootView, id);
      if (sortSearchResultsSearchTabsContainer == null) {
        break missingId;
      }

      id = R.id.toolbar_search_container;
      LinearLayout toolbarSearchContainer = ViewBindings.findChildViewById(rootView, id);
      if (toolbarSearchContainer == null) {
        break missingId;
      }

      // Reached only when all twelve lookups found a view. The root is cast again here, so
      // rootView and searchContainer refer to one object.
      return new FragmentSearchBinding((CoordinatorLayout) rootView, appBarSearchContainer,
          backSearchImage, collapsingSearchToolbar, contentSearchContainer, searchContainer,
          searchProgress, searchResultsSearchContainer, searchResultsSearchPager, searchSearchField,
          searchSearchFieldContainer, searchesSearchList, sortSearchResultsSearchTabsContainer,
          toolbarSearchContainer);
    }
    // Example: if search_progress is absent, id holds R.id.search_progress at the break, and
    // getResourceName gives a package:type/entry name ending in id/search_progress, which is
    // appended to the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

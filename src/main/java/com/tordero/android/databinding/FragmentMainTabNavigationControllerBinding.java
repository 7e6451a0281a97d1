/*
 * Wraps the fragment_main_tab_navigation_controller layout: a fragment container and a bottom
 * navigation bar under a LinearLayout root. inflate builds the tree and forwards the root to bind.
 * bind finds both children by id, reuses the root for mainTabRootContainer, and throws with the
 * resource name when a child is missing.
 */
package com.tordero.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentContainerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.tordero.android.R;

public final class FragmentMainTabNavigationControllerBinding implements ViewBinding {
  /**
   * Same object as mainTabRootContainer; both come from the one cast in bind.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final FragmentContainerView mainTabContainer;

  @NonNull
  public final BottomNavigationView mainTabController;

  @NonNull
  public final LinearLayout mainTabRootContainer;

  private FragmentMainTabNavigationControllerBinding(@NonNull LinearLayout rootView,
      @NonNull FragmentContainerView mainTabContainer,
      @NonNull BottomNavigationView mainTabController,
      @NonNull LinearLayout mainTabRootContainer) {
    this.rootView = rootView;
    this.mainTabContainer = mainTabContainer;
    this.mainTabController = mainTabController;
    this.mainTabRootContainer = mainTabRootContainer;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentMainTabNavigationControllerBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentMainTabNavigationControllerBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params here; when attachToParent is true the root is added
    // below, which requires parent to be non-null.
    View root = inflater.inflate(R.layout.fragment_main_tab_navigation_controller, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentMainTabNavigationControllerBinding bind(@NonNull View rootView) {
    int id;
    // The first null lookup breaks out to the throw with id still set to that view's id;
    // mainTabContainer is checked before mainTabController.
    missingId: {
      id = R.id.main_tab_container;
      FragmentContainerView mainTabContainer = ViewBindings.findChildViewById(rootView, id);
      if (mainTabContainer == null) {
        break missingId;
      }

      id = R.id.main_tab_controller;
      BottomNavigationView mainTabController = ViewBindings.findChildViewById(rootView, id);
      if (mainTabController == null) {
        break missingId;
      }

      // No lookup and no id update here, because this field is the root; a root of another type
      // fails with ClassCastException.
      LinearLayout mainTabRootContainer = (LinearLayout) rootView;

      return new FragmentMainTabNavigationControllerBinding((LinearLayout) rootView,
          mainTabContainer, mainTabController, mainTabRootContainer);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

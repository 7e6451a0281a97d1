/*
 * Wraps the activity_app layout, whose root is itself a FragmentContainerView, so callers can
 * reach that container through a typed field. Either inflate overload builds the view tree and
 * hands its root to bind. bind casts the root and stores the same object twice: as the private
 * root returned by getRoot, and as the public appContainer.
 */
package com.tordero.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentContainerView;
import androidx.viewbinding.ViewBinding;

import com.tordero.android.R;

public final class ActivityAppBinding implements ViewBinding {
  @NonNull
  private final FragmentContainerView rootView;

  /**
   * Same object as rootView, because bind passes the one cast root view to both constructor
   * parameters.
   */
  @NonNull
  public final FragmentContainerView appContainer;

  private ActivityAppBinding(@NonNull FragmentContainerView rootView,
      @NonNull FragmentContainerView appContainer) {
    this.rootView = rootView;
    this.appContainer = appContainer;
  }

  @Override
  @NonNull
  public FragmentContainerView getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityAppBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityAppBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attach false, the inflater uses parent only for layout parameters and returns this
    // layout's own root. Attaching is done by hand below, so attachToParent true needs a non-null
    // parent.
    View root = inflater.inflate(R.layout.activity_app, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityAppBinding bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // A root of any other type fails here with ClassCastException.
    FragmentContainerView appContainer = (FragmentContainerView) rootView;

    return new ActivityAppBinding((FragmentContainerView) rootView, appContainer);
  }
}

/*
 * Binds the app_web_view layout, a ConstraintLayout root holding a WebView and a ProgressBar, and
 * exposes them as public fields. The inflate overloads build the tree and pass its root to bind.
 * bind looks up each required child by ID and either returns a binding with every field filled or
 * throws, so no field is ever null.
 */
package com.tordero.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.tordero.android.R;

public final class AppWebViewBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final WebView appWebView;

  /**
   * The root under a second name, taken by casting rootView rather than by a lookup.
   */
  @NonNull
  public final ConstraintLayout appWebViewContainer;

  @NonNull
  public final ProgressBar progressAppWebView;

  private AppWebViewBinding(@NonNull ConstraintLayout rootView, @NonNull WebView appWebView,
      @NonNull ConstraintLayout appWebViewContainer, @NonNull ProgressBar progressAppWebView) {
    this.rootView = rootView;
    this.appWebView = appWebView;
    this.appWebViewContainer = appWebViewContainer;
    this.progressAppWebView = progressAppWebView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AppWebViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AppWebViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.app_web_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AppWebViewBinding bind(@NonNull View rootView) {
    // On a missing view, break out with its ID for the error message.
    int id;
    // Lookups run in a fixed order, so only the first missing view is reported. If app_web_view is
    // absent, id still holds R.id.app_web_view when the block is left, and the progress bar is
    // never checked.
    missingId: {
      id = R.id.app_web_view;
      WebView appWebView = ViewBindings.findChildViewById(rootView, id);
      if (appWebView == null) {
        break missingId;
      }

      // The cast cannot break out of the block: a root that is not a ConstraintLayout throws
      // ClassCastException instead of the missing-view message.
      ConstraintLayout appWebViewContainer = (ConstraintLayout) rootView;

      id = R.id.progress_app_web_view;
      ProgressBar progressAppWebView = ViewBindings.findChildViewById(rootView, id);
      if (progressAppWebView == null) {
        break missingId;
      }

      return new AppWebViewBinding((ConstraintLayout) rootView, appWebView, appWebViewContainer,
          progressAppWebView);
    }
    // getResourceName turns the numeric ID into a package:id/name string, so the message ends in,
    // for example, id/progress_app_web_view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

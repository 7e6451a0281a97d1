/*
 * Binds the ui_item_title layout, a LinearLayout row with two MaterialTextViews, a title and an
 * action title. bind finds both texts by id and reuses the root as itemTitleContainer. If either
 * text is missing, it throws, naming that id.
 */
package com.tordero.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.textview.MaterialTextView;
import com.tordero.android.R;

public final class UiItemTitleBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final MaterialTextView actionTitleItemTitleText;

  @NonNull
  public final LinearLayout itemTitleContainer;

  @NonNull
  public final MaterialTextView titleItemTitleText;

  /**
   * bind passes the same LinearLayout as rootView and as itemTitleContainer.
   */
  private UiItemTitleBinding(@NonNull LinearLayout rootView,
      @NonNull MaterialTextView actionTitleItemTitleText,
      @NonNull LinearLayout itemTitleContainer, @NonNull MaterialTextView titleItemTitleText) {
    this.rootView = rootView;
    this.actionTitleItemTitleText = actionTitleItemTitleText;
    this.itemTitleContainer = itemTitleContainer;
    this.titleItemTitleText = titleItemTitleText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static UiItemTitleBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static UiItemTitleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating unattached and then calling addView lets bind work from the row's own root.
    // attachToParent true requires a non-null parent.
    View root = inflater.inflate(R.layout.ui_item_title, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static UiItemTitleBinding bind(@NonNull View rootView) {
    int id;
    // If the action title is missing, the block exits at once with id set to
    // R.id.action_title_item_title_text, and the title is never looked up.
    missingId: {
      id = R.id.action_title_item_title_text;
      MaterialTextView actionTitleItemTitleText = ViewBindings.findChildViewById(rootView, id);
      if (actionTitleItemTitleText == null) {
        break missingId;
      }

      // The container is the root, so it is cast instead of searched for, and id stays unchanged.
      LinearLayout itemTitleContainer = (LinearLayout) rootView;

      id = R.id.title_item_title_text;
      MaterialTextView titleItemTitleText = ViewBindings.findChildViewById(rootView, id);
      if (titleItemTitleText == null) {
        break missingId;
      }

      return new UiItemTitleBinding((LinearLayout) rootView, actionTitleItemTitleText,
          itemTitleContainer, titleItemTitleText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Binds the ui_settings_category_title layout: a LinearLayout root with one required TextView
 * child. The inflate overloads produce the tree and bind resolves that child by ID, so the
 * container field and the private root end up as the same view.
 */
package com.tordero.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.tordero.android.R;

public final class UiSettingsCategoryTitleBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout settingsCategoryContainer;

  @NonNull
  public final TextView settingsCategoryText;

  private UiSettingsCategoryTitleBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout settingsCategoryContainer, @NonNull TextView settingsCategoryText) {
    this.rootView = rootView;
    this.settingsCategoryContainer = settingsCategoryContainer;
    this.settingsCategoryText = settingsCategoryText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static UiSettingsCategoryTitleBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static UiSettingsCategoryTitleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With the single-argument overload the parent is null, so the root gets no parent-derived
    // layout params and is never attached.
    View root = inflater.inflate(R.layout.ui_settings_category_title, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static UiSettingsCategoryTitleBinding bind(@NonNull View rootView) {
    // Unlike the child lookup, this cast runs before the labeled block, so a root that is not a
    // LinearLayout throws ClassCastException before any child is searched.
    LinearLayout settingsCategoryContainer = (LinearLayout) rootView;

    int id;
    // There is only one required child, so reaching the throw always means settings_category_text
    // was missing, and the message names that resource.
    missingId: {
      id = R.id.settings_category_text;
      TextView settingsCategoryText = ViewBindings.findChildViewById(rootView, id);
      if (settingsCategoryText == null) {
        break missingId;
      }

      return new UiSettingsCategoryTitleBinding((LinearLayout) rootView, settingsCategoryContainer,
          settingsCategoryText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

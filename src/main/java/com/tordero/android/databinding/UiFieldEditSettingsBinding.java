/*
 * Binds the ui_field_edit_settings layout, whose root is a TextInputLayout holding one
 * TextInputEditText. bind looks up that field by the id edit_settings_fieldd and otherwise reuses
 * the root, so fieldEditSettingsContainer and getRoot() return the same object.
 */
package com.tordero.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.tordero.android.R;

public final class UiFieldEditSettingsBinding implements ViewBinding {
  @NonNull
  private final TextInputLayout rootView;

  /**
   * The only child looked up by id; when it is absent, bind throws and no binding is returned.
   */
  @NonNull
  public final TextInputEditText editSettingsFieldd;

  @NonNull
  public final TextInputLayout fieldEditSettingsContainer;

  private UiFieldEditSettingsBinding(@NonNull TextInputLayout rootView,
      @NonNull TextInputEditText editSettingsFieldd,
      @NonNull TextInputLayout fieldEditSettingsContainer) {
    this.rootView = rootView;
    this.editSettingsFieldd = editSettingsFieldd;
    this.fieldEditSettingsContainer = fieldEditSettingsContainer;
  }

  @Override
  @NonNull
  public TextInputLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static UiFieldEditSettingsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static UiFieldEditSettingsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.ui_field_edit_settings, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static UiFieldEditSettingsBinding bind(@NonNull View rootView) {
    int id;
    // With a single lookup, the labeled block can exit only when edit_settings_fieldd is absent,
    // so the message below can name no other id.
    missingId: {
      id = R.id.edit_settings_fieldd;
      TextInputEditText editSettingsFieldd = ViewBindings.findChildViewById(rootView, id);
      if (editSettingsFieldd == null) {
        break missingId;
      }

      // A root that is not a TextInputLayout makes this cast throw ClassCastException instead of
      // the missing-view exception.
      TextInputLayout fieldEditSettingsContainer = (TextInputLayout) rootView;

      return new UiFieldEditSettingsBinding((TextInputLayout) rootView, editSettingsFieldd,
          fieldEditSettingsContainer);
    }
    // getResourceName yields the package-qualified name, for example
    // "com.tordero.android:id/edit_settings_fieldd", the only value id can hold here.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

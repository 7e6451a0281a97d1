/*
 * Binds the ui_field_edit_education layout: a LinearLayout root holding a completion checkbox and
 * a TextInputEditText. bind finds the checkbox first and the text field second. It then reuses the
 * root as fieldEditEducationContainer, so that field and getRoot() are the same LinearLayout. A
 * missing child makes bind throw a NullPointerException that names the first absent id.
 */
package com.tordero.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.textfield.TextInputEditText;
import com.tordero.android.R;

public final class UiFieldEditEducationBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final AppCompatCheckBox completedEducationSettingsCheckbox;

  @NonNull
  public final TextInputEditText editEducationSettingsField;

  @NonNull
  public final LinearLayout fieldEditEducationContainer;

  private UiFieldEditEducationBinding(@NonNull LinearLayout rootView,
      @NonNull AppCompatCheckBox completedEducationSettingsCheckbox,
      @NonNull TextInputEditText editEducationSettingsField,
      @NonNull LinearLayout fieldEditEducationContainer) {
    this.rootView = rootView;
    this.completedEducationSettingsCheckbox = completedEducationSettingsCheckbox;
    this.editEducationSettingsField = editEducationSettingsField;
    this.fieldEditEducationContainer = fieldEditEducationContainer;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static UiFieldEditEducationBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static UiFieldEditEducationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.ui_field_edit_education, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Fails fast rather than returning a binding with absent views; the checkbox is checked before
   * the text field, so when both are missing the message names
   * completed_education_settings_checkbox.
   */
  @NonNull
  public static UiFieldEditEducationBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.completed_education_settings_checkbox;
      // Assigning to AppCompatCheckBox casts the found view, so a plain CheckBox under this id
      // would throw ClassCastException instead of the missing-view error.
      AppCompatCheckBox completedEducationSettingsCheckbox = ViewBindings.findChildViewById(rootView, id);
      if (completedEducationSettingsCheckbox == null) {
        break missingId;
      }

      id = R.id.edit_education_settings_field;
      TextInputEditText editEducationSettingsField = ViewBindings.findChildViewById(rootView, id);
      if (editEducationSettingsField == null) {
        break missingId;
      }

      // No lookup here: id keeps edit_education_settings_field, and a root that is not a
      // LinearLayout throws ClassCastException.
      LinearLayout fieldEditEducationContainer = (LinearLayout) rootView;

      return new UiFieldEditEducationBinding((LinearLayout) rootView,
          completedEducationSettingsCheckbox, editEducationSettingsField, fieldEditEducationContainer);
    }
    // Builds the message from the resource name, e.g.
    // "com.tordero.android:id/edit_education_settings_field" when that view is missing.
    String missingId = rootView.getResources().getResourceName(id);
    // The id reported is the one the last lookup set before the break.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

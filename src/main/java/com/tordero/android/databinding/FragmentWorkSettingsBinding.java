/*
 * Gives typed access to the views of the work settings layout, so callers can use its edit fields,
 * toolbar, scroll area and progress bar without looking each one up. Callers either inflate the
 * layout with one of the two inflate methods or pass an already inflated root to bind. Both paths
 * end in bind, which finds every required view and then builds the single instance through the
 * private constructor. Every reference is final and set once at construction, and getRoot returns
 * the same ConstraintLayout that parentSettingsWorkContainer holds.
 */
package com.tordero.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.tordero.android.R;

public final class FragmentWorkSettingsBinding implements ViewBinding {
  /**
   * Root of the inflated hierarchy, returned by getRoot. bind casts the given view to
   * ConstraintLayout, so a root of any other type throws ClassCastException there and no instance
   * is created.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView backWorkSettingsImage;

  @NonNull
  public final TextInputLayout editCompanySiteWorkSettingsContainer;

  @NonNull
  public final TextInputEditText editCompanySiteWorkSettingsField;

  @NonNull
  public final TextInputEditText editPersonalPageWorkSettingsField;

  @NonNull
  public final TextInputLayout editPersonalPageWorkSpecialtyContainer;

  @NonNull
  public final TextInputLayout editWorkSettingsContainer;

  @NonNull
  public final TextInputEditText editWorkSettingsField;

  @NonNull
  public final NestedScrollView itemWorkContainer;

  @NonNull
  public final LinearLayout itemWorkSubContainer;

  /**
   * Same object as rootView: bind takes it by casting the root, not by an ID lookup.
   */
  @NonNull
  public final ConstraintLayout parentSettingsWorkContainer;

  @NonNull
  public final ProgressBar progressWorkHorizontal;

  @NonNull
  public final TextView saveWorkSettingsText;

  @NonNull
  public final TextView titleWorkSettingsText;

  @NonNull
  public final LinearLayout toolbarWorkSettingsContainer;

  /**
   * Private, so instances come only from bind, directly or through inflate. bind has already found
   * every argument non-null, so the constructor stores them without checking them again.
   */
  private FragmentWorkSettingsBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView backWorkSettingsImage,
      @NonNull TextInputLayout editCompanySiteWorkSettingsContainer,
      @NonNull TextInputEditText editCompanySiteWorkSettingsField,
      @NonNull TextInputEditText editPersonalPageWorkSettingsField,
      @NonNull TextInputLayout editPersonalPageWorkSpecialtyContainer,
      @NonNull TextInputLayout editWorkSettingsContainer,
      @NonNull TextInputEditText editWorkSettingsField, @NonNull NestedScrollView itemWorkContainer,
      @NonNull LinearLayout itemWorkSubContainer,
      @NonNull ConstraintLayout parentSettingsWorkContainer,
      @NonNull ProgressBar progressWorkHorizontal, @NonNull TextView saveWorkSettingsText,
      @NonNull TextView titleWorkSettingsText,
      @NonNull LinearLayout toolbarWorkSettingsContainer) {
    this.rootView = rootView;
    this.backWorkSettingsImage = backWorkSettingsImage;
    this.editCompanySiteWorkSettingsContainer = editCompanySiteWorkSettingsContainer;
    this.editCompanySiteWorkSettingsField = editCompanySiteWorkSettingsField;
    this.editPersonalPageWorkSettingsField = editPersonalPageWorkSettingsField;
    this.editPersonalPageWorkSpecialtyContainer = editPersonalPageWorkSpecialtyContainer;
    this.editWorkSettingsContainer = editWorkSettingsContainer;
    this.editWorkSettingsField = editWorkSettingsField;
    this.itemWorkContainer = itemWorkContainer;
    this.itemWorkSubContainer = itemWorkSubContainer;
    this.parentSettingsWorkContainer = parentSettingsWorkContainer;
    this.progressWorkHorizontal = progressWorkHorizontal;
    this.saveWorkSettingsText = saveWorkSettingsText;
    this.titleWorkSettingsText = titleWorkSettingsText;
    this.toolbarWorkSettingsContainer = toolbarWorkSettingsContainer;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Passes no parent, so the root gets no layout parameters from a parent and is not attached. The
   * caller must add getRoot() to a view hierarchy itself.
   */
  @NonNull
  public static FragmentWorkSettingsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentWorkSettingsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is always told not to attach, and parent only supplies layout parameters for
    // the root. If the inflater attached, it would return parent instead of the layout root, and
    // bind would look for the views in the wrong tree.
    View root = inflater.inflate(R.layout.fragment_work_settings, parent, false);
    if (attachToParent) {
      // With attachToParent true, parent must be non-null, otherwise this call throws
      // NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentWorkSettingsBinding bind(@NonNull View rootView) {
    // id always holds the ID being looked up, so after a break it names the first view that was
    // not found. Views after that one are never searched.
    int id;
    // Any failed lookup breaks out of this labeled block to the error path below it. Full success
    // returns from inside the block, so the two lines after it run only on failure.
    missingId: {
      id = R.id.back_work_settings_image;
      ImageView backWorkSettingsImage = ViewBindings.findChildViewById(rootView, id);
      if (backWorkSettingsImage == null) {
        break missingId;
      }

      id = R.id.edit_company_site_work_settings_container;
      TextInputLayout editCompanySiteWorkSettingsContainer = ViewBindings.findChildViewById(rootView, id);
      if (editCompanySiteWorkSettingsContainer == null) {
        break missingId;
      }

      id = R.id.edit_company_site_work_settings_field;
      TextInputEditText editCompanySiteWorkSettingsField = ViewBindings.findChildViewById(rootView, id);
      if (editCompanySiteWorkSettingsField == null) {
        break missingId;
      }

      id = R.id.edit_personal_page_work_settings_field;
      TextInputEditText editPersonalPageWorkSettingsField = ViewBindings.findChildViewById(rootView, id);
      if (editPersonalPageWorkSettingsField == null) {
        break missingId;
      }

      id = R.id.edit_personal_page_work_specialty_container;
      TextInputLayout editPersonalPageWorkSpecialtyContainer = ViewBindings.findChildViewById(rootView, id);
      if (editPersonalPageWorkSpecialtyContainer == null) {
        break missingId;
      }

      id = R.id.edit_work_settings_container;
      TextInputLayout editWorkSettingsContainer = ViewBindings.findChildViewById(rootView, id);
      if (editWorkSettingsContainer == null) {
        break missingId;
      }

      id = R.id.edit_work_settings_field;
      TextInputEditText editWorkSettingsField = ViewBindings.findChildViewById(rootView, id);
      if (editWorkSettingsField == null) {
        break missingId;
      }

      id = R.id.item_work_container;
      NestedScrollView itemWorkContainer = ViewBindings.findChildViewById(rootView, id);
      if (itemWorkContainer == null) {
        break missingId;
      }

      id = R.id.item_work_sub_container;
      LinearLayout itemWorkSubContainer = ViewBindings.findChildViewById(rootView, id);
      if (itemWorkSubContainer == null) {
        break missingId;
      }

      // The root is cast, not looked up by ID. id still holds item_work_sub_container here, which
      // does no harm because this step cannot break.
      ConstraintLayout parentSettingsWorkContainer = (ConstraintLayout) rootView;

      id = R.id.progress_work_horizontal;
      ProgressBar progressWorkHorizontal = ViewBindings.findChildViewById(rootView, id);
      if (progressWorkHorizontal == null) {
        break missingId;
      }

      id = R.id.save_work_settings_text;
      TextView saveWorkSettingsText = ViewBindings.findChildViewById(rootView, id);
      if (saveWorkSettingsText == null) {
        break missingId;
      }

      id = R.id.title_work_settings_text;
      TextView titleWorkSettingsText = ViewBindings.findChildViewById(rootView, id);
      if (titleWorkSettingsText == null) {
        break missingId;
      }

      id = R.id.toolbar_work_settings_container;
      LinearLayout toolbarWorkSettingsContainer = ViewBindings.findChildViewById(rootView, id);
      if (toolbarWorkSettingsContainer == null) {
        break missingId;
      }

      return new FragmentWorkSettingsBinding((ConstraintLayout) rootView, backWorkSettingsImage,
          editCompanySiteWorkSettingsContainer, editCompanySiteWorkSettingsField,
          editPersonalPageWorkSettingsField, editPersonalPageWorkSpecialtyContainer,
          editWorkSettingsContainer, editWorkSettingsField, itemWorkContainer, itemWorkSubContainer,
          parentSettingsWorkContainer, progressWorkHorizontal, saveWorkSettingsText,
          titleWorkSettingsText, toolbarWorkSettingsContainer);
    }
    // Reached only through a break. getResourceName turns the numeric id into its full
    // package:id/entry name for the message. The local String may share the name missingId with
    // the label, because Java keeps labels and variables in separate namespaces.
    String missingId = rootView.getResources().getResourceName(id);
    // Unchecked, so a layout that lacks one of the IDs fails at bind time, not at compile time.
    // For example, if save_work_settings_text is absent, the message ends with that entry name and
    // the last two lookups are skipped.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

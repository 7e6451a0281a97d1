/*
 * Gives callers typed references to the widgets of the fragment_sign_up_input_name layout. inflate
 * builds R.layout.fragment_sign_up_input_name, attaches it to a parent when asked and hands the
 * root to bind, which can also be called directly on a tree from that layout. bind resolves ten
 * children by id and uses the root itself as the scroll container, and the private constructor
 * runs only when all ten are found. A missing child leads to a NullPointerException that names its
 * id, and the root must be a NestedScrollView.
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
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.tordero.android.R;

/**
 * Only bind creates instances, through the private constructor; getRoot fulfils ViewBinding.
 */
public final class FragmentSignUpInputNameBinding implements ViewBinding {
  /**
   * The same object as scrollSignUpInputNameContainer, exposed through getRoot.
   */
  @NonNull
  private final NestedScrollView rootView;

  @NonNull
  public final ImageView backSignUpInputNameImage;

  @NonNull
  public final ImageView formSignUpInputNameImage;

  @NonNull
  public final TextView labelSignUpInputNameText;

  @NonNull
  public final TextInputLayout lastNameSignUpInputNameContainer;

  @NonNull
  public final TextInputEditText lastNameSignUpInputNameField;

  @NonNull
  public final TextInputLayout nameSignUpInputNameContainer;

  @NonNull
  public final TextInputEditText nameSignUpInputNameField;

  @NonNull
  public final MaterialButton nextSignUpInputNameButton;

  /**
   * bind sets this to the root view itself, so it never differs from getRoot().
   */
  @NonNull
  public final NestedScrollView scrollSignUpInputNameContainer;

  @NonNull
  public final LinearLayout signUpInputNameContainer;

  @NonNull
  public final TextView stepOneSignUpInputNameText;

  /**
   * Copies the views resolved by bind without checks; bind guarantees none of them is null.
   */
  private FragmentSignUpInputNameBinding(@NonNull NestedScrollView rootView,
      @NonNull ImageView backSignUpInputNameImage, @NonNull ImageView formSignUpInputNameImage,
      @NonNull TextView labelSignUpInputNameText,
      @NonNull TextInputLayout lastNameSignUpInputNameContainer,
      @NonNull TextInputEditText lastNameSignUpInputNameField,
      @NonNull TextInputLayout nameSignUpInputNameContainer,
      @NonNull TextInputEditText nameSignUpInputNameField,
      @NonNull MaterialButton nextSignUpInputNameButton,
      @NonNull NestedScrollView scrollSignUpInputNameContainer,
      @NonNull LinearLayout signUpInputNameContainer,
      @NonNull TextView stepOneSignUpInputNameText) {
    this.rootView = rootView;
    this.backSignUpInputNameImage = backSignUpInputNameImage;
    this.formSignUpInputNameImage = formSignUpInputNameImage;
    this.labelSignUpInputNameText = labelSignUpInputNameText;
    this.lastNameSignUpInputNameContainer = lastNameSignUpInputNameContainer;
    this.lastNameSignUpInputNameField = lastNameSignUpInputNameField;
    this.nameSignUpInputNameContainer = nameSignUpInputNameContainer;
    this.nameSignUpInputNameField = nameSignUpInputNameField;
    this.nextSignUpInputNameButton = nextSignUpInputNameButton;
    this.scrollSignUpInputNameContainer = scrollSignUpInputNameContainer;
    this.signUpInputNameContainer = signUpInputNameContainer;
    this.stepOneSignUpInputNameText = stepOneSignUpInputNameText;
  }

  @Override
  @NonNull
  public NestedScrollView getRoot() {
    return rootView;
  }

  /**
   * Inflates unattached and with no parent for layout params; the caller must add getRoot() to a
   * hierarchy.
   */
  @NonNull
  public static FragmentSignUpInputNameBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentSignUpInputNameBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the root, not the parent, comes back; the parent only shapes the
    // root's layout params.
    View root = inflater.inflate(R.layout.fragment_sign_up_input_name, parent, false);
    // A true attachToParent requires a non-null parent, since addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Succeeds only if all ten children are below rootView and rootView is a NestedScrollView.
   */
  @NonNull
  public static FragmentSignUpInputNameBinding bind(@NonNull View rootView) {
    // The first lookup that fails leaves the block with its id for the error message.
    int id;
    // Lookups follow id order, so last_name_sign_up_input_name_field is checked before
    // name_sign_up_input_name_field; with both missing, the error names the last-name field.
    missingId: {
      id = R.id.back_sign_up_input_name_image;
      // findChildViewById returns null when no view below rootView has the id, and its generic
      // result is cast to the declared type.
      ImageView backSignUpInputNameImage = ViewBindings.findChildViewById(rootView, id);
      if (backSignUpInputNameImage == null) {
        break missingId;
      }

      id = R.id.form_sign_up_input_name_image;
      ImageView formSignUpInputNameImage = ViewBindings.findChildViewById(rootView, id);
      if (formSignUpInputNameImage == null) {
        break missingId;
      }

      id = R.id.label_sign_up_input_name_text;
      TextView labelSignUpInputNameText = ViewBindings.findChildViewById(rootView, id);
      if (labelSignUpInputNameText == null) {
        break missingId;
      }

      id = R.id.last_name_sign_up_input_name_container;
      TextInputLayout lastNameSignUpInputNameContainer = ViewBindings.findChildViewById(rootView, id);
      if (lastNameSignUpInputNameContainer == null) {
        break missingId;
      }

      id = R.id.last_name_sign_up_input_name_field;
      TextInputEditText lastNameSignUpInputNameField = ViewBindings.findChildViewById(rootView, id);
      if (lastNameSignUpInputNameField == null) {
        break missingId;
      }

      id = R.id.name_sign_up_input_name_container;
      TextInputLayout nameSignUpInputNameContainer = ViewBindings.findChildViewById(rootView, id);
      if (nameSignUpInputNameContainer == null) {
        break missingId;
      }

      id = R.id.name_sign_up_input_name_field;
      TextInputEditText nameSignUpInputNameField = ViewBindings.findChildViewById(rootView, id);
      if (nameSignUpInputNameField == null) {
        break missingId;
      }

      id = R.id.next_sign_up_input_name_button;
      MaterialButton nextSignUpInputNameButton = ViewBindings.findChildViewById(rootView, id);
      if (nextSignUpInputNameButton == null) {
        break missingId;
      }

      // The root itself fills this field, with no lookup; a root that is not a NestedScrollView
      // throws ClassCastException here.
      NestedScrollView scrollSignUpInputNameContainer = (NestedScrollView) rootView;

      id = R.id.sign_up_input_name_container;
      LinearLayout signUpInputNameContainer = ViewBindings.findChildViewById(rootView, id);
      if (signUpInputNameContainer == null) {
        break missingId;
      }

      id = R.id.step_one_sign_up_input_name_text;
      TextView stepOneSignUpInputNameText = ViewBindings.findChildViewById(rootView, id);
      if (stepOneSignUpInputNameText == null) {
        break missingId;
      }

      // Reached only once every lookup has returned a view; the root fills both rootView and the
      // scroll container argument.
      return new FragmentSignUpInputNameBinding((NestedScrollView) rootView,
          backSignUpInputNameImage, formSignUpInputNameImage, labelSignUpInputNameText,
          lastNameSignUpInputNameContainer, lastNameSignUpInputNameField,
          nameSignUpInputNameContainer, nameSignUpInputNameField, nextSignUpInputNameButton,
          scrollSignUpInputNameContainer, signUpInputNameContainer, stepOneSignUpInputNameText);
    }
    // id holds the first missing view's id; getResourceName gives its package:type/entry form for
    // the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

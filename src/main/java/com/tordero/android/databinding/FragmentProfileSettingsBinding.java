/*
 * Binds the profile settings layout, whose root is a ConstraintLayout, to typed fields for its
 * toolbar, scrolling content, three included settings rows and delete-account button. The inflate
 * methods build the tree from R.layout.fragment_profile_settings and pass its root to bind. bind
 * searches for each required ID in a fixed order, wraps each included row in a
 * UiItemSettingsBinding, and calls the private constructor only when every lookup has succeeded.
 * The first missing ID stops the search and is reported in a NullPointerException that carries
 * that ID's resource name.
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
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.tordero.android.R;

public final class FragmentProfileSettingsBinding implements ViewBinding {
  /**
   * The ConstraintLayout passed to bind. It is also stored as profileSettingsContainer, and
   * getRoot returns it.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView backProfileSettingsImage;

  @NonNull
  public final MaterialButton deleteAccountProfileSettingsButton;

  /**
   * Like the personal information and work fields, this holds the included row's binding, not its
   * view, so callers reach the row's inner views through it.
   */
  @NonNull
  public final UiItemSettingsBinding educationProfileSettingsInclude;

  @NonNull
  public final UiItemSettingsBinding personalInformationProfileSettingsInclude;

  @NonNull
  public final LinearLayout profileSettingsCategoriesContainer;

  /**
   * Same object as the root, taken from a cast in bind, not from a search by ID.
   */
  @NonNull
  public final ConstraintLayout profileSettingsContainer;

  @NonNull
  public final NestedScrollView profileSettingsScroll;

  @NonNull
  public final TextView profileSettingsText;

  @NonNull
  public final TextView titleProfileSettingsText;

  @NonNull
  public final LinearLayout toolbarProfileSettingsContainer;

  @NonNull
  public final UiItemSettingsBinding workProfileSettingsInclude;

  /**
   * Private and positional, so only bind creates instances. Swapping two arguments of the same
   * type, such as the two TextViews, would compile and bind the wrong views.
   */
  private FragmentProfileSettingsBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView backProfileSettingsImage,
      @NonNull MaterialButton deleteAccountProfileSettingsButton,
      @NonNull UiItemSettingsBinding educationProfileSettingsInclude,
      @NonNull UiItemSettingsBinding personalInformationProfileSettingsInclude,
      @NonNull LinearLayout profileSettingsCategoriesContainer,
      @NonNull ConstraintLayout profileSettingsContainer,
      @NonNull NestedScrollView profileSettingsScroll, @NonNull TextView profileSettingsText,
      @NonNull TextView titleProfileSettingsText,
      @NonNull LinearLayout toolbarProfileSettingsContainer,
      @NonNull UiItemSettingsBinding workProfileSettingsInclude) {
    this.rootView = rootView;
    this.backProfileSettingsImage = backProfileSettingsImage;
    this.deleteAccountProfileSettingsButton = deleteAccountProfileSettingsButton;
    this.educationProfileSettingsInclude = educationProfileSettingsInclude;
    this.personalInformationProfileSettingsInclude = personalInformationProfileSettingsInclude;
    this.profileSettingsCategoriesContainer = profileSettingsCategoriesContainer;
    this.profileSettingsContainer = profileSettingsContainer;
    this.profileSettingsScroll = profileSettingsScroll;
    this.profileSettingsText = profileSettingsText;
    this.titleProfileSettingsText = titleProfileSettingsText;
    this.toolbarProfileSettingsContainer = toolbarProfileSettingsContainer;
    this.workProfileSettingsInclude = workProfileSettingsInclude;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentProfileSettingsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentProfileSettingsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Never lets LayoutInflater attach the view, and adds it by hand when asked, so bind always
    // receives this layout's own root. attachToParent set to true with a null parent throws at
    // addView.
    View root = inflater.inflate(R.layout.fragment_profile_settings, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentProfileSettingsBinding bind(@NonNull View rootView) {
    int id;
    // Each failed lookup breaks out of this block with id holding the ID that was searched for.
    // The block ends in a return, so reaching the code after it always means a view was missing.
    missingId: {
      id = R.id.back_profile_settings_image;
      ImageView backProfileSettingsImage = ViewBindings.findChildViewById(rootView, id);
      if (backProfileSettingsImage == null) {
        break missingId;
      }

      id = R.id.delete_account_profile_settings_button;
      MaterialButton deleteAccountProfileSettingsButton = ViewBindings.findChildViewById(rootView, id);
      if (deleteAccountProfileSettingsButton == null) {
        break missingId;
      }

      id = R.id.education_profile_settings_include;
      // The included row is first found as a plain View and checked for null. Only then is it
      // handed to UiItemSettingsBinding.bind, whose result is what the field stores.
      View educationProfileSettingsInclude = ViewBindings.findChildViewById(rootView, id);
      if (educationProfileSettingsInclude == null) {
        break missingId;
      }
      UiItemSettingsBinding binding_educationProfileSettingsInclude = UiItemSettingsBinding.bind(educationProfileSettingsInclude);

      id = R.id.personal_information_profile_settings_include;
      View personalInformationProfileSettingsInclude = ViewBindings.findChildViewById(rootView, id);
      if (personalInformationProfileSettingsInclude == null) {
        break missingId;
      }
      UiItemSettingsBinding binding_personalInformationProfileSettingsInclude = UiItemSettingsBinding.bind(personalInformationProfileSettingsInclude);

      id = R.id.profile_settings_categories_container;
      LinearLayout profileSettingsCategoriesContainer = ViewBindings.findChildViewById(rootView, id);
      if (profileSettingsCategoriesContainer == null) {
        break missingId;
      }

      // The container is the root itself, so id is left unchanged here. A root that is not a
      // ConstraintLayout fails this cast with a ClassCastException.
      ConstraintLayout profileSettingsContainer = (ConstraintLayout) rootView;

      id = R.id.profile_settings_scroll;
      NestedScrollView profileSettingsScroll = ViewBindings.findChildViewById(rootView, id);
      if (profileSettingsScroll == null) {
        break missingId;
      }

      id = R.id.profile_settings_text;
      TextView profileSettingsText = ViewBindings.findChildViewById(rootView, id);
      if (profileSettingsText == null) {
        break missingId;
      }

      id = R.id.title_profile_settings_text;
      TextView titleProfileSettingsText = ViewBindings.findChildViewById(rootView, id);
      if (titleProfileSettingsText == null) {
        break missingId;
      }

      id = R.id.toolbar_profile_settings_container;
      LinearLayout toolbarProfileSettingsContainer = ViewBindings.findChildViewById(rootView, id);
      if (toolbarProfileSettingsContainer == null) {
        break missingId;
      }

      id = R.id.work_profile_settings_include;
      View workProfileSettingsInclude = ViewBindings.findChildViewById(rootView, id);
      if (workProfileSettingsInclude == null) {
        break missingId;
      }
      UiItemSettingsBinding binding_workProfileSettingsInclude = UiItemSettingsBinding.bind(workProfileSettingsInclude);

      return new FragmentProfileSettingsBinding((ConstraintLayout) rootView,
          backProfileSettingsImage, deleteAccountProfileSettingsButton,
          binding_educationProfileSettingsInclude, binding_personalInformationProfileSettingsInclude,
          profileSettingsCategoriesContainer, profileSettingsContainer, profileSettingsScroll,
          profileSettingsText, titleProfileSettingsText, toolbarProfileSettingsContainer,
          binding_workProfileSettingsInclude);
    }
    // For example, if work_profile_settings_include is missing, every earlier lookup has passed
    // and id holds R.id.work_profile_settings_include. The message then ends with that name in
    // package:id/entry form.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

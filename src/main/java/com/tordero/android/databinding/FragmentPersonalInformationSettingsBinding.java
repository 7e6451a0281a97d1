/*
 * Binds the personal information settings layout to typed, final view fields, so callers reach its
 * text inputs, labels, toolbar, scroll area and nested settings item without doing their own ID
 * lookups. Both inflate overloads create the layout and pass its root to bind. bind can also be
 * called directly on a root inflated elsewhere. bind resolves every child before it constructs the
 * object, so a returned instance holds no null view, and it throws as soon as one child is absent.
 * getRoot hands back the root LinearLayout, which is the same object also stored as
 * personalInfoSettingsContainer.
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

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.tordero.android.R;

/**
 * Every field is final and assigned once in the private constructor, so instances can only come
 * from bind, directly or through inflate, and the view references never change after binding.
 */
public final class FragmentPersonalInformationSettingsBinding implements ViewBinding {
  /**
   * Kept private and reached only through getRoot; bind passes this same root view here and to
   * personalInfoSettingsContainer.
   */
  @NonNull
  private final LinearLayout rootView;

  /**
   * Each TextInputEditText field is paired with a TextInputLayout container field that bind
   * resolves separately by its own ID, and both must exist for bind to succeed.
   */
  @NonNull
  public final TextInputEditText aboutPersonalInfoSettingsField;

  @NonNull
  public final TextInputLayout aboutPersonalInfoSettingsFieldContainer;

  @NonNull
  public final TextView aboutPersonalInfoSettingsText;

  @NonNull
  public final ImageView backPersonalInfoSettingsImage;

  @NonNull
  public final TextInputEditText birthdayPersonalInfoSettingsField;

  @NonNull
  public final TextInputLayout birthdayPersonalInfoSettingsFieldContainer;

  @NonNull
  public final TextView birthdayPersonalInfoSettingsText;

  @NonNull
  public final TextInputEditText firstNamePersonalInfoSettingsField;

  @NonNull
  public final TextInputLayout firstNamePersonalInfoSettingsFieldContainer;

  @NonNull
  public final TextInputEditText lastNamePersonalInfoSettingsField;

  @NonNull
  public final TextInputLayout lastNamePersonalInfoSettingsFieldContainer;

  @NonNull
  public final TextView lastNamePersonalInfoSettingsText;

  @NonNull
  public final TextView maritalStatusPersonalInfoSettingsText;

  @NonNull
  public final TextView namePersonalInfoSettingsText;

  @NonNull
  public final LinearLayout personalInfoSettingsContainer;

  @NonNull
  public final NestedScrollView personalInfoSettingsScroll;

  @NonNull
  public final LinearLayout personalInfoSettingsScrollContainer;

  /**
   * Holds the nested binding built from the included settings item rather than the item's View, so
   * its inner views are reached through this object.
   */
  @NonNull
  public final UiItemSettingsBinding relationshipPersonalInfoSettingsField;

  @NonNull
  public final TextView savePersonalInfoSettingsText;

  @NonNull
  public final TextView titlePersonalInfoSettingsText;

  @NonNull
  public final LinearLayout toolbarPersonalInfoSettingsContainer;

  /**
   * Arguments are assigned in declaration order; many share a type, such as the four
   * TextInputEditText and seven TextView parameters, so swapping two of them in the call from bind
   * would still compile yet wire the wrong views.
   */
  private FragmentPersonalInformationSettingsBinding(@NonNull LinearLayout rootView,
      @NonNull TextInputEditText aboutPersonalInfoSettingsField,
      @NonNull TextInputLayout aboutPersonalInfoSettingsFieldContainer,
      @NonNull TextView aboutPersonalInfoSettingsText,
      @NonNull ImageView backPersonalInfoSettingsImage,
      @NonNull TextInputEditText birthdayPersonalInfoSettingsField,
      @NonNull TextInputLayout birthdayPersonalInfoSettingsFieldContainer,
      @NonNull TextView birthdayPersonalInfoSettingsText,
      @NonNull TextInputEditText firstNamePersonalInfoSettingsField,
      @NonNull TextInputLayout firstNamePersonalInfoSettingsFieldContainer,
      @NonNull TextInputEditText lastNamePersonalInfoSettingsField,
      @NonNull TextInputLayout lastNamePersonalInfoSettingsFieldContainer,
      @NonNull TextView lastNamePersonalInfoSettingsText,
      @NonNull TextView maritalStatusPersonalInfoSettingsText,
      @NonNull TextView namePersonalInfoSettingsText,
      @NonNull LinearLayout personalInfoSettingsContainer,
      @NonNull NestedScrollView personalInfoSettingsScroll,
      @NonNull LinearLayout personalInfoSettingsScrollContainer,
      @NonNull UiItemSettingsBinding relationshipPersonalInfoSettingsField,
      @NonNull TextView savePersonalInfoSettingsText,
      @NonNull TextView titlePersonalInfoSettingsText,
      @NonNull LinearLayout toolbarPersonalInfoSettingsContainer) {
    this.rootView = rootView;
    this.aboutPersonalInfoSettingsField = aboutPersonalInfoSettingsField;
    this.aboutPersonalInfoSettingsFieldContainer = aboutPersonalInfoSettingsFieldContainer;
    this.aboutPersonalInfoSettingsText = aboutPersonalInfoSettingsText;
    this.backPersonalInfoSettingsImage = backPersonalInfoSettingsImage;
    this.birthdayPersonalInfoSettingsField = birthdayPersonalInfoSettingsField;
    this.birthdayPersonalInfoSettingsFieldContainer = birthdayPersonalInfoSettingsFieldContainer;
    this.birthdayPersonalInfoSettingsText = birthdayPersonalInfoSettingsText;
    this.firstNamePersonalInfoSettingsField = firstNamePersonalInfoSettingsField;
    this.firstNamePersonalInfoSettingsFieldContainer = firstNamePersonalInfoSettingsFieldContainer;
    this.lastNamePersonalInfoSettingsField = lastNamePersonalInfoSettingsField;
    this.lastNamePersonalInfoSettingsFieldContainer = lastNamePersonalInfoSettingsFieldContainer;
    this.lastNamePersonalInfoSettingsText = lastNamePersonalInfoSettingsText;
    this.maritalStatusPersonalInfoSettingsText = maritalStatusPersonalInfoSettingsText;
    this.namePersonalInfoSettingsText = namePersonalInfoSettingsText;
    this.personalInfoSettingsContainer = personalInfoSettingsContainer;
    this.personalInfoSettingsScroll = personalInfoSettingsScroll;
    this.personalInfoSettingsScrollContainer = personalInfoSettingsScrollContainer;
    this.relationshipPersonalInfoSettingsField = relationshipPersonalInfoSettingsField;
    this.savePersonalInfoSettingsText = savePersonalInfoSettingsText;
    this.titlePersonalInfoSettingsText = titlePersonalInfoSettingsText;
    this.toolbarPersonalInfoSettingsContainer = toolbarPersonalInfoSettingsContainer;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    // Satisfies ViewBinding with the LinearLayout type, so callers get the concrete root without a
    // cast.
    return rootView;
  }

  @NonNull
  public static FragmentPersonalInformationSettingsBinding inflate(
      @NonNull LayoutInflater inflater) {
    // Shortcut that passes no parent and no attach, so the caller is responsible for placing the
    // returned root into a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentPersonalInformationSettingsBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // false is passed here even when attaching, so the inflater returns the new root instead of
    // parent while still using parent, if given, to build the root's layout parameters; the attach
    // is done by hand below so that bind always receives the layout root.
    View root = inflater.inflate(R.layout.fragment_personal_information_settings, parent, false);
    // Precondition: parent must be non-null when attachToParent is true, since addView is called
    // on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentPersonalInformationSettingsBinding bind(@NonNull View rootView) {
    // Every required child is looked up in order; the first missing one is reported by its ID.
    int id;
    // A break from this labeled block skips the return and falls through to the error code after
    // it, where id still holds the ID of the lookup that failed.
    missingId: {
      // id is set before every required lookup, so it always names the view being sought; if this
      // first view is absent, the error reports about_personal_info_settings_field and no later
      // lookup runs.
      id = R.id.about_personal_info_settings_field;
      TextInputEditText aboutPersonalInfoSettingsField = ViewBindings.findChildViewById(rootView, id);
      if (aboutPersonalInfoSettingsField == null) {
        break missingId;
      }

      id = R.id.about_personal_info_settings_field_container;
      TextInputLayout aboutPersonalInfoSettingsFieldContainer = ViewBindings.findChildViewById(rootView, id);
      if (aboutPersonalInfoSettingsFieldContainer == null) {
        break missingId;
      }

      id = R.id.about_personal_info_settings_text;
      TextView aboutPersonalInfoSettingsText = ViewBindings.findChildViewById(rootView, id);
      if (aboutPersonalInfoSettingsText == null) {
        break missingId;
      }

      // Lookups run in field order, not screen order, so when several views are missing the
      // reported ID is the first absent one in this sequence.
      id = R.id.back_personal_info_settings_image;
      ImageView backPersonalInfoSettingsImage = ViewBindings.findChildViewById(rootView, id);
      if (backPersonalInfoSettingsImage == null) {
        break missingId;
      }

      id = R.id.birthday_personal_info_settings_field;
      TextInputEditText birthdayPersonalInfoSettingsField = ViewBindings.findChildViewById(rootView, id);
      if (birthdayPersonalInfoSettingsField == null) {
        break missingId;
      }

      id = R.id.birthday_personal_info_settings_field_container;
      TextInputLayout birthdayPersonalInfoSettingsFieldContainer = ViewBindings.findChildViewById(rootView, id);
      if (birthdayPersonalInfoSettingsFieldContainer == null) {
        break missingId;
      }

      id = R.id.birthday_personal_info_settings_text;
      TextView birthdayPersonalInfoSettingsText = ViewBindings.findChildViewById(rootView, id);
      if (birthdayPersonalInfoSettingsText == null) {
        break missingId;
      }

      id = R.id.first_name_personal_info_settings_field;
      TextInputEditText firstNamePersonalInfoSettingsField = ViewBindings.findChildViewById(rootView, id);
      if (firstNamePersonalInfoSettingsField == null) {
        break missingId;
      }

      id = R.id.first_name_personal_info_settings_field_container;
      TextInputLayout firstNamePersonalInfoSettingsFieldContainer = ViewBindings.findChildViewById(rootView, id);
      if (firstNamePersonalInfoSettingsFieldContainer == null) {
        break missingId;
      }

      id = R.id.last_name_personal_info_settings_field;
      TextInputEditText lastNamePersonalInfoSettingsField = ViewBindings.findChildViewById(rootView, id);
      if (lastNamePersonalInfoSettingsField == null) {
        break missingId;
      }

      id = R.id.last_name_personal_info_settings_field_container;
      TextInputLayout lastNamePersonalInfoSettingsFieldContainer = ViewBindings.findChildViewById(rootView, id);
      if (lastNamePersonalInfoSettingsFieldContainer == null) {
        break missingId;
      }

      id = R.id.last_name_personal_info_settings_text;
      TextView lastNamePersonalInfoSettingsText = ViewBindings.findChildViewById(rootView, id);
      if (lastNamePersonalInfoSettingsText == null) {
        break missingId;
      }

      id = R.id.marital_status_personal_info_settings_text;
      TextView maritalStatusPersonalInfoSettingsText = ViewBindings.findChildViewById(rootView, id);
      if (maritalStatusPersonalInfoSettingsText == null) {
        break missingId;
      }

      id = R.id.name_personal_info_settings_text;
      TextView namePersonalInfoSettingsText = ViewBindings.findChildViewById(rootView, id);
      if (namePersonalInfoSettingsText == null) {
        break missingId;
      }

      // The container is the root itself, so it needs no lookup or null check; the cast throws
      // ClassCastException if the layout's root is not a LinearLayout.
      LinearLayout personalInfoSettingsContainer = (LinearLayout) rootView;

      id = R.id.personal_info_settings_scroll;
      NestedScrollView personalInfoSettingsScroll = ViewBindings.findChildViewById(rootView, id);
      if (personalInfoSettingsScroll == null) {
        break missingId;
      }

      id = R.id.personal_info_settings_scroll_container;
      LinearLayout personalInfoSettingsScrollContainer = ViewBindings.findChildViewById(rootView, id);
      if (personalInfoSettingsScrollContainer == null) {
        break missingId;
      }

      id = R.id.relationship_personal_info_settings_field;
      // The included item is found as a plain View because its own binding, not the view, is what
      // gets stored.
      View relationshipPersonalInfoSettingsField = ViewBindings.findChildViewById(rootView, id);
      if (relationshipPersonalInfoSettingsField == null) {
        break missingId;
      }
      // Runs only after the null check, so the nested bind always receives an existing view;
      // anything it throws is not caught here and leaves this method.
      UiItemSettingsBinding binding_relationshipPersonalInfoSettingsField = UiItemSettingsBinding.bind(relationshipPersonalInfoSettingsField);

      id = R.id.save_personal_info_settings_text;
      TextView savePersonalInfoSettingsText = ViewBindings.findChildViewById(rootView, id);
      if (savePersonalInfoSettingsText == null) {
        break missingId;
      }

      id = R.id.title_personal_info_settings_text;
      TextView titlePersonalInfoSettingsText = ViewBindings.findChildViewById(rootView, id);
      if (titlePersonalInfoSettingsText == null) {
        break missingId;
      }

      id = R.id.toolbar_personal_info_settings_container;
      LinearLayout toolbarPersonalInfoSettingsContainer = ViewBindings.findChildViewById(rootView, id);
      if (toolbarPersonalInfoSettingsContainer == null) {
        break missingId;
      }

      // Reached only when every lookup succeeded; rootView goes in twice, as the private root and
      // as personalInfoSettingsContainer.
      return new FragmentPersonalInformationSettingsBinding((LinearLayout) rootView,
          aboutPersonalInfoSettingsField, aboutPersonalInfoSettingsFieldContainer,
          aboutPersonalInfoSettingsText, backPersonalInfoSettingsImage,
          birthdayPersonalInfoSettingsField, birthdayPersonalInfoSettingsFieldContainer,
          birthdayPersonalInfoSettingsText, firstNamePersonalInfoSettingsField,
          firstNamePersonalInfoSettingsFieldContainer, lastNamePersonalInfoSettingsField,
          lastNamePersonalInfoSettingsFieldContainer, lastNamePersonalInfoSettingsText,
          maritalStatusPersonalInfoSettingsText, namePersonalInfoSettingsText,
          personalInfoSettingsContainer, personalInfoSettingsScroll,
          personalInfoSettingsScrollContainer, binding_relationshipPersonalInfoSettingsField,
          savePersonalInfoSettingsText, titlePersonalInfoSettingsText,
          toolbarPersonalInfoSettingsContainer);
    }
    // Turns the numeric ID into its full resource name, for example
    // package:id/birthday_personal_info_settings_field when the birthday field is the first
    // missing view, so the message is readable.
    String missingId = rootView.getResources().getResourceName(id);
    // Because inflate calls bind, a layout missing any required view fails here at inflation time
    // rather than later when a field is first used.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Binds the password-editing screen's layout to typed view references. These include three
 * password inputs, each bound as a TextInputLayout wrapper plus its TextInputEditText, and a card
 * holding a SwitchMaterial and three TextViews. inflate builds the tree from
 * R.layout.fragment_edit_password and passes its root to bind. bind resolves every required view
 * by id, stops at the first one absent, and hands the results to the private constructor. The root
 * is held both as rootView and as scrollEditPasswordContainer.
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

import com.google.android.material.card.MaterialCardView;
import com.google.android.material.switchmaterial.SwitchMaterial;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.tordero.android.R;

/**
 * Each instance refers to exactly one inflated tree. Binding again creates a separate instance
 * with separate views.
 */
public final class FragmentEditPasswordBinding implements ViewBinding {
  /**
   * Private and exposed through getRoot with its concrete LinearLayout type.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView backEditPasswordImage;

  @NonNull
  public final NestedScrollView editPasswordNestedScroll;

  /**
   * Distinct from scrollEditPasswordContainer, which is the root. This one is found by its own id
   * beneath the root.
   */
  @NonNull
  public final LinearLayout editPasswordScrollContainer;

  /**
   * The TextInputLayout wrapper holds decoration such as hint and error, while the paired
   * TextInputEditText holds the text. Both are bound, so either can be addressed directly.
   */
  @NonNull
  public final TextInputLayout newPasswordAgainEditPasswordContainer;

  @NonNull
  public final TextInputEditText newPasswordAgainEditPasswordField;

  @NonNull
  public final TextInputLayout newPasswordEditPasswordContainer;

  @NonNull
  public final TextInputEditText newPasswordEditPasswordField;

  @NonNull
  public final TextInputLayout passwordEditPasswordContainer;

  @NonNull
  public final TextInputEditText passwordEditPasswordField;

  @NonNull
  public final ProgressBar progressEditPasswordHorizontal;

  @NonNull
  public final TextView saveGeneralSettingsText;

  /**
   * Same object as rootView; bind fills it by casting the root rather than searching.
   */
  @NonNull
  public final LinearLayout scrollEditPasswordContainer;

  @NonNull
  public final TextView titleEditPasswordText;

  @NonNull
  public final LinearLayout toolbarEditPasswordContainer;

  /**
   * The card, its inner ConstraintLayout and the switch are each found from the root
   * independently, so none is reached through another.
   */
  @NonNull
  public final MaterialCardView twoAuthAgainEditPasswordContainer;

  @NonNull
  public final ConstraintLayout twoAuthAgainEditPasswordInnerContainer;

  @NonNull
  public final SwitchMaterial twoAuthAgainEditPasswordSwitch;

  @NonNull
  public final TextView twoAuthDescription1AgainEditPasswordText;

  @NonNull
  public final TextView twoAuthDescription2AgainEditPasswordText;

  @NonNull
  public final TextView twoAuthTitleAgainEditPasswordText;

  /**
   * Private, so bind is the only entry point. It stores references that bind has already checked
   * for null.
   */
  private FragmentEditPasswordBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView backEditPasswordImage,
      @NonNull NestedScrollView editPasswordNestedScroll,
      @NonNull LinearLayout editPasswordScrollContainer,
      @NonNull TextInputLayout newPasswordAgainEditPasswordContainer,
      @NonNull TextInputEditText newPasswordAgainEditPasswordField,
      @NonNull TextInputLayout newPasswordEditPasswordContainer,
      @NonNull TextInputEditText newPasswordEditPasswordField,
      @NonNull TextInputLayout passwordEditPasswordContainer,
      @NonNull TextInputEditText passwordEditPasswordField,
      @NonNull ProgressBar progressEditPasswordHorizontal,
      @NonNull TextView saveGeneralSettingsText,
      @NonNull LinearLayout scrollEditPasswordContainer, @NonNull TextView titleEditPasswordText,
      @NonNull LinearLayout toolbarEditPasswordContainer,
      @NonNull MaterialCardView twoAuthAgainEditPasswordContainer,
      @NonNull ConstraintLayout twoAuthAgainEditPasswordInnerContainer,
      @NonNull SwitchMaterial twoAuthAgainEditPasswordSwitch,
      @NonNull TextView twoAuthDescription1AgainEditPasswordText,
      @NonNull TextView twoAuthDescription2AgainEditPasswordText,
      @NonNull TextView twoAuthTitleAgainEditPasswordText) {
    this.rootView = rootView;
    this.backEditPasswordImage = backEditPasswordImage;
    this.editPasswordNestedScroll = editPasswordNestedScroll;
    this.editPasswordScrollContainer = editPasswordScrollContainer;
    this.newPasswordAgainEditPasswordContainer = newPasswordAgainEditPasswordContainer;
    this.newPasswordAgainEditPasswordField = newPasswordAgainEditPasswordField;
    this.newPasswordEditPasswordContainer = newPasswordEditPasswordContainer;
    this.newPasswordEditPasswordField = newPasswordEditPasswordField;
    this.passwordEditPasswordContainer = passwordEditPasswordContainer;
    this.passwordEditPasswordField = passwordEditPasswordField;
    this.progressEditPasswordHorizontal = progressEditPasswordHorizontal;
    this.saveGeneralSettingsText = saveGeneralSettingsText;
    this.scrollEditPasswordContainer = scrollEditPasswordContainer;
    this.titleEditPasswordText = titleEditPasswordText;
    this.toolbarEditPasswordContainer = toolbarEditPasswordContainer;
    this.twoAuthAgainEditPasswordContainer = twoAuthAgainEditPasswordContainer;
    this.twoAuthAgainEditPasswordInnerContainer = twoAuthAgainEditPasswordInnerContainer;
    this.twoAuthAgainEditPasswordSwitch = twoAuthAgainEditPasswordSwitch;
    this.twoAuthDescription1AgainEditPasswordText = twoAuthDescription1AgainEditPasswordText;
    this.twoAuthDescription2AgainEditPasswordText = twoAuthDescription2AgainEditPasswordText;
    this.twoAuthTitleAgainEditPasswordText = twoAuthTitleAgainEditPasswordText;
  }

  /**
   * Narrows the ViewBinding return type so callers get a LinearLayout without casting.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * No parent is given, so the root's layout parameters are not applied during inflation. The
   * caller must attach the returned root itself.
   */
  @NonNull
  public static FragmentEditPasswordBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * When attachToParent is true, parent must be non-null, since addView is invoked on it.
   */
  @NonNull
  public static FragmentEditPasswordBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the returned view as the layout's root instead of parent, and bind must
    // receive that root.
    View root = inflater.inflate(R.layout.fragment_edit_password, parent, false);
    if (attachToParent) {
      // Attaching here produces the same hierarchy as attaching during inflation.
      parent.addView(root);
    }
    // A failed lookup throws from bind after the root may already sit inside parent.
    return bind(root);
  }

  /**
   * Needs a tree whose root is a LinearLayout. Another root type makes the cast below throw
   * ClassCastException, unless an earlier lookup fails first.
   */
  @NonNull
  public static FragmentEditPasswordBinding bind(@NonNull View rootView) {
    // Each lookup breaks out with the id of the first missing view.
    int id;
    // Only a complete run through this block returns. Every break drops to the error path after
    // it.
    missingId: {
      // For example, if the back image is present but the nested scroll is absent, id equals
      // R.id.edit_password_nested_scroll at the throw.
      id = R.id.back_edit_password_image;
      // findChildViewById yields null when no view under the root has the id, so each result is
      // tested.
      ImageView backEditPasswordImage = ViewBindings.findChildViewById(rootView, id);
      if (backEditPasswordImage == null) {
        break missingId;
      }

      id = R.id.edit_password_nested_scroll;
      NestedScrollView editPasswordNestedScroll = ViewBindings.findChildViewById(rootView, id);
      if (editPasswordNestedScroll == null) {
        break missingId;
      }

      id = R.id.edit_password_scroll_container;
      LinearLayout editPasswordScrollContainer = ViewBindings.findChildViewById(rootView, id);
      if (editPasswordScrollContainer == null) {
        break missingId;
      }

      id = R.id.new_password_again_edit_password_container;
      // A view with this id but of another class would fail the implicit generic cast at this
      // assignment, not the null check.
      TextInputLayout newPasswordAgainEditPasswordContainer = ViewBindings.findChildViewById(rootView, id);
      if (newPasswordAgainEditPasswordContainer == null) {
        break missingId;
      }

      id = R.id.new_password_again_edit_password_field;
      // The field is looked up by its own id, not through its TextInputLayout, so each needs its
      // own id in the layout.
      TextInputEditText newPasswordAgainEditPasswordField = ViewBindings.findChildViewById(rootView, id);
      if (newPasswordAgainEditPasswordField == null) {
        break missingId;
      }

      id = R.id.new_password_edit_password_container;
      TextInputLayout newPasswordEditPasswordContainer = ViewBindings.findChildViewById(rootView, id);
      if (newPasswordEditPasswordContainer == null) {
        break missingId;
      }

      id = R.id.new_password_edit_password_field;
      TextInputEditText newPasswordEditPasswordField = ViewBindings.findChildViewById(rootView, id);
      if (newPasswordEditPasswordField == null) {
        break missingId;
      }

      id = R.id.password_edit_password_container;
      TextInputLayout passwordEditPasswordContainer = ViewBindings.findChildViewById(rootView, id);
      if (passwordEditPasswordContainer == null) {
        break missingId;
      }

      id = R.id.password_edit_password_field;
      TextInputEditText passwordEditPasswordField = ViewBindings.findChildViewById(rootView, id);
      if (passwordEditPasswordField == null) {
        break missingId;
      }

      id = R.id.progress_edit_password_horizontal;
      ProgressBar progressEditPasswordHorizontal = ViewBindings.findChildViewById(rootView, id);
      if (progressEditPasswordHorizontal == null) {
        break missingId;
      }

      id = R.id.save_general_settings_text;
      TextView saveGeneralSettingsText = ViewBindings.findChildViewById(rootView, id);
      if (saveGeneralSettingsText == null) {
        break missingId;
      }

      // The root fills this field with no lookup. id is left unchanged because nothing here can
      // fail.
      LinearLayout scrollEditPasswordContainer = (LinearLayout) rootView;

      // Lookups resume; id is reassigned before the next possible break, so the message stays
      // accurate.
      id = R.id.title_edit_password_text;
      TextView titleEditPasswordText = ViewBindings.findChildViewById(rootView, id);
      if (titleEditPasswordText == null) {
        break missingId;
      }

      id = R.id.toolbar_edit_password_container;
      LinearLayout toolbarEditPasswordContainer = ViewBindings.findChildViewById(rootView, id);
      if (toolbarEditPasswordContainer == null) {
        break missingId;
      }

      id = R.id.two_auth_again_edit_password_container;
      MaterialCardView twoAuthAgainEditPasswordContainer = ViewBindings.findChildViewById(rootView, id);
      if (twoAuthAgainEditPasswordContainer == null) {
        break missingId;
      }

      id = R.id.two_auth_again_edit_password_inner_container;
      ConstraintLayout twoAuthAgainEditPasswordInnerContainer = ViewBindings.findChildViewById(rootView, id);
      if (twoAuthAgainEditPasswordInnerContainer == null) {
        break missingId;
      }

      id = R.id.two_auth_again_edit_password_switch;
      // SwitchMaterial is a distinct class, so a plain switch with this id would fail the
      // assignment cast.
      SwitchMaterial twoAuthAgainEditPasswordSwitch = ViewBindings.findChildViewById(rootView, id);
      if (twoAuthAgainEditPasswordSwitch == null) {
        break missingId;
      }

      id = R.id.two_auth_description1_again_edit_password_text;
      TextView twoAuthDescription1AgainEditPasswordText = ViewBindings.findChildViewById(rootView, id);
      if (twoAuthDescription1AgainEditPasswordText == null) {
        break missingId;
      }

      id = R.id.two_auth_description2_again_edit_password_text;
      TextView twoAuthDescription2AgainEditPasswordText = ViewBindings.findChildViewById(rootView, id);
      if (twoAuthDescription2AgainEditPasswordText == null) {
        break missingId;
      }

      id = R.id.two_auth_title_again_edit_password_text;
      // Last of nineteen lookups; after it, every field except the root is confirmed present.
      TextView twoAuthTitleAgainEditPasswordText = ViewBindings.findChildViewById(rootView, id);
      if (twoAuthTitleAgainEditPasswordText == null) {
        break missingId;
      }

      // Reached only when all nineteen lookups succeeded. Several arguments share TextView,
      // LinearLayout or TextInputEditText types, so the order must match the constructor exactly
      // or views would be silently misbound.
      return new FragmentEditPasswordBinding((LinearLayout) rootView, backEditPasswordImage,
          editPasswordNestedScroll, editPasswordScrollContainer,
          newPasswordAgainEditPasswordContainer, newPasswordAgainEditPasswordField,
          newPasswordEditPasswordContainer, newPasswordEditPasswordField,
          passwordEditPasswordContainer, passwordEditPasswordField, progressEditPasswordHorizontal,
          saveGeneralSettingsText, scrollEditPasswordContainer, titleEditPasswordText,
          toolbarEditPasswordContainer, twoAuthAgainEditPasswordContainer,
          twoAuthAgainEditPasswordInnerContainer, twoAuthAgainEditPasswordSwitch,
          twoAuthDescription1AgainEditPasswordText, twoAuthDescription2AgainEditPasswordText,
          twoAuthTitleAgainEditPasswordText);
    }
    // Converts the numeric id into its full resource name for the message. This runs only when a
    // lookup failed.
    String missingId = rootView.getResources().getResourceName(id);
    // Layout and binding must declare the same ids. A mismatch shows up at bind time as a
    // NullPointerException naming the first absent view.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Gives callers typed references to the widgets of the fragment_sign_in_phone layout. inflate
 * builds R.layout.fragment_sign_in_phone, optionally adds it to a parent and passes the root to
 * bind; bind can also be called on a tree inflated elsewhere. bind resolves 14 children by id in a
 * fixed order, takes the root itself as the scroll container, and calls the private constructor
 * only once nothing is missing; otherwise it throws a NullPointerException naming the first absent
 * id. The root has to be a NestedScrollView, and getRoot returns that object.
 */
package com.tordero.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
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

import com.google.android.material.button.MaterialButton;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.tordero.android.R;

/**
 * Built only by bind, through the private constructor; getRoot meets the ViewBinding contract.
 */
public final class FragmentSignInPhoneBinding implements ViewBinding {
  /**
   * Same object as scrollSingInPhoneContainer, reachable from outside only through getRoot.
   */
  @NonNull
  private final NestedScrollView rootView;

  @NonNull
  public final LinearLayout actionSignInPhoneContainer;

  @NonNull
  public final ImageView backgroundSignInPhoneImage;

  @NonNull
  public final TextView description1SignInPhoneText;

  @NonNull
  public final TextView description2SignInPhoneText;

  @NonNull
  public final ImageView logoSignInPhoneImage;

  @NonNull
  public final FrameLayout logoSingInPhoneContainer;

  @NonNull
  public final TextInputLayout phoneSignInPhoneContainer;

  @NonNull
  public final TextInputEditText phoneSignInPhoneField;

  /**
   * Not found by id: bind assigns the root view itself, so this equals getRoot().
   */
  @NonNull
  public final NestedScrollView scrollSingInPhoneContainer;

  @NonNull
  public final TextView signInEmailSingInPhoneText;

  @NonNull
  public final MaterialButton signInPhoneButton;

  @NonNull
  public final FrameLayout signInPhoneContainer;

  @NonNull
  public final ProgressBar signInPhoneProgress;

  /**
   * A ConstraintLayout found by id below the root, unlike scrollSingInPhoneContainer, which is the
   * root.
   */
  @NonNull
  public final ConstraintLayout singInPhoneContainer;

  @NonNull
  public final TextView titleSignInPhoneText;

  /**
   * Only copies the views bind has already resolved; it checks nothing, so every field is non-null
   * only because bind refuses to call it with a missing view.
   */
  private FragmentSignInPhoneBinding(@NonNull NestedScrollView rootView,
      @NonNull LinearLayout actionSignInPhoneContainer,
      @NonNull ImageView backgroundSignInPhoneImage,
      @NonNull TextView description1SignInPhoneText,
      @NonNull TextView description2SignInPhoneText, @NonNull ImageView logoSignInPhoneImage,
      @NonNull FrameLayout logoSingInPhoneContainer,
      @NonNull TextInputLayout phoneSignInPhoneContainer,
      @NonNull TextInputEditText phoneSignInPhoneField,
      @NonNull NestedScrollView scrollSingInPhoneContainer,
      @NonNull TextView signInEmailSingInPhoneText, @NonNull MaterialButton signInPhoneButton,
      @NonNull FrameLayout signInPhoneContainer, @NonNull ProgressBar signInPhoneProgress,
      @NonNull ConstraintLayout singInPhoneContainer, @NonNull TextView titleSignInPhoneText) {
    this.rootView = rootView;
    this.actionSignInPhoneContainer = actionSignInPhoneContainer;
    this.backgroundSignInPhoneImage = backgroundSignInPhoneImage;
    this.description1SignInPhoneText = description1SignInPhoneText;
    this.description2SignInPhoneText = description2SignInPhoneText;
    this.logoSignInPhoneImage = logoSignInPhoneImage;
    this.logoSingInPhoneContainer = logoSingInPhoneContainer;
    this.phoneSignInPhoneContainer = phoneSignInPhoneContainer;
    this.phoneSignInPhoneField = phoneSignInPhoneField;
    this.scrollSingInPhoneContainer = scrollSingInPhoneContainer;
    this.signInEmailSingInPhoneText = signInEmailSingInPhoneText;
    this.signInPhoneButton = signInPhoneButton;
    this.signInPhoneContainer = signInPhoneContainer;
    this.signInPhoneProgress = signInPhoneProgress;
    this.singInPhoneContainer = singInPhoneContainer;
    this.titleSignInPhoneText = titleSignInPhoneText;
  }

  /**
   * Returns the NestedScrollView given to bind, the top of this layout.
   */
  @Override
  @NonNull
  public NestedScrollView getRoot() {
    return rootView;
  }

  /**
   * Uses no parent, so the root is left unattached and gets no layout params from a container; the
   * caller places getRoot() in a hierarchy.
   */
  @NonNull
  public static FragmentSignInPhoneBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentSignInPhoneBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent serves only to give the root matching layout params; with attachToRoot false the
    // inflater returns the root itself, not the parent.
    View root = inflater.inflate(R.layout.fragment_sign_in_phone, parent, false);
    // Attaching by hand needs a non-null parent when attachToParent is true, since addView is
    // called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    // The binding wraps whatever tree was just inflated, attached or not.
    return bind(root);
  }

  /**
   * rootView must be the NestedScrollView root of this layout and must contain all 14 looked-up
   * children; any other tree ends in an exception rather than a partly filled binding.
   */
  @NonNull
  public static FragmentSignInPhoneBinding bind(@NonNull View rootView) {
    // The first lookup that fails leaves the block with its id for the error message.
    int id;
    // Only the first miss is reported; for example, with both phone_sign_in_phone_field and
    // sign_in_phone_button absent, the message names phone_sign_in_phone_field, because it is
    // checked earlier.
    missingId: {
      id = R.id.action_sign_in_phone_container;
      // findChildViewById looks only at views below rootView and returns null when none has the
      // id; its generic result is cast to the declared widget type.
      LinearLayout actionSignInPhoneContainer = ViewBindings.findChildViewById(rootView, id);
      if (actionSignInPhoneContainer == null) {
        break missingId;
      }

      id = R.id.background_sign_in_phone_image;
      ImageView backgroundSignInPhoneImage = ViewBindings.findChildViewById(rootView, id);
      if (backgroundSignInPhoneImage == null) {
        break missingId;
      }

      id = R.id.description1_sign_in_phone_text;
      TextView description1SignInPhoneText = ViewBindings.findChildViewById(rootView, id);
      if (description1SignInPhoneText == null) {
        break missingId;
      }

      id = R.id.description2_sign_in_phone_text;
      TextView description2SignInPhoneText = ViewBindings.findChildViewById(rootView, id);
      if (description2SignInPhoneText == null) {
        break missingId;
      }

      id = R.id.logo_sign_in_phone_image;
      ImageView logoSignInPhoneImage = ViewBindings.findChildViewById(rootView, id);
      if (logoSignInPhoneImage == null) {
        break missingId;
      }

      id = R.id.logo_sing_in_phone_container;
      FrameLayout logoSingInPhoneContainer = ViewBindings.findChildViewById(rootView, id);
      if (logoSingInPhoneContainer == null) {
        break missingId;
      }

      id = R.id.phone_sign_in_phone_container;
      TextInputLayout phoneSignInPhoneContainer = ViewBindings.findChildViewById(rootView, id);
      if (phoneSignInPhoneContainer == null) {
        break missingId;
      }

      id = R.id.phone_sign_in_phone_field;
      TextInputEditText phoneSignInPhoneField = ViewBindings.findChildViewById(rootView, id);
      if (phoneSignInPhoneField == null) {
        break missingId;
      }

      // Taken from the root instead of a lookup, so it needs no null check; a root of another
      // class throws ClassCastException here.
      NestedScrollView scrollSingInPhoneContainer = (NestedScrollView) rootView;

      id = R.id.sign_in_email_sing_in_phone_text;
      TextView signInEmailSingInPhoneText = ViewBindings.findChildViewById(rootView, id);
      if (signInEmailSingInPhoneText == null) {
        break missingId;
      }

      id = R.id.sign_in_phone_button;
      MaterialButton signInPhoneButton = ViewBindings.findChildViewById(rootView, id);
      if (signInPhoneButton == null) {
        break missingId;
      }

      id = R.id.sign_in_phone_container;
      FrameLayout signInPhoneContainer = ViewBindings.findChildViewById(rootView, id);
      if (signInPhoneContainer == null) {
        break missingId;
      }

      id = R.id.sign_in_phone_progress;
      ProgressBar signInPhoneProgress = ViewBindings.findChildViewById(rootView, id);
      if (signInPhoneProgress == null) {
        break missingId;
      }

      id = R.id.sing_in_phone_container;
      ConstraintLayout singInPhoneContainer = ViewBindings.findChildViewById(rootView, id);
      if (singInPhoneContainer == null) {
        break missingId;
      }

      id = R.id.title_sign_in_phone_text;
      TextView titleSignInPhoneText = ViewBindings.findChildViewById(rootView, id);
      if (titleSignInPhoneText == null) {
        break missingId;
      }

      // Every lookup has succeeded by this point; the root fills both the private rootView and the
      // scroll container argument.
      return new FragmentSignInPhoneBinding((NestedScrollView) rootView, actionSignInPhoneContainer,
          backgroundSignInPhoneImage, description1SignInPhoneText, description2SignInPhoneText,
          logoSignInPhoneImage, logoSingInPhoneContainer, phoneSignInPhoneContainer,
          phoneSignInPhoneField, scrollSingInPhoneContainer, signInEmailSingInPhoneText,
          signInPhoneButton, signInPhoneContainer, signInPhoneProgress, singInPhoneContainer,
          titleSignInPhoneText);
    }
    // id still holds the value set just before the failed lookup; getResourceName turns it into
    // the readable package:type/entry name.
    String missingId = rootView.getResources().getResourceName(id);
    // The message carries only the one missing id found first, even if later views are also
    // absent.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

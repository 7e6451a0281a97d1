/*
 * Gives callers typed references to the widgets of the fragment_sign_in_email layout, so they need
 * no id lookups of their own. An instance comes either from inflate, which builds
 * R.layout.fragment_sign_in_email and hands its root to bind, or from calling bind on a tree
 * already inflated from that layout. bind resolves every required child by id and calls the
 * private constructor only once all of them are found; a missing view ends in a
 * NullPointerException that names its id. The root must be a NestedScrollView, and getRoot and
 * scrollSignInEmailContainer both hold that same object.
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
 * Instances can only be made through bind, because the constructor is private; the ViewBinding
 * interface lets shared code reach any binding's root through getRoot.
 */
public final class FragmentSignInEmailBinding implements ViewBinding {
  /**
   * Kept private and exposed only through getRoot; it is the same object as
   * scrollSignInEmailContainer.
   */
  @NonNull
  private final NestedScrollView rootView;

  @NonNull
  public final LinearLayout actionsSignInEmailContainer;

  @NonNull
  public final ImageView backgroundSignInEmailImage;

  @NonNull
  public final TextInputLayout emailSignInEmailContainer;

  @NonNull
  public final TextInputEditText emailSignInEmailField;

  @NonNull
  public final TextView forgotPasswordSignInEmailLabel;

  @NonNull
  public final FrameLayout logoSignInEmailContainer;

  @NonNull
  public final ImageView logoSignInEmailImage;

  @NonNull
  public final TextView noAccountSignInEmailLabel;

  @NonNull
  public final TextInputLayout passwordSignInEmailContainer;

  @NonNull
  public final TextInputEditText passwordSignInEmailField;

  /**
   * bind fills this with the root view itself rather than a looked-up child, so it is identical to
   * getRoot().
   */
  @NonNull
  public final NestedScrollView scrollSignInEmailContainer;

  @NonNull
  public final ConstraintLayout signInByEmailContainer;

  @NonNull
  public final TextView signInByPhoneSignInEmailLabel;

  @NonNull
  public final ProgressBar signInEmailProgress;

  @NonNull
  public final TextView signInEmailTitle;

  @NonNull
  public final MaterialButton signInSignInEmailButton;

  @NonNull
  public final FrameLayout signInSignInEmailContainer;

  @NonNull
  public final TextView signUpSignInEmailLabel;

  /**
   * Stores each view exactly as bind resolved it and checks nothing itself, so the non-null
   * promise of the fields rests on bind having rejected any missing view first.
   */
  private FragmentSignInEmailBinding(@NonNull NestedScrollView rootView,
      @NonNull LinearLayout actionsSignInEmailContainer, @NonNull ImageView backgroundSignInEmailImage,
      @NonNull TextInputLayout emailSignInEmailContainer,
      @NonNull TextInputEditText emailSignInEmailField,
      @NonNull TextView forgotPasswordSignInEmailLabel,
      @NonNull FrameLayout logoSignInEmailContainer, @NonNull ImageView logoSignInEmailImage,
      @NonNull TextView noAccountSignInEmailLabel,
      @NonNull TextInputLayout passwordSignInEmailContainer,
      @NonNull TextInputEditText passwordSignInEmailField,
      @NonNull NestedScrollView scrollSignInEmailContainer,
      @NonNull ConstraintLayout signInByEmailContainer,
      @NonNull TextView signInByPhoneSignInEmailLabel, @NonNull ProgressBar signInEmailProgress,
      @NonNull TextView signInEmailTitle, @NonNull MaterialButton signInSignInEmailButton,
      @NonNull FrameLayout signInSignInEmailContainer,
      @NonNull TextView signUpSignInEmailLabel) {
    this.rootView = rootView;
    this.actionsSignInEmailContainer = actionsSignInEmailContainer;
    this.backgroundSignInEmailImage = backgroundSignInEmailImage;
    this.emailSignInEmailContainer = emailSignInEmailContainer;
    this.emailSignInEmailField = emailSignInEmailField;
    this.forgotPasswordSignInEmailLabel = forgotPasswordSignInEmailLabel;
    this.logoSignInEmailContainer = logoSignInEmailContainer;
    this.logoSignInEmailImage = logoSignInEmailImage;
    this.noAccountSignInEmailLabel = noAccountSignInEmailLabel;
    this.passwordSignInEmailContainer = passwordSignInEmailContainer;
    this.passwordSignInEmailField = passwordSignInEmailField;
    this.scrollSignInEmailContainer = scrollSignInEmailContainer;
    this.signInByEmailContainer = signInByEmailContainer;
    this.signInByPhoneSignInEmailLabel = signInByPhoneSignInEmailLabel;
    this.signInEmailProgress = signInEmailProgress;
    this.signInEmailTitle = signInEmailTitle;
    this.signInSignInEmailButton = signInSignInEmailButton;
    this.signInSignInEmailContainer = signInSignInEmailContainer;
    this.signUpSignInEmailLabel = signUpSignInEmailLabel;
  }

  /**
   * Returns the NestedScrollView that was passed to bind, whether or not inflate attached it to a
   * parent.
   */
  @Override
  @NonNull
  public NestedScrollView getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so LayoutInflater builds no layout params for the root from a
   * container, and the caller must add getRoot() to a hierarchy itself.
   */
  @NonNull
  public static FragmentSignInEmailBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentSignInEmailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the inflater can make suitable layout params for the root;
    // attachToRoot is always false, so inflate returns the root itself rather than the parent, and
    // any attaching is done by hand below.
    View root = inflater.inflate(R.layout.fragment_sign_in_email, parent, false);
    // A true attachToParent needs a non-null parent, because addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    // Binding runs after any attach, so the returned object wraps the same tree the parent now
    // holds.
    return bind(root);
  }

  /**
   * Looks up 17 children of rootView by id and builds a binding only if all are present; rootView
   * must be the NestedScrollView root of this layout.
   */
  @NonNull
  public static FragmentSignInEmailBinding bind(@NonNull View rootView) {
    // The first lookup that fails leaves the block with its id for the error message.
    int id;
    // Lookups run in the fixed order below and the block is left at the first miss; for example,
    // if both email_sign_in_email_field and password_sign_in_email_field were absent, the error
    // would name only the email field, because it is checked first.
    missingId: {
      id = R.id.actions_sign_in_email_container;
      // findChildViewById searches the views below rootView and returns null when none has the id;
      // the generic result takes the declared type, so a view of another class under this id would
      // fail the cast.
      LinearLayout actionsSignInEmailContainer = ViewBindings.findChildViewById(rootView, id);
      if (actionsSignInEmailContainer == null) {
        break missingId;
      }

      id = R.id.background_sign_in_email_image;
      ImageView backgroundSignInEmailImage = ViewBindings.findChildViewById(rootView, id);
      if (backgroundSignInEmailImage == null) {
        break missingId;
      }

      id = R.id.email_sign_in_email_container;
      TextInputLayout emailSignInEmailContainer = ViewBindings.findChildViewById(rootView, id);
      if (emailSignInEmailContainer == null) {
        break missingId;
      }

      id = R.id.email_sign_in_email_field;
      TextInputEditText emailSignInEmailField = ViewBindings.findChildViewById(rootView, id);
      if (emailSignInEmailField == null) {
        break missingId;
      }

      id = R.id.forgot_password_sign_in_email_label;
      TextView forgotPasswordSignInEmailLabel = ViewBindings.findChildViewById(rootView, id);
      if (forgotPasswordSignInEmailLabel == null) {
        break missingId;
      }

      id = R.id.logo_sign_in_email_container;
      FrameLayout logoSignInEmailContainer = ViewBindings.findChildViewById(rootView, id);
      if (logoSignInEmailContainer == null) {
        break missingId;
      }

      id = R.id.logo_sign_in_email_image;
      ImageView logoSignInEmailImage = ViewBindings.findChildViewById(rootView, id);
      if (logoSignInEmailImage == null) {
        break missingId;
      }

      id = R.id.no_account_sign_in_email_label;
      TextView noAccountSignInEmailLabel = ViewBindings.findChildViewById(rootView, id);
      if (noAccountSignInEmailLabel == null) {
        break missingId;
      }

      id = R.id.password_sign_in_email_container;
      TextInputLayout passwordSignInEmailContainer = ViewBindings.findChildViewById(rootView, id);
      if (passwordSignInEmailContainer == null) {
        break missingId;
      }

      id = R.id.password_sign_in_email_field;
      TextInputEditText passwordSignInEmailField = ViewBindings.findChildViewById(rootView, id);
      if (passwordSignInEmailField == null) {
        break missingId;
      }

      // The root fills this field, so no lookup or null check is needed; the cast throws
      // ClassCastException if rootView is not a NestedScrollView.
      NestedScrollView scrollSignInEmailContainer = (NestedScrollView) rootView;

      id = R.id.sign_in_by_email_container;
      ConstraintLayout signInByEmailContainer = ViewBindings.findChildViewById(rootView, id);
      if (signInByEmailContainer == null) {
        break missingId;
      }

      id = R.id.sign_in_by_phone_sign_in_email_label;
      TextView signInByPhoneSignInEmailLabel = ViewBindings.findChildViewById(rootView, id);
      if (signInByPhoneSignInEmailLabel == null) {
        break missingId;
      }

      id = R.id.sign_in_email_progress;
      ProgressBar signInEmailProgress = ViewBindings.findChildViewById(rootView, id);
      if (signInEmailProgress == null) {
        break missingId;
      }

      id = R.id.sign_in_email_title;
      TextView signInEmailTitle = ViewBindings.findChildViewById(rootView, id);
      if (signInEmailTitle == null) {
        break missingId;
      }

      id = R.id.sign_in_sign_in_email_button;
      MaterialButton signInSignInEmailButton = ViewBindings.findChildViewById(rootView, id);
      if (signInSignInEmailButton == null) {
        break missingId;
      }

      id = R.id.sign_in_sign_in_email_container;
      FrameLayout signInSignInEmailContainer = ViewBindings.findChildViewById(rootView, id);
      if (signInSignInEmailContainer == null) {
        break missingId;
      }

      id = R.id.sign_up_sign_in_email_label;
      TextView signUpSignInEmailLabel = ViewBindings.findChildViewById(rootView, id);
      if (signUpSignInEmailLabel == null) {
        break missingId;
      }

      // Reached only when every lookup succeeded, so no argument is null; the root is cast again
      // for the private rootView field and also goes in as the scroll container.
      return new FragmentSignInEmailBinding((NestedScrollView) rootView,
          actionsSignInEmailContainer, backgroundSignInEmailImage, emailSignInEmailContainer,
          emailSignInEmailField, forgotPasswordSignInEmailLabel, logoSignInEmailContainer,
          logoSignInEmailImage, noAccountSignInEmailLabel, passwordSignInEmailContainer,
          passwordSignInEmailField, scrollSignInEmailContainer, signInByEmailContainer,
          signInByPhoneSignInEmailLabel, signInEmailProgress, signInEmailTitle,
          signInSignInEmailButton, signInSignInEmailContainer, signUpSignInEmailLabel);
    }
    // Reached only through a break, so id holds the first missing view's id; getResourceName turns
    // it into the full package:type/entry name used in the message.
    String missingId = rootView.getResources().getResourceName(id);
    // An unchecked exception, so callers are not forced to catch it; binding a tree from another
    // layout usually fails here.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Wraps the inflated settings screen in one object that holds typed references to its section
 * headers, containers, close icon and twelve included subcategory rows, so callers need no
 * per-view lookups. Both inflate overloads end in bind. bind finds each view by resource ID, wraps
 * each included row in its own UiItemSettingsSubcategoryBinding, and only then calls the private
 * constructor. The result is either an object whose references are all non-null or no object at
 * all, with an exception that names the first ID it could not find. The root LinearLayout is held
 * twice, as rootView and as settingsContainer.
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

import com.tordero.android.R;

/**
 * All fields are final and set once. The constructor is private, so an instance can come only from
 * bind, directly or through inflate.
 */
public final class FragmentSettingsBinding implements ViewBinding {
  /**
   * getRoot returns this. It is the same object as settingsContainer, because bind uses the root
   * view for both.
   */
  @NonNull
  private final LinearLayout rootView;

  /**
   * Each field ending in Include is a nested binding for one included subcategory row rather than
   * a plain View, so the row's inner views are reached through it.
   */
  @NonNull
  public final UiItemSettingsSubcategoryBinding aboutUsSettingsInclude;

  /**
   * The TextView fields are located by ID among the root's descendants. None of them are wrapped.
   */
  @NonNull
  public final TextView aboutUsSettingsText;

  @NonNull
  public final TextView accountSettingsText;

  @NonNull
  public final UiItemSettingsSubcategoryBinding blacklistSettingsInclude;

  @NonNull
  public final LinearLayout categorySettingsContainer;

  @NonNull
  public final ImageView closeSettingsImage;

  @NonNull
  public final TextView displaySettingsText;

  @NonNull
  public final UiItemSettingsSubcategoryBinding exitSettingsInclude;

  @NonNull
  public final TextView exitSettingsText;

  @NonNull
  public final UiItemSettingsSubcategoryBinding generalSettingsInclude;

  @NonNull
  public final UiItemSettingsSubcategoryBinding passwordSettingsInclude;

  @NonNull
  public final UiItemSettingsSubcategoryBinding policySettingsInclude;

  @NonNull
  public final UiItemSettingsSubcategoryBinding privacySettingsInclude;

  @NonNull
  public final UiItemSettingsSubcategoryBinding profileSettingsInclude;

  @NonNull
  public final UiItemSettingsSubcategoryBinding reportProblemSettingsInclude;

  @NonNull
  public final TextView safetySettingsText;

  @NonNull
  public final NestedScrollView scrollSettingsContainer;

  @NonNull
  public final UiItemSettingsSubcategoryBinding sessionsManagerSettingsInclude;

  /**
   * Not found by ID: bind assigns the root view itself, so this field and getRoot() return the
   * same LinearLayout.
   */
  @NonNull
  public final LinearLayout settingsContainer;

  @NonNull
  public final TextView supportAndHelpSettingsText;

  @NonNull
  public final UiItemSettingsSubcategoryBinding termsSettingsInclude;

  @NonNull
  public final UiItemSettingsSubcategoryBinding themeSettingsInclude;

  @NonNull
  public final TextView titleSettingsText;

  @NonNull
  public final LinearLayout toolbarSettingsContainer;

  /**
   * Only bind calls this, and only after every argument has been found. It just stores each
   * argument. Many parameters share a type (twelve UiItemSettingsSubcategoryBinding, seven
   * TextView), so swapping two arguments would still compile but would wire the wrong views to the
   * fields.
   */
  private FragmentSettingsBinding(@NonNull LinearLayout rootView,
      @NonNull UiItemSettingsSubcategoryBinding aboutUsSettingsInclude,
      @NonNull TextView aboutUsSettingsText, @NonNull TextView accountSettingsText,
      @NonNull UiItemSettingsSubcategoryBinding blacklistSettingsInclude,
      @NonNull LinearLayout categorySettingsContainer, @NonNull ImageView closeSettingsImage,
      @NonNull TextView displaySettingsText,
      @NonNull UiItemSettingsSubcategoryBinding exitSettingsInclude,
      @NonNull TextView exitSettingsText,
      @NonNull UiItemSettingsSubcategoryBinding generalSettingsInclude,
      @NonNull UiItemSettingsSubcategoryBinding passwordSettingsInclude,
      @NonNull UiItemSettingsSubcategoryBinding policySettingsInclude,
      @NonNull UiItemSettingsSubcategoryBinding privacySettingsInclude,
      @NonNull UiItemSettingsSubcategoryBinding profileSettingsInclude,
      @NonNull UiItemSettingsSubcategoryBinding reportProblemSettingsInclude,
      @NonNull TextView safetySettingsText, @NonNull NestedScrollView scrollSettingsContainer,
      @NonNull UiItemSettingsSubcategoryBinding sessionsManagerSettingsInclude,
      @NonNull LinearLayout settingsContainer, @NonNull TextView supportAndHelpSettingsText,
      @NonNull UiItemSettingsSubcategoryBinding termsSettingsInclude,
      @NonNull UiItemSettingsSubcategoryBinding themeSettingsInclude,
      @NonNull TextView titleSettingsText, @NonNull LinearLayout toolbarSettingsContainer) {
    this.rootView = rootView;
    this.aboutUsSettingsInclude = aboutUsSettingsInclude;
    this.aboutUsSettingsText = aboutUsSettingsText;
    this.accountSettingsText = accountSettingsText;
    this.blacklistSettingsInclude = blacklistSettingsInclude;
    this.categorySettingsContainer = categorySettingsContainer;
    this.closeSettingsImage = closeSettingsImage;
    this.displaySettingsText = displaySettingsText;
    this.exitSettingsInclude = exitSettingsInclude;
    this.exitSettingsText = exitSettingsText;
    this.generalSettingsInclude = generalSettingsInclude;
    this.passwordSettingsInclude = passwordSettingsInclude;
    this.policySettingsInclude = policySettingsInclude;
    this.privacySettingsInclude = privacySettingsInclude;
    this.profileSettingsInclude = profileSettingsInclude;
    this.reportProblemSettingsInclude = reportProblemSettingsInclude;
    this.safetySettingsText = safetySettingsText;
    this.scrollSettingsContainer = scrollSettingsContainer;
    this.sessionsManagerSettingsInclude = sessionsManagerSettingsInclude;
    this.settingsContainer = settingsContainer;
    this.supportAndHelpSettingsText = supportAndHelpSettingsText;
    this.termsSettingsInclude = termsSettingsInclude;
    this.themeSettingsInclude = themeSettingsInclude;
    this.titleSettingsText = titleSettingsText;
    this.toolbarSettingsContainer = toolbarSettingsContainer;
  }

  /**
   * Narrows the ViewBinding return type to LinearLayout, so callers need no cast to use
   * layout-specific methods.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Form with no parent. The root gets no layout parameters from a container and is left
   * unattached.
   */
  @NonNull
  public static FragmentSettingsBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent with false is valid here, because the three-argument form calls addView only
    // when attachToParent is true.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentSettingsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passes parent so the root's layout parameters are resolved against it, but never attaches
    // here. With attaching on, LayoutInflater would return parent instead of the layout root, and
    // bind would then search the wrong view.
    View root = inflater.inflate(R.layout.fragment_settings, parent, false);
    // When attachToParent is true, parent must be non-null, or addView throws a
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    // Attaching happens before binding, so the view already sits in parent when the lookups run.
    // The lookups search from root, so the result is the same either way.
    return bind(root);
  }

  /**
   * Accepts any already-inflated view of this layout, not only one from inflate. rootView must be
   * the layout's root and a LinearLayout, or the casts below throw ClassCastException once every
   * lookup before them has succeeded.
   */
  @NonNull
  public static FragmentSettingsBinding bind(@NonNull View rootView) {
    // Each lookup records its ID so a missing view can be named in the exception.
    int id;
    // Each failed lookup breaks out of this labeled block to the shared throw after it. The block
    // ends in a return, so the throw runs only after a break. Lookups follow field-name order and
    // stop at the first miss. For example, if both title_settings_text and
    // toolbar_settings_container were absent, id would hold the title ID and only that one would
    // be reported.
    missingId: {
      id = R.id.about_us_settings_include;
      // ViewBindings.findChildViewById returns null when no such view exists. That null is what
      // sends control to the break.
      View aboutUsSettingsInclude = ViewBindings.findChildViewById(rootView, id);
      if (aboutUsSettingsInclude == null) {
        break missingId;
      }
      // The row is wrapped immediately, before the later lookups run. Anything
      // UiItemSettingsSubcategoryBinding.bind throws propagates directly and skips the missingId
      // path.
      UiItemSettingsSubcategoryBinding binding_aboutUsSettingsInclude = UiItemSettingsSubcategoryBinding.bind(aboutUsSettingsInclude);

      id = R.id.about_us_settings_text;
      TextView aboutUsSettingsText = ViewBindings.findChildViewById(rootView, id);
      if (aboutUsSettingsText == null) {
        break missingId;
      }

      id = R.id.account_settings_text;
      TextView accountSettingsText = ViewBindings.findChildViewById(rootView, id);
      if (accountSettingsText == null) {
        break missingId;
      }

      id = R.id.blacklist_settings_include;
      View blacklistSettingsInclude = ViewBindings.findChildViewById(rootView, id);
      if (blacklistSettingsInclude == null) {
        break missingId;
      }
      UiItemSettingsSubcategoryBinding binding_blacklistSettingsInclude = UiItemSettingsSubcategoryBinding.bind(blacklistSettingsInclude);

      id = R.id.category_settings_container;
      LinearLayout categorySettingsContainer = ViewBindings.findChildViewById(rootView, id);
      if (categorySettingsContainer == null) {
        break missingId;
      }

      id = R.id.close_settings_image;
      ImageView closeSettingsImage = ViewBindings.findChildViewById(rootView, id);
      if (closeSettingsImage == null) {
        break missingId;
      }

      id = R.id.display_settings_text;
      TextView displaySettingsText = ViewBindings.findChildViewById(rootView, id);
      if (displaySettingsText == null) {
        break missingId;
      }

      id = R.id.exit_settings_include;
      View exitSettingsInclude = ViewBindings.findChildViewById(rootView, id);
      if (exitSettingsInclude == null) {
        break missingId;
      }
      UiItemSettingsSubcategoryBinding binding_exitSettingsInclude = UiItemSettingsSubcategoryBinding.bind(exitSettingsInclude);

      id = R.id.exit_settings_text;
      TextView exitSettingsText = ViewBindings.findChildViewById(rootView, id);
      if (exitSettingsText == null) {
        break missingId;
      }

      id = R.id.general_settings_include;
      View generalSettingsInclude = ViewBindings.findChildViewById(rootView, id);
      if (generalSettingsInclude == null) {
        break missingId;
      }
      UiItemSettingsSubcategoryBinding binding_generalSettingsInclude = UiItemSettingsSubcategoryBinding.bind(generalSettingsInclude);

      id = R.id.password_settings_include;
      View passwordSettingsInclude = ViewBindings.findChildViewById(rootView, id);
      if (passwordSettingsInclude == null) {
        break missingId;
      }
      UiItemSettingsSubcategoryBinding binding_passwordSettingsInclude = UiItemSettingsSubcategoryBinding.bind(passwordSettingsInclude);

      id = R.id.policy_settings_include;
      View policySettingsInclude = ViewBindings.findChildViewById(rootView, id);
      if (policySettingsInclude == null) {
        break missingId;
      }
      UiItemSettingsSubcategoryBinding binding_policySettingsInclude = UiItemSettingsSubcategoryBinding.bind(policySettingsInclude);

      id = R.id.privacy_settings_include;
      View privacySettingsInclude = ViewBindings.findChildViewById(rootView, id);
      if (privacySettingsInclude == null) {
        break missingId;
      }
      UiItemSettingsSubcategoryBinding binding_privacySettingsInclude = UiItemSettingsSubcategoryBinding.bind(privacySettingsInclude);

      id = R.id.profile_settings_include;
      View profileSettingsInclude = ViewBindings.findChildViewById(rootView, id);
      if (profileSettingsInclude == null) {
        break missingId;
      }
      UiItemSettingsSubcategoryBinding binding_profileSettingsInclude = UiItemSettingsSubcategoryBinding.bind(profileSettingsInclude);

      id = R.id.report_problem_settings_include;
      View reportProblemSettingsInclude = ViewBindings.findChildViewById(rootView, id);
      if (reportProblemSettingsInclude == null) {
        break missingId;
      }
      UiItemSettingsSubcategoryBinding binding_reportProblemSettingsInclude = UiItemSettingsSubcategoryBinding.bind(reportProblemSettingsInclude);

      id = R.id.safety_settings_text;
      TextView safetySettingsText = ViewBindings.findChildViewById(rootView, id);
      if (safetySettingsText == null) {
        break missingId;
      }

      id = R.id.scroll_settings_container;
      NestedScrollView scrollSettingsContainer = ViewBindings.findChildViewById(rootView, id);
      if (scrollSettingsContainer == null) {
        break missingId;
      }

      id = R.id.sessions_manager_settings_include;
      View sessionsManagerSettingsInclude = ViewBindings.findChildViewById(rootView, id);
      if (sessionsManagerSettingsInclude == null) {
        break missingId;
      }
      UiItemSettingsSubcategoryBinding binding_sessionsManagerSettingsInclude = UiItemSettingsSubcategoryBinding.bind(sessionsManagerSettingsInclude);

      // Neither a lookup nor an id update happens here, because the root itself serves as this
      // container. A later break therefore still reports the ID of the lookup that actually
      // failed.
      LinearLayout settingsContainer = (LinearLayout) rootView;

      id = R.id.support_and_help_settings_text;
      TextView supportAndHelpSettingsText = ViewBindings.findChildViewById(rootView, id);
      if (supportAndHelpSettingsText == null) {
        break missingId;
      }

      id = R.id.terms_settings_include;
      View termsSettingsInclude = ViewBindings.findChildViewById(rootView, id);
      if (termsSettingsInclude == null) {
        break missingId;
      }
      UiItemSettingsSubcategoryBinding binding_termsSettingsInclude = UiItemSettingsSubcategoryBinding.bind(termsSettingsInclude);

      id = R.id.theme_settings_include;
      View themeSettingsInclude = ViewBindings.findChildViewById(rootView, id);
      if (themeSettingsInclude == null) {
        break missingId;
      }
      UiItemSettingsSubcategoryBinding binding_themeSettingsInclude = UiItemSettingsSubcategoryBinding.bind(themeSettingsInclude);

      id = R.id.title_settings_text;
      TextView titleSettingsText = ViewBindings.findChildViewById(rootView, id);
      if (titleSettingsText == null) {
        break missingId;
      }

      id = R.id.toolbar_settings_container;
      LinearLayout toolbarSettingsContainer = ViewBindings.findChildViewById(rootView, id);
      if (toolbarSettingsContainer == null) {
        break missingId;
      }

      // Reached only when all 23 lookups have found their view. The root is cast again for
      // rootView, giving the same object as settingsContainer.
      return new FragmentSettingsBinding((LinearLayout) rootView, binding_aboutUsSettingsInclude,
          aboutUsSettingsText, accountSettingsText, binding_blacklistSettingsInclude,
          categorySettingsContainer, closeSettingsImage, displaySettingsText,
          binding_exitSettingsInclude, exitSettingsText, binding_generalSettingsInclude,
          binding_passwordSettingsInclude, binding_policySettingsInclude,
          binding_privacySettingsInclude, binding_profileSettingsInclude,
          binding_reportProblemSettingsInclude, safetySettingsText, scrollSettingsContainer,
          binding_sessionsManagerSettingsInclude, settingsContainer, supportAndHelpSettingsText,
          binding_termsSettingsInclude, binding_themeSettingsInclude, titleSettingsText,
          toolbarSettingsContainer);
    }
    // id still holds the last ID assigned before the break, so getResourceName gives that view's
    // full resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    // A NullPointerException is thrown even though nothing was dereferenced. It marks a layout
    // that lacks a required view.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

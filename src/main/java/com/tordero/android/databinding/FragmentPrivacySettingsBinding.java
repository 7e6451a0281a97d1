/*
 * Connects the privacy settings layout, once inflated, to typed fields, so callers reach its views
 * without their own lookups. Either inflate method builds the view tree from
 * R.layout.fragment_privacy_settings and passes its root to bind. bind searches that tree for each
 * expected ID in a fixed order, wraps each included settings row in a UiItemSettingsBinding, and
 * hands the results to the private constructor. A binding is built only when every required view
 * is found; the first absent ID stops the search and is reported in an exception. All fields are
 * final, so a binding keeps pointing at the same views for as long as it lives.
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

public final class FragmentPrivacySettingsBinding implements ViewBinding {
  /**
   * The layout's top-level view, exactly the object passed to bind. It is also stored as
   * privacySettingsContainer, and getRoot returns it, so a fragment attaches this view to show the
   * screen.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView backPrivacySettingsImage;

  /**
   * Holds the binding of an included settings row rather than the row's view, so callers reach the
   * row's inner views through this object. The other UiItemSettingsBinding fields below follow the
   * same pattern for their own rows.
   */
  @NonNull
  public final UiItemSettingsBinding birthPrivacySettingsField;

  @NonNull
  public final TextView birthPrivacySettingsText;

  @NonNull
  public final UiItemSettingsBinding confirmAddToGroupPrivacySettingsField;

  @NonNull
  public final TextView confirmAddToGroupPrivacySettingsText;

  @NonNull
  public final UiItemSettingsBinding confirmFollowersPrivacySettingsField;

  @NonNull
  public final TextView confirmFollowersPrivacySettingsText;

  @NonNull
  public final TextView descriptionPrivacySettingsText;

  @NonNull
  public final UiItemSettingsBinding followPrivacySettingsField;

  @NonNull
  public final TextView followPrivacySettingsText;

  @NonNull
  public final UiItemSettingsBinding friendPrivacySettingsField;

  @NonNull
  public final TextView friendPrivacySettingsText;

  @NonNull
  public final UiItemSettingsBinding messagePrivacySettingsField;

  @NonNull
  public final TextView messagePrivacySettingsText;

  @NonNull
  public final UiItemSettingsBinding postPrivacySettingsField;

  @NonNull
  public final TextView postPrivacySettingsText;

  /**
   * The root itself, not a child found by ID, so it is always the same object that getRoot
   * returns; bind casts the root instead of searching for it.
   */
  @NonNull
  public final LinearLayout privacySettingsContainer;

  @NonNull
  public final NestedScrollView privacySettingsScroll;

  @NonNull
  public final LinearLayout privacySettingsScrollContainer;

  @NonNull
  public final TextView savePrivacySettingsText;

  @NonNull
  public final UiItemSettingsBinding shareMyLocationPrivacySettingsField;

  @NonNull
  public final TextView shareMyLocationPrivacySettingsText;

  @NonNull
  public final UiItemSettingsBinding showActivitiesPrivacySettingsField;

  @NonNull
  public final TextView showActivitiesPrivacySettingsText;

  @NonNull
  public final TextView titlePrivacySettingsText;

  @NonNull
  public final LinearLayout toolbarPrivacySettingsContainer;

  @NonNull
  public final TextView visitDescriptionPrivacySettingsText;

  @NonNull
  public final UiItemSettingsBinding visitPrivacySettingsField;

  @NonNull
  public final TextView visitPrivacySettingsText;

  /**
   * Private, so bind is the only way to create an instance and every field has passed its null
   * check. The parameters are positional and many share a type, so two TextViews swapped here or
   * at the call in bind would compile and quietly bind the wrong views.
   */
  private FragmentPrivacySettingsBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView backPrivacySettingsImage,
      @NonNull UiItemSettingsBinding birthPrivacySettingsField,
      @NonNull TextView birthPrivacySettingsText,
      @NonNull UiItemSettingsBinding confirmAddToGroupPrivacySettingsField,
      @NonNull TextView confirmAddToGroupPrivacySettingsText,
      @NonNull UiItemSettingsBinding confirmFollowersPrivacySettingsField,
      @NonNull TextView confirmFollowersPrivacySettingsText,
      @NonNull TextView descriptionPrivacySettingsText,
      @NonNull UiItemSettingsBinding followPrivacySettingsField,
      @NonNull TextView followPrivacySettingsText,
      @NonNull UiItemSettingsBinding friendPrivacySettingsField,
      @NonNull TextView friendPrivacySettingsText,
      @NonNull UiItemSettingsBinding messagePrivacySettingsField,
      @NonNull TextView messagePrivacySettingsText,
      @NonNull UiItemSettingsBinding postPrivacySettingsField,
      @NonNull TextView postPrivacySettingsText, @NonNull LinearLayout privacySettingsContainer,
      @NonNull NestedScrollView privacySettingsScroll,
      @NonNull LinearLayout privacySettingsScrollContainer,
      @NonNull TextView savePrivacySettingsText,
      @NonNull UiItemSettingsBinding shareMyLocationPrivacySettingsField,
      @NonNull TextView shareMyLocationPrivacySettingsText,
      @NonNull UiItemSettingsBinding showActivitiesPrivacySettingsField,
      @NonNull TextView showActivitiesPrivacySettingsText,
      @NonNull TextView titlePrivacySettingsText,
      @NonNull LinearLayout toolbarPrivacySettingsContainer,
      @NonNull TextView visitDescriptionPrivacySettingsText,
      @NonNull UiItemSettingsBinding visitPrivacySettingsField,
      @NonNull TextView visitPrivacySettingsText) {
    this.rootView = rootView;
    this.backPrivacySettingsImage = backPrivacySettingsImage;
    this.birthPrivacySettingsField = birthPrivacySettingsField;
    this.birthPrivacySettingsText = birthPrivacySettingsText;
    this.confirmAddToGroupPrivacySettingsField = confirmAddToGroupPrivacySettingsField;
    this.confirmAddToGroupPrivacySettingsText = confirmAddToGroupPrivacySettingsText;
    this.confirmFollowersPrivacySettingsField = confirmFollowersPrivacySettingsField;
    this.confirmFollowersPrivacySettingsText = confirmFollowersPrivacySettingsText;
    this.descriptionPrivacySettingsText = descriptionPrivacySettingsText;
    this.followPrivacySettingsField = followPrivacySettingsField;
    this.followPrivacySettingsText = followPrivacySettingsText;
    this.friendPrivacySettingsField = friendPrivacySettingsField;
    this.friendPrivacySettingsText = friendPrivacySettingsText;
    this.messagePrivacySettingsField = messagePrivacySettingsField;
    this.messagePrivacySettingsText = messagePrivacySettingsText;
    this.postPrivacySettingsField = postPrivacySettingsField;
    this.postPrivacySettingsText = postPrivacySettingsText;
    this.privacySettingsContainer = privacySettingsContainer;
    this.privacySettingsScroll = privacySettingsScroll;
    this.privacySettingsScrollContainer = privacySettingsScrollContainer;
    this.savePrivacySettingsText = savePrivacySettingsText;
    this.shareMyLocationPrivacySettingsField = shareMyLocationPrivacySettingsField;
    this.shareMyLocationPrivacySettingsText = shareMyLocationPrivacySettingsText;
    this.showActivitiesPrivacySettingsField = showActivitiesPrivacySettingsField;
    this.showActivitiesPrivacySettingsText = showActivitiesPrivacySettingsText;
    this.titlePrivacySettingsText = titlePrivacySettingsText;
    this.toolbarPrivacySettingsContainer = toolbarPrivacySettingsContainer;
    this.visitDescriptionPrivacySettingsText = visitDescriptionPrivacySettingsText;
    this.visitPrivacySettingsField = visitPrivacySettingsField;
    this.visitPrivacySettingsText = visitPrivacySettingsText;
  }

  /**
   * Fulfils the ViewBinding contract by returning the stored root with its concrete LinearLayout
   * type, so callers need no cast.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Same as the three-argument form with no parent and no attaching. The new view is detached, and
   * the caller must add getRoot() to a container itself.
   */
  @NonNull
  public static FragmentPrivacySettingsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentPrivacySettingsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // LayoutInflater is always told not to attach, and the view is added by hand only when asked.
    // This way bind receives the layout's own root, not the parent, so the ID searches stay inside
    // this layout. Passing attachToParent as true with a null parent fails at addView with a
    // NullPointerException.
    View root = inflater.inflate(R.layout.fragment_privacy_settings, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Returns a complete binding or throws; it never returns null. Lookups run one after another,
   * and the first that finds nothing jumps straight to the error at the end of the method.
   */
  @NonNull
  public static FragmentPrivacySettingsBinding bind(@NonNull View rootView) {
    // Declared outside the labelled block so that, after a break, it still holds the ID whose
    // lookup failed, and the error message is built from that ID.
    int id;
    // A break from this block skips the return and lands on the throw below. Leaving the block
    // normally is impossible, because its last statement returns.
    missingId: {
      id = R.id.back_privacy_settings_image;
      // The result is typed by the variable it is assigned to. If the view under this ID is not an
      // ImageView, the assignment fails with a ClassCastException instead of the missing-view
      // error.
      ImageView backPrivacySettingsImage = ViewBindings.findChildViewById(rootView, id);
      if (backPrivacySettingsImage == null) {
        break missingId;
      }

      id = R.id.birth_privacy_settings_field;
      // An included row is first found as a plain View, because only its presence is checked here.
      // Its inner views are bound in the next step.
      View birthPrivacySettingsField = ViewBindings.findChildViewById(rootView, id);
      if (birthPrivacySettingsField == null) {
        break missingId;
      }
      // Runs only after the null check above, so the row binding is never built from a null view.
      // Any failure inside the row's own bind ends this call as well.
      UiItemSettingsBinding binding_birthPrivacySettingsField = UiItemSettingsBinding.bind(birthPrivacySettingsField);

      id = R.id.birth_privacy_settings_text;
      TextView birthPrivacySettingsText = ViewBindings.findChildViewById(rootView, id);
      if (birthPrivacySettingsText == null) {
        break missingId;
      }

      id = R.id.confirm_add_to_group_privacy_settings_field;
      View confirmAddToGroupPrivacySettingsField = ViewBindings.findChildViewById(rootView, id);
      if (confirmAddToGroupPrivacySettingsField == null) {
        break missingId;
      }
      UiItemSettingsBinding binding_confirmAddToGroupPrivacySettingsField = UiItemSettingsBinding.bind(confirmAddToGroupPrivacySettingsField);

      id = R.id.confirm_add_to_group_privacy_settings_text;
      TextView confirmAddToGroupPrivacySettingsText = ViewBindings.findChildViewById(rootView, id);
      if (confirmAddToGroupPrivacySettingsText == null) {
        break missingId;
      }

      id = R.id.confirm_followers_privacy_settings_field;
      View confirmFollowersPrivacySettingsField = ViewBindings.findChildViewById(rootView, id);
      if (confirmFollowersPrivacySettingsField == null) {
        break missingId;
      }
      UiItemSettingsBinding binding_confirmFollowersPrivacySettingsField = UiItemSettingsBinding.bind(confirmFollowersPrivacySettingsField);

      id = R.id.confirm_followers_privacy_settings_text;
      TextView confirmFollowersPrivacySettingsText = ViewBindings.findChildViewById(rootView, id);
      if (confirmFollowersPrivacySettingsText == null) {
        break missingId;
      }

      // A lone text view with no row binding next to it, unlike the pairs of a field and its label
      // above.
      id = R.id.description_privacy_settings_text;
      TextView descriptionPrivacySettingsText = ViewBindings.findChildViewById(rootView, id);
      if (descriptionPrivacySettingsText == null) {
        break missingId;
      }

      id = R.id.follow_privacy_settings_field;
      View followPrivacySettingsField = ViewBindings.findChildViewById(rootView, id);
      if (followPrivacySettingsField == null) {
        break missingId;
      }
      UiItemSettingsBinding binding_followPrivacySettingsField = UiItemSettingsBinding.bind(followPrivacySettingsField);

      id = R.id.follow_privacy_settings_text;
      TextView followPrivacySettingsText = ViewBindings.findChildViewById(rootView, id);
      if (followPrivacySettingsText == null) {
        break missingId;
      }

      id = R.id.friend_privacy_settings_field;
      View friendPrivacySettingsField = ViewBindings.findChildViewById(rootView, id);
      if (friendPrivacySettingsField == null) {
        break missingId;
      }
      UiItemSettingsBinding binding_friendPrivacySettingsField = UiItemSettingsBinding.bind(friendPrivacySettingsField);

      id = R.id.friend_privacy_settings_text;
      TextView friendPrivacySettingsText = ViewBindings.findChildViewById(rootView, id);
      if (friendPrivacySettingsText == null) {
        break missingId;
      }

      id = R.id.message_privacy_settings_field;
      View messagePrivacySettingsField = ViewBindings.findChildViewById(rootView, id);
      if (messagePrivacySettingsField == null) {
        break missingId;
      }
      UiItemSettingsBinding binding_messagePrivacySettingsField = UiItemSettingsBinding.bind(messagePrivacySettingsField);

      id = R.id.message_privacy_settings_text;
      TextView messagePrivacySettingsText = ViewBindings.findChildViewById(rootView, id);
      if (messagePrivacySettingsText == null) {
        break missingId;
      }

      id = R.id.post_privacy_settings_field;
      View postPrivacySettingsField = ViewBindings.findChildViewById(rootView, id);
      if (postPrivacySettingsField == null) {
        break missingId;
      }
      UiItemSettingsBinding binding_postPrivacySettingsField = UiItemSettingsBinding.bind(postPrivacySettingsField);

      id = R.id.post_privacy_settings_text;
      TextView postPrivacySettingsText = ViewBindings.findChildViewById(rootView, id);
      if (postPrivacySettingsText == null) {
        break missingId;
      }

      // No search and no update of id, because this is the root; if the root is not a
      // LinearLayout, this cast throws a ClassCastException.
      LinearLayout privacySettingsContainer = (LinearLayout) rootView;

      // Search resumes with the scroll view and its inner container, which this layout declares as
      // separate IDs, so each one gets its own null check.
      id = R.id.privacy_settings_scroll;
      NestedScrollView privacySettingsScroll = ViewBindings.findChildViewById(rootView, id);
      if (privacySettingsScroll == null) {
        break missingId;
      }

      id = R.id.privacy_settings_scroll_container;
      LinearLayout privacySettingsScrollContainer = ViewBindings.findChildViewById(rootView, id);
      if (privacySettingsScrollContainer == null) {
        break missingId;
      }

      id = R.id.save_privacy_settings_text;
      TextView savePrivacySettingsText = ViewBindings.findChildViewById(rootView, id);
      if (savePrivacySettingsText == null) {
        break missingId;
      }

      id = R.id.share_my_location_privacy_settings_field;
      View shareMyLocationPrivacySettingsField = ViewBindings.findChildViewById(rootView, id);
      if (shareMyLocationPrivacySettingsField == null) {
        break missingId;
      }
      UiItemSettingsBinding binding_shareMyLocationPrivacySettingsField = UiItemSettingsBinding.bind(shareMyLocationPrivacySettingsField);

      id = R.id.share_my_location_privacy_settings_text;
      TextView shareMyLocationPrivacySettingsText = ViewBindings.findChildViewById(rootView, id);
      if (shareMyLocationPrivacySettingsText == null) {
        break missingId;
      }

      id = R.id.show_activities_privacy_settings_field;
      View showActivitiesPrivacySettingsField = ViewBindings.findChildViewById(rootView, id);
      if (showActivitiesPrivacySettingsField == null) {
        break missingId;
      }
      UiItemSettingsBinding binding_showActivitiesPrivacySettingsField = UiItemSettingsBinding.bind(showActivitiesPrivacySettingsField);

      id = R.id.show_activities_privacy_settings_text;
      TextView showActivitiesPrivacySettingsText = ViewBindings.findChildViewById(rootView, id);
      if (showActivitiesPrivacySettingsText == null) {
        break missingId;
      }

      id = R.id.title_privacy_settings_text;
      TextView titlePrivacySettingsText = ViewBindings.findChildViewById(rootView, id);
      if (titlePrivacySettingsText == null) {
        break missingId;
      }

      id = R.id.toolbar_privacy_settings_container;
      LinearLayout toolbarPrivacySettingsContainer = ViewBindings.findChildViewById(rootView, id);
      if (toolbarPrivacySettingsContainer == null) {
        break missingId;
      }

      id = R.id.visit_description_privacy_settings_text;
      TextView visitDescriptionPrivacySettingsText = ViewBindings.findChildViewById(rootView, id);
      if (visitDescriptionPrivacySettingsText == null) {
        break missingId;
      }

      // Last included row; the label lookup after it is the final check before the binding is
      // built.
      id = R.id.visit_privacy_settings_field;
      View visitPrivacySettingsField = ViewBindings.findChildViewById(rootView, id);
      if (visitPrivacySettingsField == null) {
        break missingId;
      }
      UiItemSettingsBinding binding_visitPrivacySettingsField = UiItemSettingsBinding.bind(visitPrivacySettingsField);

      id = R.id.visit_privacy_settings_text;
      TextView visitPrivacySettingsText = ViewBindings.findChildViewById(rootView, id);
      if (visitPrivacySettingsText == null) {
        break missingId;
      }

      // Reached only when every lookup succeeded. The arguments must follow the constructor's
      // order exactly, and the root is cast a second time for the rootView parameter.
      return new FragmentPrivacySettingsBinding((LinearLayout) rootView, backPrivacySettingsImage,
          binding_birthPrivacySettingsField, birthPrivacySettingsText,
          binding_confirmAddToGroupPrivacySettingsField, confirmAddToGroupPrivacySettingsText,
          binding_confirmFollowersPrivacySettingsField, confirmFollowersPrivacySettingsText,
          descriptionPrivacySettingsText, binding_followPrivacySettingsField,
          followPrivacySettingsText, binding_friendPrivacySettingsField, friendPrivacySettingsText,
          binding_messagePrivacySettingsField, messagePrivacySettingsText,
          binding_postPrivacySettingsField, postPrivacySettingsText, privacySettingsContainer,
          privacySettingsScroll, privacySettingsScrollContainer, savePrivacySettingsText,
          binding_shareMyLocationPrivacySettingsField, shareMyLocationPrivacySettingsText,
          binding_showActivitiesPrivacySettingsField, showActivitiesPrivacySettingsText,
          titlePrivacySettingsText, toolbarPrivacySettingsContainer,
          visitDescriptionPrivacySettingsText, binding_visitPrivacySettingsField,
          visitPrivacySettingsText);
    }
    // The numeric ID is turned into its full resource name so the message is readable. For
    // example, if birth_privacy_settings_text is absent, id still holds
    // R.id.birth_privacy_settings_text at the break, and the message ends with that name in
    // package:id/entry form.
    String missingId = rootView.getResources().getResourceName(id);
    // A missing view is a mismatch between the layout and this class, so it fails at once rather
    // than yielding a binding with a null field.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

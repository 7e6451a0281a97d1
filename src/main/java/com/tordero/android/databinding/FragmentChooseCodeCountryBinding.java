/*
 * Collects the views of the country code chooser layout under a ConstraintLayout root: a
 * RecyclerView, a ready MaterialButton, a search TextInputEditText with its TextInputLayout, and a
 * title TextView. inflate builds R.layout.fragment_choose_code_country and passes the root to
 * bind. bind searches beneath that root for each child by id in a fixed order and stops at the
 * first one it cannot find, throwing a NullPointerException that names that id. The root is stored
 * twice: as the private rootView returned by getRoot, and as the public
 * parentChooseCodeCountryContainer, both pointing at the same object.
 */
package com.tordero.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.tordero.android.R;

public final class FragmentChooseCodeCountryBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final RecyclerView codesChooseCodeCountryList;

  @NonNull
  public final ConstraintLayout parentChooseCodeCountryContainer;

  @NonNull
  public final MaterialButton readyChooseCodeCountryButton;

  /**
   * The edit field and its TextInputLayout wrapper are separate views with separate ids, and bind
   * requires both to be present.
   */
  @NonNull
  public final TextInputEditText searchCountryChooseCodeCountryField;

  @NonNull
  public final TextInputLayout searchCountryChooseCodeCountryFieldContainer;

  @NonNull
  public final TextView titleChooseCodeCountryText;

  private FragmentChooseCodeCountryBinding(@NonNull ConstraintLayout rootView,
      @NonNull RecyclerView codesChooseCodeCountryList,
      @NonNull ConstraintLayout parentChooseCodeCountryContainer,
      @NonNull MaterialButton readyChooseCodeCountryButton,
      @NonNull TextInputEditText searchCountryChooseCodeCountryField,
      @NonNull TextInputLayout searchCountryChooseCodeCountryFieldContainer,
      @NonNull TextView titleChooseCodeCountryText) {
    this.rootView = rootView;
    this.codesChooseCodeCountryList = codesChooseCodeCountryList;
    this.parentChooseCodeCountryContainer = parentChooseCodeCountryContainer;
    this.readyChooseCodeCountryButton = readyChooseCodeCountryButton;
    this.searchCountryChooseCodeCountryField = searchCountryChooseCodeCountryField;
    this.searchCountryChooseCodeCountryFieldContainer = searchCountryChooseCodeCountryFieldContainer;
    this.titleChooseCodeCountryText = titleChooseCodeCountryText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentChooseCodeCountryBinding inflate(@NonNull LayoutInflater inflater) {
    // This shortcut inflates with no parent and no attachment, so the caller adds getRoot to a
    // container itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentChooseCodeCountryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, if given, is used here only for layout params. Attaching is done below by
    // addView when attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_choose_code_country, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentChooseCodeCountryBinding bind(@NonNull View rootView) {
    int id;
    // id is reassigned before every lookup, so the code after this block can tell which view was
    // absent.
    missingId: {
      id = R.id.codes_choose_code_country_list;
      RecyclerView codesChooseCodeCountryList = ViewBindings.findChildViewById(rootView, id);
      if (codesChooseCodeCountryList == null) {
        break missingId;
      }

      // This is not a lookup: the root view is cast and reused. The root must itself be a
      // ConstraintLayout or this throws ClassCastException, a check that happens only after the
      // list was found.
      ConstraintLayout parentChooseCodeCountryContainer = (ConstraintLayout) rootView;

      id = R.id.ready_choose_code_country_button;
      MaterialButton readyChooseCodeCountryButton = ViewBindings.findChildViewById(rootView, id);
      if (readyChooseCodeCountryButton == null) {
        break missingId;
      }

      id = R.id.search_country_choose_code_country_field;
      TextInputEditText searchCountryChooseCodeCountryField = ViewBindings.findChildViewById(rootView, id);
      if (searchCountryChooseCodeCountryField == null) {
        break missingId;
      }

      id = R.id.search_country_choose_code_country_field_container;
      TextInputLayout searchCountryChooseCodeCountryFieldContainer = ViewBindings.findChildViewById(rootView, id);
      if (searchCountryChooseCodeCountryFieldContainer == null) {
        break missingId;
      }

      id = R.id.title_choose_code_country_text;
      TextView titleChooseCodeCountryText = ViewBindings.findChildViewById(rootView, id);
      if (titleChooseCodeCountryText == null) {
        break missingId;
      }

      return new FragmentChooseCodeCountryBinding((ConstraintLayout) rootView,
          codesChooseCodeCountryList, parentChooseCodeCountryContainer, readyChooseCodeCountryButton,
          searchCountryChooseCodeCountryField, searchCountryChooseCodeCountryFieldContainer,
          titleChooseCodeCountryText);
    }
    // Example: with the list and button found but the search field missing, the break leaves id as
    // R.id.search_country_choose_code_country_field, and the message names that entry. The field
    // container and title are never looked up.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Gives typed access to the country picker layout: the search field and its wrapper, the title
 * text, the countries RecyclerView, the progress bar and the containers that hold them. inflate
 * builds the tree from R.layout.fragment_country_picker, adds it to a parent only on request, and
 * hands the root to bind. bind resolves each child by id in a fixed order and throws a
 * NullPointerException naming the first id it cannot find, so a returned binding never holds a
 * null field. The root RelativeLayout is reused as rootCountriesPickerContainer rather than looked
 * up.
 */
package com.tordero.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.tordero.android.R;

public final class FragmentCountryPickerBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final RecyclerView countriesList;

  @NonNull
  public final LinearLayout countriesPickerContainer;

  @NonNull
  public final FrameLayout countriesWithProgressCountryPickerContainer;

  @NonNull
  public final ProgressBar progressCountryPicker;

  /**
   * Same instance as rootView: bind casts the root for this field instead of searching for a
   * child.
   */
  @NonNull
  public final RelativeLayout rootCountriesPickerContainer;

  @NonNull
  public final TextInputEditText searchCountryPickerField;

  @NonNull
  public final TextInputLayout searchCountryPickerFieldContainer;

  @NonNull
  public final TextView titleCountriesPickerText;

  /**
   * Private so the only way in is bind, which has verified each view first.
   */
  private FragmentCountryPickerBinding(@NonNull RelativeLayout rootView,
      @NonNull RecyclerView countriesList, @NonNull LinearLayout countriesPickerContainer,
      @NonNull FrameLayout countriesWithProgressCountryPickerContainer,
      @NonNull ProgressBar progressCountryPicker,
      @NonNull RelativeLayout rootCountriesPickerContainer,
      @NonNull TextInputEditText searchCountryPickerField,
      @NonNull TextInputLayout searchCountryPickerFieldContainer,
      @NonNull TextView titleCountriesPickerText) {
    this.rootView = rootView;
    this.countriesList = countriesList;
    this.countriesPickerContainer = countriesPickerContainer;
    this.countriesWithProgressCountryPickerContainer = countriesWithProgressCountryPickerContainer;
    this.progressCountryPicker = progressCountryPicker;
    this.rootCountriesPickerContainer = rootCountriesPickerContainer;
    this.searchCountryPickerField = searchCountryPickerField;
    this.searchCountryPickerFieldContainer = searchCountryPickerFieldContainer;
    this.titleCountriesPickerText = titleCountriesPickerText;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentCountryPickerBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the root comes back detached for the caller to place.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentCountryPickerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach false and then calling addView lets the parent supply layout params
    // while bind always receives the same root.
    View root = inflater.inflate(R.layout.fragment_country_picker, parent, false);
    // A true attachToParent with a null parent fails at addView, so callers passing true must
    // supply a parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentCountryPickerBinding bind(@NonNull View rootView) {
    // Leaves the labelled block with the id of the first missing view.
    int id;
    // Seven ids are searched in this order, with the root cast in between; for example, a layout
    // lacking both progress_country_picker and title_countries_picker_text reports
    // progress_country_picker, since that lookup runs first.
    missingId: {
      id = R.id.countries_list;
      RecyclerView countriesList = ViewBindings.findChildViewById(rootView, id);
      if (countriesList == null) {
        break missingId;
      }

      id = R.id.countries_picker_container;
      LinearLayout countriesPickerContainer = ViewBindings.findChildViewById(rootView, id);
      if (countriesPickerContainer == null) {
        break missingId;
      }

      id = R.id.countries_with_progress_country_picker_container;
      FrameLayout countriesWithProgressCountryPickerContainer = ViewBindings.findChildViewById(rootView, id);
      if (countriesWithProgressCountryPickerContainer == null) {
        break missingId;
      }

      id = R.id.progress_country_picker;
      ProgressBar progressCountryPicker = ViewBindings.findChildViewById(rootView, id);
      if (progressCountryPicker == null) {
        break missingId;
      }

      // Not a lookup, so it cannot trigger the missing-view path; a root that is not a
      // RelativeLayout throws a ClassCastException here.
      RelativeLayout rootCountriesPickerContainer = (RelativeLayout) rootView;

      id = R.id.search_country_picker_field;
      TextInputEditText searchCountryPickerField = ViewBindings.findChildViewById(rootView, id);
      if (searchCountryPickerField == null) {
        break missingId;
      }

      id = R.id.search_country_picker_field_container;
      TextInputLayout searchCountryPickerFieldContainer = ViewBindings.findChildViewById(rootView, id);
      if (searchCountryPickerFieldContainer == null) {
        break missingId;
      }

      id = R.id.title_countries_picker_text;
      TextView titleCountriesPickerText = ViewBindings.findChildViewById(rootView, id);
      if (titleCountriesPickerText == null) {
        break missingId;
      }

      return new FragmentCountryPickerBinding((RelativeLayout) rootView, countriesList,
          countriesPickerContainer, countriesWithProgressCountryPickerContainer,
          progressCountryPicker, rootCountriesPickerContainer, searchCountryPickerField,
          searchCountryPickerFieldContainer, titleCountriesPickerText);
    }
    // Reached only through a break, when id still holds the lookup that failed; getResourceName
    // makes the message show the resource name instead of a raw int.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

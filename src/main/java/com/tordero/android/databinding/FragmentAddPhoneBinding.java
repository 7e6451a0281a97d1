/*
 * Holds the views of the phone entry layout: a LinearLayout root, a MaterialButton, and a
 * TextInputLayout with its TextInputEditText field. inflate builds R.layout.fragment_add_phone and
 * passes the root to bind. bind resolves the three children by id and throws a
 * NullPointerException carrying the resource name of the first one that is missing.
 */
package com.tordero.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.tordero.android.R;

public final class FragmentAddPhoneBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final MaterialButton addPhoneButton;

  @NonNull
  public final TextInputLayout phoneAddPhoneContainer;

  @NonNull
  public final TextInputEditText phoneAddPhoneField;

  private FragmentAddPhoneBinding(@NonNull LinearLayout rootView,
      @NonNull MaterialButton addPhoneButton, @NonNull TextInputLayout phoneAddPhoneContainer,
      @NonNull TextInputEditText phoneAddPhoneField) {
    this.rootView = rootView;
    this.addPhoneButton = addPhoneButton;
    this.phoneAddPhoneContainer = phoneAddPhoneContainer;
    this.phoneAddPhoneField = phoneAddPhoneField;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentAddPhoneBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentAddPhoneBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent together with false attaches nothing yet, but it lets the inflater build
    // layout params for that parent. A true flag with a null parent fails at addView.
    View root = inflater.inflate(R.layout.fragment_add_phone, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentAddPhoneBinding bind(@NonNull View rootView) {
    int id;
    // The checks run in the order button, container, field. A missing button is reported even if
    // the other two are missing as well.
    missingId: {
      id = R.id.add_phone_button;
      MaterialButton addPhoneButton = ViewBindings.findChildViewById(rootView, id);
      if (addPhoneButton == null) {
        break missingId;
      }

      id = R.id.phone_add_phone_container;
      TextInputLayout phoneAddPhoneContainer = ViewBindings.findChildViewById(rootView, id);
      if (phoneAddPhoneContainer == null) {
        break missingId;
      }

      id = R.id.phone_add_phone_field;
      TextInputEditText phoneAddPhoneField = ViewBindings.findChildViewById(rootView, id);
      if (phoneAddPhoneField == null) {
        break missingId;
      }

      // No field aliases the root, so the LinearLayout cast happens only here, after all three
      // lookups pass. It throws ClassCastException if the root is another type.
      return new FragmentAddPhoneBinding((LinearLayout) rootView, addPhoneButton,
          phoneAddPhoneContainer, phoneAddPhoneField);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Wraps the views of the fragment_input_report layout as typed fields, so callers need no per-view
 * lookups. Either inflate overload builds the view tree and hands its root to bind, or a caller
 * passes a root it already holds straight to bind. bind finds each required child by id and casts
 * the root for the field that stands for the root itself. It returns a binding once every lookup
 * succeeds, and otherwise throws naming the first missing id.
 */
package com.tordero.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.tordero.android.R;

public final class FragmentInputReportBinding implements ViewBinding {
  /**
   * Same object as scrollInputReportContainer, since bind passes the one cast root for both.
   */
  @NonNull
  private final NestedScrollView rootView;

  @NonNull
  public final FrameLayout innerInputReportContainer;

  @NonNull
  public final LinearLayout inputReportContainer;

  @NonNull
  public final TextInputEditText inputReportField;

  @NonNull
  public final TextInputLayout inputReportFieldContainer;

  @NonNull
  public final ProgressBar progressInputReportProgress;

  @NonNull
  public final NestedScrollView scrollInputReportContainer;

  @NonNull
  public final MaterialButton sendInputReportButton;

  @NonNull
  public final TextView titleInputReportText;

  /**
   * Private, so bind is the only way an instance is built, and bind calls it only after every
   * lookup succeeded, which keeps all fields non-null.
   */
  private FragmentInputReportBinding(@NonNull NestedScrollView rootView,
      @NonNull FrameLayout innerInputReportContainer,
      @NonNull LinearLayout inputReportContainer, @NonNull TextInputEditText inputReportField,
      @NonNull TextInputLayout inputReportFieldContainer,
      @NonNull ProgressBar progressInputReportProgress,
      @NonNull NestedScrollView scrollInputReportContainer,
      @NonNull MaterialButton sendInputReportButton, @NonNull TextView titleInputReportText) {
    this.rootView = rootView;
    this.innerInputReportContainer = innerInputReportContainer;
    this.inputReportContainer = inputReportContainer;
    this.inputReportField = inputReportField;
    this.inputReportFieldContainer = inputReportFieldContainer;
    this.progressInputReportProgress = progressInputReportProgress;
    this.scrollInputReportContainer = scrollInputReportContainer;
    this.sendInputReportButton = sendInputReportButton;
    this.titleInputReportText = titleInputReportText;
  }

  @Override
  @NonNull
  public NestedScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentInputReportBinding inflate(@NonNull LayoutInflater inflater) {
    // Detached inflation: the caller decides later where the returned root goes.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentInputReportBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing the parent with false lets the inflater build layout params for that parent without
    // attaching to it; attaching is done explicitly below, so attachToParent true needs a non-null
    // parent.
    View root = inflater.inflate(R.layout.fragment_input_report, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentInputReportBinding bind(@NonNull View rootView) {
    // Holds the id of the lookup in progress, so after a break it names exactly the view that was
    // not found.
    int id;
    // Breaking out of this labeled block skips the return and falls through to the throw; lookups
    // run in field order and stop at the first null.
    missingId: {
      id = R.id.inner_input_report_container;
      FrameLayout innerInputReportContainer = ViewBindings.findChildViewById(rootView, id);
      if (innerInputReportContainer == null) {
        break missingId;
      }

      id = R.id.input_report_container;
      LinearLayout inputReportContainer = ViewBindings.findChildViewById(rootView, id);
      if (inputReportContainer == null) {
        break missingId;
      }

      id = R.id.input_report_field;
      TextInputEditText inputReportField = ViewBindings.findChildViewById(rootView, id);
      if (inputReportField == null) {
        break missingId;
      }

      id = R.id.input_report_field_container;
      TextInputLayout inputReportFieldContainer = ViewBindings.findChildViewById(rootView, id);
      if (inputReportFieldContainer == null) {
        break missingId;
      }

      id = R.id.progress_input_report_progress;
      ProgressBar progressInputReportProgress = ViewBindings.findChildViewById(rootView, id);
      if (progressInputReportProgress == null) {
        break missingId;
      }

      // This field stands for the root view itself, so it is cast rather than looked up and id is
      // not updated; a root that is not a NestedScrollView fails the cast with ClassCastException
      // instead of the missing-view error.
      NestedScrollView scrollInputReportContainer = (NestedScrollView) rootView;

      id = R.id.send_input_report_button;
      MaterialButton sendInputReportButton = ViewBindings.findChildViewById(rootView, id);
      if (sendInputReportButton == null) {
        break missingId;
      }

      id = R.id.title_input_report_text;
      TextView titleInputReportText = ViewBindings.findChildViewById(rootView, id);
      if (titleInputReportText == null) {
        break missingId;
      }

      return new FragmentInputReportBinding((NestedScrollView) rootView,
          innerInputReportContainer, inputReportContainer, inputReportField,
          inputReportFieldContainer, progressInputReportProgress, scrollInputReportContainer,
          sendInputReportButton, titleInputReportText);
    }
    // For example, if input_report_field is absent, id still holds R.id.input_report_field and the
    // message ends with its full name in the package:id/input_report_field form.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

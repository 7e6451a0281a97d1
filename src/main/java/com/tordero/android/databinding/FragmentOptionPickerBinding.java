/*
 * Binds the fragment_option_picker layout, a LinearLayout root with an action image, a title text,
 * a toolbar container and a RecyclerView, into final fields. Callers inflate through either
 * overload, which routes the new root into bind, or call bind on a root they already hold. bind
 * resolves children in field order and returns only when every one is found.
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
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.tordero.android.R;

public final class FragmentOptionPickerBinding implements ViewBinding {
  /**
   * Shared with optionPickerContainer: bind passes the same cast root for both.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView actionOptionPickerImage;

  @NonNull
  public final LinearLayout optionPickerContainer;

  @NonNull
  public final RecyclerView optionPickerList;

  @NonNull
  public final TextView titleOptionPickerText;

  @NonNull
  public final LinearLayout toolbarOptionPickerContainer;

  /**
   * Called only by bind, once every child was found.
   */
  private FragmentOptionPickerBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView actionOptionPickerImage, @NonNull LinearLayout optionPickerContainer,
      @NonNull RecyclerView optionPickerList, @NonNull TextView titleOptionPickerText,
      @NonNull LinearLayout toolbarOptionPickerContainer) {
    this.rootView = rootView;
    this.actionOptionPickerImage = actionOptionPickerImage;
    this.optionPickerContainer = optionPickerContainer;
    this.optionPickerList = optionPickerList;
    this.titleOptionPickerText = titleOptionPickerText;
    this.toolbarOptionPickerContainer = toolbarOptionPickerContainer;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentOptionPickerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentOptionPickerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent contributes layout params only; addView below does the attaching, so parent must
    // be non-null if attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_option_picker, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentOptionPickerBinding bind(@NonNull View rootView) {
    int id;
    // A failed lookup jumps past the return to the throw; at that point id still holds the failing
    // view's id.
    missingId: {
      id = R.id.action_option_picker_image;
      ImageView actionOptionPickerImage = ViewBindings.findChildViewById(rootView, id);
      if (actionOptionPickerImage == null) {
        break missingId;
      }

      // The root is this view, so it is cast without a lookup and id is left unchanged; a root
      // that is not a LinearLayout throws ClassCastException here.
      LinearLayout optionPickerContainer = (LinearLayout) rootView;

      id = R.id.option_picker_list;
      RecyclerView optionPickerList = ViewBindings.findChildViewById(rootView, id);
      if (optionPickerList == null) {
        break missingId;
      }

      id = R.id.title_option_picker_text;
      TextView titleOptionPickerText = ViewBindings.findChildViewById(rootView, id);
      if (titleOptionPickerText == null) {
        break missingId;
      }

      id = R.id.toolbar_option_picker_container;
      LinearLayout toolbarOptionPickerContainer = ViewBindings.findChildViewById(rootView, id);
      if (toolbarOptionPickerContainer == null) {
        break missingId;
      }

      return new FragmentOptionPickerBinding((LinearLayout) rootView, actionOptionPickerImage,
          optionPickerContainer, optionPickerList, titleOptionPickerText,
          toolbarOptionPickerContainer);
    }
    // getResourceName turns the int id into a readable name; for example, a missing
    // title_option_picker_text yields a message ending in package:id/title_option_picker_text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

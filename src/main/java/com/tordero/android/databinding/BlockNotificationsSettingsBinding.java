/*
 * Wraps the notification settings card layout in one object with typed references to its root
 * card, an inner ConstraintLayout, a SwitchMaterial and three text views. Callers get an instance
 * from inflate, which builds R.layout.block_notifications_settings and hands the result to bind,
 * or call bind directly on a view that is already inflated. bind resolves each child by id once
 * and throws on the first one it cannot find, so an instance exists only when all its views were
 * found.
 */
package com.tordero.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.card.MaterialCardView;
import com.google.android.material.switchmaterial.SwitchMaterial;
import com.tordero.android.R;

public final class BlockNotificationsSettingsBinding implements ViewBinding {
  /**
   * This is the same object as notificationSettingsCard, because bind passes the one cast root
   * view for both.
   */
  @NonNull
  private final MaterialCardView rootView;

  @NonNull
  public final TextView descNotificationsText;

  @NonNull
  public final TextView goToSystemNotificationsText;

  @NonNull
  public final MaterialCardView notificationSettingsCard;

  @NonNull
  public final ConstraintLayout notificationSettingsContainer;

  @NonNull
  public final SwitchMaterial switchNotificationsButton;

  @NonNull
  public final TextView titleNotificationsText;

  /**
   * The constructor is private, so instances come only from bind after every lookup has succeeded.
   */
  private BlockNotificationsSettingsBinding(@NonNull MaterialCardView rootView,
      @NonNull TextView descNotificationsText, @NonNull TextView goToSystemNotificationsText,
      @NonNull MaterialCardView notificationSettingsCard,
      @NonNull ConstraintLayout notificationSettingsContainer,
      @NonNull SwitchMaterial switchNotificationsButton, @NonNull TextView titleNotificationsText) {
    this.rootView = rootView;
    this.descNotificationsText = descNotificationsText;
    this.goToSystemNotificationsText = goToSystemNotificationsText;
    this.notificationSettingsCard = notificationSettingsCard;
    this.notificationSettingsContainer = notificationSettingsContainer;
    this.switchNotificationsButton = switchNotificationsButton;
    this.titleNotificationsText = titleNotificationsText;
  }

  @Override
  @NonNull
  public MaterialCardView getRoot() {
    return rootView;
  }

  @NonNull
  public static BlockNotificationsSettingsBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root gets no layout params from a container and stays
    // detached until the caller adds it somewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BlockNotificationsSettingsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the inflater can build layout params that suit it. Attaching
    // always happens in the addView below, so calling with attachToParent true and a null parent
    // fails there with a NullPointerException.
    View root = inflater.inflate(R.layout.block_notifications_settings, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BlockNotificationsSettingsBinding bind(@NonNull View rootView) {
    int id;
    // Each step writes the resource id into id before its lookup. When a lookup returns null and
    // breaks out of this block, id therefore names exactly the view that was missing. The first
    // missing view wins, and later ones are not checked.
    missingId: {
      id = R.id.desc_notifications_text;
      TextView descNotificationsText = ViewBindings.findChildViewById(rootView, id);
      if (descNotificationsText == null) {
        break missingId;
      }

      id = R.id.go_to_system_notifications_text;
      TextView goToSystemNotificationsText = ViewBindings.findChildViewById(rootView, id);
      if (goToSystemNotificationsText == null) {
        break missingId;
      }

      // The root itself serves as the card; it is cast rather than looked up. The cast throws
      // ClassCastException if the layout root is another type, and it runs only after the two
      // lookups above have succeeded.
      MaterialCardView notificationSettingsCard = (MaterialCardView) rootView;

      id = R.id.notification_settings_container;
      ConstraintLayout notificationSettingsContainer = ViewBindings.findChildViewById(rootView, id);
      if (notificationSettingsContainer == null) {
        break missingId;
      }

      id = R.id.switch_notifications_button;
      SwitchMaterial switchNotificationsButton = ViewBindings.findChildViewById(rootView, id);
      if (switchNotificationsButton == null) {
        break missingId;
      }

      id = R.id.title_notifications_text;
      TextView titleNotificationsText = ViewBindings.findChildViewById(rootView, id);
      if (titleNotificationsText == null) {
        break missingId;
      }

      return new BlockNotificationsSettingsBinding((MaterialCardView) rootView,
          descNotificationsText, goToSystemNotificationsText, notificationSettingsCard,
          notificationSettingsContainer, switchNotificationsButton, titleNotificationsText);
    }
    // Example: if go_to_system_notifications_text is absent, id still holds that value, and the
    // message ends with the full resource name in the form
    // package:id/go_to_system_notifications_text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Binds the player layout, a ConstraintLayout root holding a media3 PlayerView and a RecyclerView,
 * to typed fields, plus three views that may be absent from the inflated layout and are therefore
 * nullable. The inflate overloads create the layout and pass its root to bind, which throws if
 * either required view is missing and otherwise builds the immutable holder.
 */
package com.tordero.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.media3.ui.PlayerView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.tordero.android.R;

public final class FragmentPlayerBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * May be null when the layout has no such view; callers must check this field and the other two
   * nullable fields before use.
   */
  @Nullable
  public final ImageView backPlayerImage;

  @NonNull
  public final RecyclerView detailsPlayerList;

  @Nullable
  public final ImageView optionsPlayerImage;

  @NonNull
  public final ConstraintLayout playerContainer;

  @Nullable
  public final LinearLayout toolbarPlayerContainer;

  @NonNull
  public final PlayerView videoPlayer;

  private FragmentPlayerBinding(@NonNull ConstraintLayout rootView,
      @Nullable ImageView backPlayerImage, @NonNull RecyclerView detailsPlayerList,
      @Nullable ImageView optionsPlayerImage, @NonNull ConstraintLayout playerContainer,
      @Nullable LinearLayout toolbarPlayerContainer, @NonNull PlayerView videoPlayer) {
    this.rootView = rootView;
    this.backPlayerImage = backPlayerImage;
    this.detailsPlayerList = detailsPlayerList;
    this.optionsPlayerImage = optionsPlayerImage;
    this.playerContainer = playerContainer;
    this.toolbarPlayerContainer = toolbarPlayerContainer;
    this.videoPlayer = videoPlayer;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentPlayerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentPlayerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Follows the same flow as the personal information binding; parent must be non-null when
    // attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_player, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentPlayerBinding bind(@NonNull View rootView) {
    // The back image, options image and toolbar are optional; only the list and the player are required.
    int id;
    missingId: {
      // Optional lookups pass the ID constant directly and leave id untouched, so a missing
      // optional view never breaks out and the error always names a required view.
      ImageView backPlayerImage = ViewBindings.findChildViewById(rootView, R.id.back_player_image);

      id = R.id.details_player_list;
      RecyclerView detailsPlayerList = ViewBindings.findChildViewById(rootView, id);
      if (detailsPlayerList == null) {
        break missingId;
      }

      ImageView optionsPlayerImage = ViewBindings.findChildViewById(rootView, R.id.options_player_image);

      // The root doubles as playerContainer, so it needs no lookup; the cast throws
      // ClassCastException if the layout root is not a ConstraintLayout.
      ConstraintLayout playerContainer = (ConstraintLayout) rootView;

      LinearLayout toolbarPlayerContainer = ViewBindings.findChildViewById(rootView, R.id.toolbar_player_container);

      id = R.id.video_player;
      PlayerView videoPlayer = ViewBindings.findChildViewById(rootView, id);
      if (videoPlayer == null) {
        break missingId;
      }

      return new FragmentPlayerBinding((ConstraintLayout) rootView, backPlayerImage,
          detailsPlayerList, optionsPlayerImage, playerContainer, toolbarPlayerContainer,
          videoPlayer);
    }
    // If video_player is absent while details_player_list exists, id was last set to
    // R.id.video_player, so the message ends with that resource's name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

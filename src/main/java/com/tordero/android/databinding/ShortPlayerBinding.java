/*
 * Gives callers typed references to the views of the short_player layout, so the avatar, like,
 * comment, share, description and playback views can be reached without their own id lookups. A
 * binding comes from inflate, which inflates R.layout.short_player and then calls bind, or
 * straight from bind on a root that is already inflated. bind looks up the required children by id
 * in a fixed order and passes them to the private constructor. The first id that finds no view
 * ends the lookups and is reported in a NullPointerException. The root must be a ConstraintLayout,
 * and that one object serves as both getRoot() and shortPlayerContainer.
 */
package com.tordero.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.imageview.ShapeableImageView;
import com.tordero.android.R;

/**
 * Its fields are final and set once in the constructor, so a binding never changes which views it
 * points to; a newly inflated layout needs a new bind.
 */
public final class ShortPlayerBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView avatarActionShortPlayerImage;

  @NonNull
  public final LinearLayout avatarShortPlayerContainer;

  /**
   * Typed as ShapeableImageView, so the view under avatar_short_player_image must be that class or
   * a subclass; assigning the found view to this type means a plain ImageView there fails with
   * ClassCastException.
   */
  @NonNull
  public final ShapeableImageView avatarShortPlayerImage;

  @NonNull
  public final ImageView backShortPlayerImage;

  @NonNull
  public final TextView backTranslateDescriptionText;

  @NonNull
  public final LinearLayout commentShortPlayerContainer;

  @NonNull
  public final ImageView commentShortPlayerImage;

  @NonNull
  public final TextView commentShortPlayerText;

  @NonNull
  public final TextView descriptionReadMoreShortPlayerText;

  @NonNull
  public final TextView descriptionShortPlayerText;

  @NonNull
  public final ImageView favoriteShortPlayerImage;

  @NonNull
  public final LinearLayout likeShortPlayerContainer;

  @NonNull
  public final ImageView likeShortPlayerImage;

  @NonNull
  public final TextView likeShortPlayerText;

  @NonNull
  public final ImageView menuShortPlayerImage;

  @NonNull
  public final ImageView pauseShortPlayerImage;

  @NonNull
  public final ImageView previewShortPlayerImage;

  @NonNull
  public final ProgressBar progressShortPlayer;

  @NonNull
  public final LinearLayout shareShortPlayerContainer;

  @NonNull
  public final ImageView shareShortPlayerImage;

  @NonNull
  public final TextView shareShortPlayerText;

  /**
   * Not looked up by id: bind fills it by casting rootView, so it is the very object getRoot()
   * returns, and no missing-view check applies to it.
   */
  @NonNull
  public final ConstraintLayout shortPlayerContainer;

  @NonNull
  public final TextView translateDescriptionText;

  @NonNull
  public final TextView usernameShortPlayerText;

  /**
   * Private so that instances come only from bind, which has already checked the looked-up views
   * for null; the constructor only stores them.
   */
  private ShortPlayerBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView avatarActionShortPlayerImage,
      @NonNull LinearLayout avatarShortPlayerContainer,
      @NonNull ShapeableImageView avatarShortPlayerImage, @NonNull ImageView backShortPlayerImage,
      @NonNull TextView backTranslateDescriptionText,
      @NonNull LinearLayout commentShortPlayerContainer,
      @NonNull ImageView commentShortPlayerImage, @NonNull TextView commentShortPlayerText,
      @NonNull TextView descriptionReadMoreShortPlayerText,
      @NonNull TextView descriptionShortPlayerText, @NonNull ImageView favoriteShortPlayerImage,
      @NonNull LinearLayout likeShortPlayerContainer, @NonNull ImageView likeShortPlayerImage,
      @NonNull TextView likeShortPlayerText, @NonNull ImageView menuShortPlayerImage,
      @NonNull ImageView pauseShortPlayerImage, @NonNull ImageView previewShortPlayerImage,
      @NonNull ProgressBar progressShortPlayer,
      @NonNull LinearLayout shareShortPlayerContainer, @NonNull ImageView shareShortPlayerImage,
      @NonNull TextView shareShortPlayerText, @NonNull ConstraintLayout shortPlayerContainer,
      @NonNull TextView translateDescriptionText, @NonNull TextView usernameShortPlayerText) {
    this.rootView = rootView;
    this.avatarActionShortPlayerImage = avatarActionShortPlayerImage;
    this.avatarShortPlayerContainer = avatarShortPlayerContainer;
    this.avatarShortPlayerImage = avatarShortPlayerImage;
    this.backShortPlayerImage = backShortPlayerImage;
    this.backTranslateDescriptionText = backTranslateDescriptionText;
    this.commentShortPlayerContainer = commentShortPlayerContainer;
    this.commentShortPlayerImage = commentShortPlayerImage;
    this.commentShortPlayerText = commentShortPlayerText;
    this.descriptionReadMoreShortPlayerText = descriptionReadMoreShortPlayerText;
    this.descriptionShortPlayerText = descriptionShortPlayerText;
    this.favoriteShortPlayerImage = favoriteShortPlayerImage;
    this.likeShortPlayerContainer = likeShortPlayerContainer;
    this.likeShortPlayerImage = likeShortPlayerImage;
    this.likeShortPlayerText = likeShortPlayerText;
    this.menuShortPlayerImage = menuShortPlayerImage;
    this.pauseShortPlayerImage = pauseShortPlayerImage;
    this.previewShortPlayerImage = previewShortPlayerImage;
    this.progressShortPlayer = progressShortPlayer;
    this.shareShortPlayerContainer = shareShortPlayerContainer;
    this.shareShortPlayerImage = shareShortPlayerImage;
    this.shareShortPlayerText = shareShortPlayerText;
    this.shortPlayerContainer = shortPlayerContainer;
    this.translateDescriptionText = translateDescriptionText;
    this.usernameShortPlayerText = usernameShortPlayerText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ShortPlayerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ShortPlayerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passes false even when attachToParent is true: the parent is used only to build the root's
    // LayoutParams, and the addView below does the attaching, so bind receives the inflated root
    // and not the parent that inflating with true would return.
    View root = inflater.inflate(R.layout.short_player, parent, false);
    // parent must be non-null whenever attachToParent is true, because addView is called on it
    // directly; when attachToParent is false a null parent is accepted.
    if (attachToParent) {
      parent.addView(root);
    }
    // Binding runs after attaching, so when attachToParent was true the views in the returned
    // binding are already in the parent's hierarchy.
    return bind(root);
  }

  @NonNull
  public static ShortPlayerBinding bind(@NonNull View rootView) {
    // Holds the id of the lookup in progress; a break leaves it unchanged, which is how the code
    // after the block knows which view was absent.
    int id;
    // Labeled block used as a single exit for failures: any null lookup breaks out to the
    // message-building code below, and full success returns from inside.
    missingId: {
      id = R.id.avatar_action_short_player_image;
      // findChildViewById returns null rather than throwing when no view under rootView has this
      // id, and the null check below turns that into a break.
      ImageView avatarActionShortPlayerImage = ViewBindings.findChildViewById(rootView, id);
      if (avatarActionShortPlayerImage == null) {
        break missingId;
      }

      id = R.id.avatar_short_player_container;
      LinearLayout avatarShortPlayerContainer = ViewBindings.findChildViewById(rootView, id);
      if (avatarShortPlayerContainer == null) {
        break missingId;
      }

      id = R.id.avatar_short_player_image;
      ShapeableImageView avatarShortPlayerImage = ViewBindings.findChildViewById(rootView, id);
      if (avatarShortPlayerImage == null) {
        break missingId;
      }

      id = R.id.back_short_player_image;
      ImageView backShortPlayerImage = ViewBindings.findChildViewById(rootView, id);
      if (backShortPlayerImage == null) {
        break missingId;
      }

      id = R.id.back_translate_description_text;
      TextView backTranslateDescriptionText = ViewBindings.findChildViewById(rootView, id);
      if (backTranslateDescriptionText == null) {
        break missingId;
      }

      id = R.id.comment_short_player_container;
      LinearLayout commentShortPlayerContainer = ViewBindings.findChildViewById(rootView, id);
      if (commentShortPlayerContainer == null) {
        break missingId;
      }

      id = R.id.comment_short_player_image;
      ImageView commentShortPlayerImage = ViewBindings.findChildViewById(rootView, id);
      if (commentShortPlayerImage == null) {
        break missingId;
      }

      id = R.id.comment_short_player_text;
      TextView commentShortPlayerText = ViewBindings.findChildViewById(rootView, id);
      if (commentShortPlayerText == null) {
        break missingId;
      }

      id = R.id.description_read_more_short_player_text;
      TextView descriptionReadMoreShortPlayerText = ViewBindings.findChildViewById(rootView, id);
      if (descriptionReadMoreShortPlayerText == null) {
        break missingId;
      }

      id = R.id.description_short_player_text;
      TextView descriptionShortPlayerText = ViewBindings.findChildViewById(rootView, id);
      if (descriptionShortPlayerText == null) {
        break missingId;
      }

      id = R.id.favorite_short_player_image;
      ImageView favoriteShortPlayerImage = ViewBindings.findChildViewById(rootView, id);
      if (favoriteShortPlayerImage == null) {
        break missingId;
      }

      id = R.id.like_short_player_container;
      LinearLayout likeShortPlayerContainer = ViewBindings.findChildViewById(rootView, id);
      if (likeShortPlayerContainer == null) {
        break missingId;
      }

      id = R.id.like_short_player_image;
      ImageView likeShortPlayerImage = ViewBindings.findChildViewById(rootView, id);
      if (likeShortPlayerImage == null) {
        break missingId;
      }

      id = R.id.like_short_player_text;
      TextView likeShortPlayerText = ViewBindings.findChildViewById(rootView, id);
      if (likeShortPlayerText == null) {
        break missingId;
      }

      id = R.id.menu_short_player_image;
      ImageView menuShortPlayerImage = ViewBindings.findChildViewById(rootView, id);
      if (menuShortPlayerImage == null) {
        break missingId;
      }

      id = R.id.pause_short_player_image;
      ImageView pauseShortPlayerImage = ViewBindings.findChildViewById(rootView, id);
      if (pauseShortPlayerImage == null) {
        break missingId;
      }

      id = R.id.preview_short_player_image;
      ImageView previewShortPlayerImage = ViewBindings.findChildViewById(rootView, id);
      if (previewShortPlayerImage == null) {
        break missingId;
      }

      id = R.id.progress_short_player;
      ProgressBar progressShortPlayer = ViewBindings.findChildViewById(rootView, id);
      if (progressShortPlayer == null) {
        break missingId;
      }

      id = R.id.share_short_player_container;
      LinearLayout shareShortPlayerContainer = ViewBindings.findChildViewById(rootView, id);
      if (shareShortPlayerContainer == null) {
        break missingId;
      }

      id = R.id.share_short_player_image;
      ImageView shareShortPlayerImage = ViewBindings.findChildViewById(rootView, id);
      if (shareShortPlayerImage == null) {
        break missingId;
      }

      id = R.id.share_short_player_text;
      TextView shareShortPlayerText = ViewBindings.findChildViewById(rootView, id);
      if (shareShortPlayerText == null) {
        break missingId;
      }

      // No id is assigned before this cast, so id still names share_short_player_text; if rootView
      // is not a ConstraintLayout, this throws ClassCastException rather than the missing-view
      // exception.
      ConstraintLayout shortPlayerContainer = (ConstraintLayout) rootView;

      id = R.id.translate_description_text;
      TextView translateDescriptionText = ViewBindings.findChildViewById(rootView, id);
      if (translateDescriptionText == null) {
        break missingId;
      }

      id = R.id.username_short_player_text;
      TextView usernameShortPlayerText = ViewBindings.findChildViewById(rootView, id);
      if (usernameShortPlayerText == null) {
        break missingId;
      }

      // Reached only when every lookup above found its view; the arguments must follow the
      // constructor's parameter order, since neighbouring parameters often share a type and a swap
      // would still compile.
      return new ShortPlayerBinding((ConstraintLayout) rootView, avatarActionShortPlayerImage,
          avatarShortPlayerContainer, avatarShortPlayerImage, backShortPlayerImage,
          backTranslateDescriptionText, commentShortPlayerContainer, commentShortPlayerImage,
          commentShortPlayerText, descriptionReadMoreShortPlayerText, descriptionShortPlayerText,
          favoriteShortPlayerImage, likeShortPlayerContainer, likeShortPlayerImage,
          likeShortPlayerText, menuShortPlayerImage, pauseShortPlayerImage, previewShortPlayerImage,
          progressShortPlayer, shareShortPlayerContainer, shareShortPlayerImage,
          shareShortPlayerText, shortPlayerContainer, translateDescriptionText,
          usernameShortPlayerText);
    }
    // Turns the numeric id into its "package:type/entry" form for the message, e.g.
    // "com.tordero.android:id/like_short_player_text".
    String missingId = rootView.getResources().getResourceName(id);
    // The failure surfaces at bind time with the id in the message, instead of later as a null
    // field access.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Inflates or wraps the fragment_repost_publication layout and binds eighteen descendant views,
 * found by id, plus its NestedScrollView root into final fields. inflate builds the view tree and
 * hands it to bind. bind looks the views up in a fixed order and throws at the first one that is
 * absent; otherwise it passes them all to the private constructor. getRoot returns the root that
 * bind cast, and the object keeps no state beyond these fields, each set once.
 */
package com.tordero.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.flexbox.FlexboxLayout;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.card.MaterialCardView;
import com.google.android.material.imageview.ShapeableImageView;
import com.tordero.android.R;

public final class FragmentRepostPublicationBinding implements ViewBinding {
  /**
   * Same object as repostPublicationContainer, since both come from casting the view passed to
   * bind.
   */
  @NonNull
  private final NestedScrollView rootView;

  @NonNull
  public final ImageView avatarPublicationRepostPublicationImage;

  @NonNull
  public final ConstraintLayout cardRepostPublicationContainer;

  @NonNull
  public final EditText commentRepostPublicationEditText;

  @NonNull
  public final ConstraintLayout containerRepostPublication;

  @NonNull
  public final TextView namePublicationRepostPublicationText;

  @NonNull
  public final TextView privacyStateRepostPublicationText;

  @NonNull
  public final TextView publicationNameRepostPublicationText;

  @NonNull
  public final MaterialCardView publicationRepostPublicationCard;

  @NonNull
  public final ConstraintLayout publicationRepostPublicationContainer;

  @NonNull
  public final TextView repostPlacesRepostPublicationText;

  /**
   * Not a separate child: bind sets this to the root itself, so anything done through this field
   * acts on the same NestedScrollView that getRoot returns.
   */
  @NonNull
  public final NestedScrollView repostPublicationContainer;

  @NonNull
  public final ShapeableImageView reposterAvatarRepostPublicationImage;

  @NonNull
  public final TextView reposterNameRepostPublicationText;

  @NonNull
  public final TextView sendToMessageRepostPublicationText;

  @NonNull
  public final MaterialButton shareRepostPublicationButton;

  @NonNull
  public final MaterialCardView shareRepostPublicationCard;

  @NonNull
  public final ImageView shareRepostPublicationImage;

  @NonNull
  public final TextView shareRepostPublicationText;

  @NonNull
  public final FlexboxLayout uiItemsRepostPublicationContainer;

  /**
   * Private and reached only from bind after all eighteen lookups succeed, so no argument arrives
   * null.
   */
  private FragmentRepostPublicationBinding(@NonNull NestedScrollView rootView,
      @NonNull ImageView avatarPublicationRepostPublicationImage,
      @NonNull ConstraintLayout cardRepostPublicationContainer,
      @NonNull EditText commentRepostPublicationEditText,
      @NonNull ConstraintLayout containerRepostPublication,
      @NonNull TextView namePublicationRepostPublicationText,
      @NonNull TextView privacyStateRepostPublicationText,
      @NonNull TextView publicationNameRepostPublicationText,
      @NonNull MaterialCardView publicationRepostPublicationCard,
      @NonNull ConstraintLayout publicationRepostPublicationContainer,
      @NonNull TextView repostPlacesRepostPublicationText,
      @NonNull NestedScrollView repostPublicationContainer,
      @NonNull ShapeableImageView reposterAvatarRepostPublicationImage,
      @NonNull TextView reposterNameRepostPublicationText,
      @NonNull TextView sendToMessageRepostPublicationText,
      @NonNull MaterialButton shareRepostPublicationButton,
      @NonNull MaterialCardView shareRepostPublicationCard,
      @NonNull ImageView shareRepostPublicationImage,
      @NonNull TextView shareRepostPublicationText,
      @NonNull FlexboxLayout uiItemsRepostPublicationContainer) {
    this.rootView = rootView;
    this.avatarPublicationRepostPublicationImage = avatarPublicationRepostPublicationImage;
    this.cardRepostPublicationContainer = cardRepostPublicationContainer;
    this.commentRepostPublicationEditText = commentRepostPublicationEditText;
    this.containerRepostPublication = containerRepostPublication;
    this.namePublicationRepostPublicationText = namePublicationRepostPublicationText;
    this.privacyStateRepostPublicationText = privacyStateRepostPublicationText;
    this.publicationNameRepostPublicationText = publicationNameRepostPublicationText;
    this.publicationRepostPublicationCard = publicationRepostPublicationCard;
    this.publicationRepostPublicationContainer = publicationRepostPublicationContainer;
    this.repostPlacesRepostPublicationText = repostPlacesRepostPublicationText;
    this.repostPublicationContainer = repostPublicationContainer;
    this.reposterAvatarRepostPublicationImage = reposterAvatarRepostPublicationImage;
    this.reposterNameRepostPublicationText = reposterNameRepostPublicationText;
    this.sendToMessageRepostPublicationText = sendToMessageRepostPublicationText;
    this.shareRepostPublicationButton = shareRepostPublicationButton;
    this.shareRepostPublicationCard = shareRepostPublicationCard;
    this.shareRepostPublicationImage = shareRepostPublicationImage;
    this.shareRepostPublicationText = shareRepostPublicationText;
    this.uiItemsRepostPublicationContainer = uiItemsRepostPublicationContainer;
  }

  @Override
  @NonNull
  public NestedScrollView getRoot() {
    // Returns the cast root. When inflate was asked to attach, this is the view it added to the
    // parent.
    return rootView;
  }

  @NonNull
  public static FragmentRepostPublicationBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes no parent and no attach, so the root gets no layout parameters from a container until
    // the caller adds it somewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentRepostPublicationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attach false even when attaching is requested, because an attaching inflate
    // returns the parent instead of the layout's root, which bind must receive. The parent still
    // supplies layout parameters.
    View root = inflater.inflate(R.layout.fragment_repost_publication, parent, false);
    if (attachToParent) {
      // Requires a non-null parent whenever attachToParent is true; with a null parent this call
      // throws NullPointerException and bind never runs.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentRepostPublicationBinding bind(@NonNull View rootView) {
    // Each required view is looked up in turn; the first missing one is reported by its id.
    int id;
    // Every lookup below jumps out of this labeled block on null; only the return at its end
    // leaves it on success, so the code after the block is the failure path alone.
    missingId: {
      id = R.id.avatar_publication_repost_publication_image;
      // findChildViewById is generic and casts its result to the declared type. If the view with
      // this id is some other class in the layout, the assignment throws ClassCastException
      // instead of reaching the null check.
      ImageView avatarPublicationRepostPublicationImage = ViewBindings.findChildViewById(rootView, id);
      if (avatarPublicationRepostPublicationImage == null) {
        break missingId;
      }

      id = R.id.card_repost_publication_container;
      ConstraintLayout cardRepostPublicationContainer = ViewBindings.findChildViewById(rootView, id);
      if (cardRepostPublicationContainer == null) {
        break missingId;
      }

      id = R.id.comment_repost_publication_edit_text;
      EditText commentRepostPublicationEditText = ViewBindings.findChildViewById(rootView, id);
      if (commentRepostPublicationEditText == null) {
        break missingId;
      }

      id = R.id.container_repost_publication;
      ConstraintLayout containerRepostPublication = ViewBindings.findChildViewById(rootView, id);
      if (containerRepostPublication == null) {
        break missingId;
      }

      // The order of these blocks decides which id is reported when several views are absent. For
      // example, with both name_publication_repost_publication_text and
      // share_repost_publication_text missing, only the first is named, because binding stops
      // there.
      id = R.id.name_publication_repost_publication_text;
      TextView namePublicationRepostPublicationText = ViewBindings.findChildViewById(rootView, id);
      if (namePublicationRepostPublicationText == null) {
        break missingId;
      }

      id = R.id.privacy_state_repost_publication_text;
      TextView privacyStateRepostPublicationText = ViewBindings.findChildViewById(rootView, id);
      if (privacyStateRepostPublicationText == null) {
        break missingId;
      }

      id = R.id.publication_name_repost_publication_text;
      TextView publicationNameRepostPublicationText = ViewBindings.findChildViewById(rootView, id);
      if (publicationNameRepostPublicationText == null) {
        break missingId;
      }

      id = R.id.publication_repost_publication_card;
      MaterialCardView publicationRepostPublicationCard = ViewBindings.findChildViewById(rootView, id);
      if (publicationRepostPublicationCard == null) {
        break missingId;
      }

      id = R.id.publication_repost_publication_container;
      ConstraintLayout publicationRepostPublicationContainer = ViewBindings.findChildViewById(rootView, id);
      if (publicationRepostPublicationContainer == null) {
        break missingId;
      }

      id = R.id.repost_places_repost_publication_text;
      TextView repostPlacesRepostPublicationText = ViewBindings.findChildViewById(rootView, id);
      if (repostPlacesRepostPublicationText == null) {
        break missingId;
      }

      // The finder looks only below the root, so the root is cast rather than searched for; a root
      // that is not a NestedScrollView throws ClassCastException here. No id is assigned because
      // this step cannot break.
      NestedScrollView repostPublicationContainer = (NestedScrollView) rootView;

      // id still held R.id.repost_places_repost_publication_text across the cast, which is
      // harmless since nothing broke in between; it is overwritten before this lookup.
      id = R.id.reposter_avatar_repost_publication_image;
      ShapeableImageView reposterAvatarRepostPublicationImage = ViewBindings.findChildViewById(rootView, id);
      if (reposterAvatarRepostPublicationImage == null) {
        break missingId;
      }

      id = R.id.reposter_name_repost_publication_text;
      TextView reposterNameRepostPublicationText = ViewBindings.findChildViewById(rootView, id);
      if (reposterNameRepostPublicationText == null) {
        break missingId;
      }

      id = R.id.send_to_message_repost_publication_text;
      TextView sendToMessageRepostPublicationText = ViewBindings.findChildViewById(rootView, id);
      if (sendToMessageRepostPublicationText == null) {
        break missingId;
      }

      // If more than one descendant carries this id, the first match found while searching the
      // children in order is the one bound.
      id = R.id.share_repost_publication_button;
      MaterialButton shareRepostPublicationButton = ViewBindings.findChildViewById(rootView, id);
      if (shareRepostPublicationButton == null) {
        break missingId;
      }

      id = R.id.share_repost_publication_card;
      MaterialCardView shareRepostPublicationCard = ViewBindings.findChildViewById(rootView, id);
      if (shareRepostPublicationCard == null) {
        break missingId;
      }

      id = R.id.share_repost_publication_image;
      ImageView shareRepostPublicationImage = ViewBindings.findChildViewById(rootView, id);
      if (shareRepostPublicationImage == null) {
        break missingId;
      }

      id = R.id.share_repost_publication_text;
      TextView shareRepostPublicationText = ViewBindings.findChildViewById(rootView, id);
      if (shareRepostPublicationText == null) {
        break missingId;
      }

      id = R.id.ui_items_repost_publication_container;
      FlexboxLayout uiItemsRepostPublicationContainer = ViewBindings.findChildViewById(rootView, id);
      if (uiItemsRepostPublicationContainer == null) {
        break missingId;
      }

      // Reached only when all eighteen lookups found a view. The root is cast again for the
      // constructor's first argument, so rootView and repostPublicationContainer end up as the
      // same reference.
      return new FragmentRepostPublicationBinding((NestedScrollView) rootView,
          avatarPublicationRepostPublicationImage, cardRepostPublicationContainer,
          commentRepostPublicationEditText, containerRepostPublication,
          namePublicationRepostPublicationText, privacyStateRepostPublicationText,
          publicationNameRepostPublicationText, publicationRepostPublicationCard,
          publicationRepostPublicationContainer, repostPlacesRepostPublicationText,
          repostPublicationContainer, reposterAvatarRepostPublicationImage,
          reposterNameRepostPublicationText, sendToMessageRepostPublicationText,
          shareRepostPublicationButton, shareRepostPublicationCard, shareRepostPublicationImage,
          shareRepostPublicationText, uiItemsRepostPublicationContainer);
    }
    // Example: if the FlexboxLayout is absent, id holds R.id.ui_items_repost_publication_container
    // at the break, and getResourceName yields a package:type/entry name ending in
    // id/ui_items_repost_publication_container.
    String missingId = rootView.getResources().getResourceName(id);
    // An unchecked exception, so callers of bind and inflate are not made to catch it; the message
    // carries the resource name rather than the raw integer id.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

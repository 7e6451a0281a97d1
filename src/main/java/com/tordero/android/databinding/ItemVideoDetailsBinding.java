/*
 * Wraps the item_video_details layout so callers reach its views through typed final fields
 * instead of repeated ID lookups. Control flows from either inflate overload into bind, or
 * straight into bind when a caller already holds the inflated root. bind resolves every required
 * view beneath that root and hands them all to the private constructor in one call. A binding is
 * therefore either complete, with every field non-null, or not created at all: the first absent ID
 * aborts with a NullPointerException naming that resource. Instances share no state, and each one
 * refers only to its root and to views found beneath it.
 */
package com.tordero.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.flexbox.FlexboxLayout;
import com.google.android.material.card.MaterialCardView;
import com.google.android.material.imageview.ShapeableImageView;
import com.tordero.android.R;

/**
 * Holds one reference per required view plus the root. Every field is final and assigned once in
 * the constructor, so a binding keeps pointing at the same view objects even if the hierarchy is
 * rearranged later.
 */
public final class ItemVideoDetailsBinding implements ViewBinding {
  /**
   * Kept private and exposed through getRoot. bind casts whatever root it receives to
   * ConstraintLayout, so the layout's outermost element has to be one for a binding to be built.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final LinearLayout childReactionVideoDetailsContainer;

  /**
   * Typed as HorizontalScrollView, so bind accepts only a view of that class (or a subclass) under
   * this ID.
   */
  @NonNull
  public final HorizontalScrollView childReactionVideoDetailsScrollContainer;

  @NonNull
  public final LinearLayout commentVideoDetailsContainer;

  @NonNull
  public final ImageView commentVideoDetailsImage;

  @NonNull
  public final TextView countCommentVideoDetailsText;

  @NonNull
  public final TextView countReactionsVideoDetailsText;

  @NonNull
  public final TextView dateVideoDetailsText;

  @NonNull
  public final TextView descriptionVideoDetailsText;

  /**
   * Declared as a plain View, so only base View methods are reachable through it. In return, bind
   * accepts a view of any class carrying this ID without a cast failure.
   */
  @NonNull
  public final View dividerVideoDetailsView;

  @NonNull
  public final ImageView favoriteVideoDetailsImage;

  @NonNull
  public final ImageView likeVideoDetailsImage;

  @NonNull
  public final TextView nameVideoDetailsText;

  /**
   * Typed as MaterialCardView, which gives callers card-specific setters without casting. A
   * different view class under this ID makes bind fail with a ClassCastException.
   */
  @NonNull
  public final MaterialCardView parentReactionVideoDetailsContainer;

  /**
   * First of nine pickReaction image fields, numbered 1 to 9, each bound to its own
   * pick_reaction_N ID. They are separate fields rather than an array, so any code that walks them
   * must name all nine explicitly.
   */
  @NonNull
  public final ImageView pickReaction1VideoDetailsImage;

  @NonNull
  public final ImageView pickReaction2VideoDetailsImage;

  @NonNull
  public final ImageView pickReaction3VideoDetailsImage;

  @NonNull
  public final ImageView pickReaction4VideoDetailsImage;

  @NonNull
  public final ImageView pickReaction5VideoDetailsImage;

  @NonNull
  public final ImageView pickReaction6VideoDetailsImage;

  @NonNull
  public final ImageView pickReaction7VideoDetailsImage;

  @NonNull
  public final ImageView pickReaction8VideoDetailsImage;

  @NonNull
  public final ImageView pickReaction9VideoDetailsImage;

  /**
   * The eighteen reaction image fields list 10 through 18 ahead of 1 through 9, which matches a
   * character-by-character sort of their names. For fields the order is cosmetic, but the same
   * order fixes the lookup sequence in bind.
   */
  @NonNull
  public final ImageView reaction10VideoDetailsImage;

  @NonNull
  public final ImageView reaction11VideoDetailsImage;

  @NonNull
  public final ImageView reaction12VideoDetailsImage;

  @NonNull
  public final ImageView reaction13VideoDetailsImage;

  @NonNull
  public final ImageView reaction14VideoDetailsImage;

  @NonNull
  public final ImageView reaction15VideoDetailsImage;

  @NonNull
  public final ImageView reaction16VideoDetailsImage;

  @NonNull
  public final ImageView reaction17VideoDetailsImage;

  @NonNull
  public final ImageView reaction18VideoDetailsImage;

  @NonNull
  public final ImageView reaction1VideoDetailsImage;

  @NonNull
  public final ImageView reaction2VideoDetailsImage;

  @NonNull
  public final ImageView reaction3VideoDetailsImage;

  @NonNull
  public final ImageView reaction4VideoDetailsImage;

  @NonNull
  public final ImageView reaction5VideoDetailsImage;

  @NonNull
  public final ImageView reaction6VideoDetailsImage;

  @NonNull
  public final ImageView reaction7VideoDetailsImage;

  @NonNull
  public final ImageView reaction8VideoDetailsImage;

  @NonNull
  public final ImageView reaction9VideoDetailsImage;

  /**
   * Typed as FlexboxLayout from the flexbox library, so that library must be on the classpath. The
   * view under this ID must be that class or bind fails.
   */
  @NonNull
  public final FlexboxLayout reactionsVideoDetailsContainer;

  @NonNull
  public final TextView shareCountVideoDetailsText;

  @NonNull
  public final ImageView shareVideoDetailsImage;

  @NonNull
  public final LinearLayout userVideoDetailsContainer;

  /**
   * Typed as ShapeableImageView, so a plain ImageView under this ID would fail the cast in bind.
   */
  @NonNull
  public final ShapeableImageView userVideoDetailsImage;

  @NonNull
  public final TextView userVideoDetailsText;

  @NonNull
  public final TextView viewCountVideoDetailsText;

  /**
   * Only bind calls this private constructor. Many parameters share the ImageView type, so the
   * compiler cannot catch two swapped arguments. The argument list in bind must stay in exactly
   * this order, or fields will silently point at the wrong views.
   */
  private ItemVideoDetailsBinding(@NonNull ConstraintLayout rootView,
      @NonNull LinearLayout childReactionVideoDetailsContainer,
      @NonNull HorizontalScrollView childReactionVideoDetailsScrollContainer,
      @NonNull LinearLayout commentVideoDetailsContainer,
      @NonNull ImageView commentVideoDetailsImage, @NonNull TextView countCommentVideoDetailsText,
      @NonNull TextView countReactionsVideoDetailsText,
      @NonNull TextView dateVideoDetailsText, @NonNull TextView descriptionVideoDetailsText,
      @NonNull View dividerVideoDetailsView, @NonNull ImageView favoriteVideoDetailsImage,
      @NonNull ImageView likeVideoDetailsImage, @NonNull TextView nameVideoDetailsText,
      @NonNull MaterialCardView parentReactionVideoDetailsContainer,
      @NonNull ImageView pickReaction1VideoDetailsImage,
      @NonNull ImageView pickReaction2VideoDetailsImage,
      @NonNull ImageView pickReaction3VideoDetailsImage,
      @NonNull ImageView pickReaction4VideoDetailsImage,
      @NonNull ImageView pickReaction5VideoDetailsImage,
      @NonNull ImageView pickReaction6VideoDetailsImage,
      @NonNull ImageView pickReaction7VideoDetailsImage,
      @NonNull ImageView pickReaction8VideoDetailsImage,
      @NonNull ImageView pickReaction9VideoDetailsImage,
      @NonNull ImageView reaction10VideoDetailsImage, @NonNull ImageView reaction11VideoDetailsImage,
      @NonNull ImageView reaction12VideoDetailsImage, @NonNull ImageView reaction13VideoDetailsImage,
      @NonNull ImageView reaction14VideoDetailsImage, @NonNull ImageView reaction15VideoDetailsImage,
      @NonNull ImageView reaction16VideoDetailsImage, @NonNull ImageView reaction17VideoDetailsImage,
      @NonNull ImageView reaction18VideoDetailsImage, @NonNull ImageView reaction1VideoDetailsImage,
      @NonNull ImageView reaction2VideoDetailsImage, @NonNull ImageView reaction3VideoDetailsImage,
      @NonNull ImageView reaction4VideoDetailsImage, @NonNull ImageView reaction5VideoDetailsImage,
      @NonNull ImageView reaction6VideoDetailsImage, @NonNull ImageView reaction7VideoDetailsImage,
      @NonNull ImageView reaction8VideoDetailsImage, @NonNull ImageView reaction9VideoDetailsImage,
      @NonNull FlexboxLayout reactionsVideoDetailsContainer,
      @NonNull TextView shareCountVideoDetailsText, @NonNull ImageView shareVideoDetailsImage,
      @NonNull LinearLayout userVideoDetailsContainer,
      @NonNull ShapeableImageView userVideoDetailsImage, @NonNull TextView userVideoDetailsText,
      @NonNull TextView viewCountVideoDetailsText) {
    // These are plain assignments with no checks. The non-null guarantee comes from bind rejecting
    // every null lookup before the constructor is reached.
    this.rootView = rootView;
    this.childReactionVideoDetailsContainer = childReactionVideoDetailsContainer;
    this.childReactionVideoDetailsScrollContainer = childReactionVideoDetailsScrollContainer;
    this.commentVideoDetailsContainer = commentVideoDetailsContainer;
    this.commentVideoDetailsImage = commentVideoDetailsImage;
    this.countCommentVideoDetailsText = countCommentVideoDetailsText;
    this.countReactionsVideoDetailsText = countReactionsVideoDetailsText;
    this.dateVideoDetailsText = dateVideoDetailsText;
    this.descriptionVideoDetailsText = descriptionVideoDetailsText;
    this.dividerVideoDetailsView = dividerVideoDetailsView;
    this.favoriteVideoDetailsImage = favoriteVideoDetailsImage;
    this.likeVideoDetailsImage = likeVideoDetailsImage;
    this.nameVideoDetailsText = nameVideoDetailsText;
    this.parentReactionVideoDetailsContainer = parentReactionVideoDetailsContainer;
    // Each numbered field takes the parameter of the same name. For example,
    // pickReaction3VideoDetailsImage holds the view that bind found under
    // pick_reaction_3_video_details_image.
    this.pickReaction1VideoDetailsImage = pickReaction1VideoDetailsImage;
    this.pickReaction2VideoDetailsImage = pickReaction2VideoDetailsImage;
    this.pickReaction3VideoDetailsImage = pickReaction3VideoDetailsImage;
    this.pickReaction4VideoDetailsImage = pickReaction4VideoDetailsImage;
    this.pickReaction5VideoDetailsImage = pickReaction5VideoDetailsImage;
    this.pickReaction6VideoDetailsImage = pickReaction6VideoDetailsImage;
    this.pickReaction7VideoDetailsImage = pickReaction7VideoDetailsImage;
    this.pickReaction8VideoDetailsImage = pickReaction8VideoDetailsImage;
    this.pickReaction9VideoDetailsImage = pickReaction9VideoDetailsImage;
    // Assignment follows the parameter order, so reaction10 through reaction18 are stored before
    // reaction1 through reaction9.
    this.reaction10VideoDetailsImage = reaction10VideoDetailsImage;
    this.reaction11VideoDetailsImage = reaction11VideoDetailsImage;
    this.reaction12VideoDetailsImage = reaction12VideoDetailsImage;
    this.reaction13VideoDetailsImage = reaction13VideoDetailsImage;
    this.reaction14VideoDetailsImage = reaction14VideoDetailsImage;
    this.reaction15VideoDetailsImage = reaction15VideoDetailsImage;
    this.reaction16VideoDetailsImage = reaction16VideoDetailsImage;
    this.reaction17VideoDetailsImage = reaction17VideoDetailsImage;
    this.reaction18VideoDetailsImage = reaction18VideoDetailsImage;
    this.reaction1VideoDetailsImage = reaction1VideoDetailsImage;
    this.reaction2VideoDetailsImage = reaction2VideoDetailsImage;
    this.reaction3VideoDetailsImage = reaction3VideoDetailsImage;
    this.reaction4VideoDetailsImage = reaction4VideoDetailsImage;
    this.reaction5VideoDetailsImage = reaction5VideoDetailsImage;
    this.reaction6VideoDetailsImage = reaction6VideoDetailsImage;
    this.reaction7VideoDetailsImage = reaction7VideoDetailsImage;
    this.reaction8VideoDetailsImage = reaction8VideoDetailsImage;
    this.reaction9VideoDetailsImage = reaction9VideoDetailsImage;
    this.reactionsVideoDetailsContainer = reactionsVideoDetailsContainer;
    this.shareCountVideoDetailsText = shareCountVideoDetailsText;
    this.shareVideoDetailsImage = shareVideoDetailsImage;
    this.userVideoDetailsContainer = userVideoDetailsContainer;
    this.userVideoDetailsImage = userVideoDetailsImage;
    this.userVideoDetailsText = userVideoDetailsText;
    this.viewCountVideoDetailsText = viewCountVideoDetailsText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    // Returns the same object bind received, already typed as ConstraintLayout, so callers can use
    // ConstraintLayout methods without another cast.
    return rootView;
  }

  /**
   * Passes no parent and no attachment. Without a parent, the inflater has nothing to build layout
   * parameters from, so the root's layout attributes take effect only once a caller adds it to a
   * container.
   */
  @NonNull
  public static ItemVideoDetailsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflates the layout and builds the binding in one step. parent may be null only when
   * attachToParent is false, because attaching calls parent.addView.
   */
  @NonNull
  public static ItemVideoDetailsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is always told not to attach, even when attachToParent is true. With attachment
    // on, inflate returns the parent instead of the layout root, and bind needs the root. Passing
    // parent still lets the inflater create layout parameters suited to it.
    View root = inflater.inflate(R.layout.item_video_details, parent, false);
    // Attachment is done here, before bind runs. If bind then throws for a missing view, the root
    // has already been added to parent.
    if (attachToParent) {
      parent.addView(root);
    }
    // bind receives the layout root itself, never the parent, so its ConstraintLayout cast applies
    // to the XML's top element.
    return bind(root);
  }

  /**
   * Builds a binding around an already inflated hierarchy. rootView must be a ConstraintLayout,
   * and every ID looked up below must exist beneath it with a compatible class.
   */
  @NonNull
  public static ItemVideoDetailsBinding bind(@NonNull View rootView) {
    // Each lookup records its ID first so a missing view can be reported by name.
    int id;
    // The labeled block gives all failures a single exit. Any break skips the constructor call and
    // lands at the error code after the block, where id still holds the ID that failed.
    missingId: {
      // Lookups run in this fixed order and stop at the first absent view, so each call reports
      // only one missing ID. If both the date text and the share image were absent, the message
      // would name date_video_details_text, because it is checked earlier.
      id = R.id.child_reaction_video_details_container;
      // findChildViewById returns a generic type inferred from this variable. A view with this ID
      // but an incompatible class therefore fails with ClassCastException at the assignment
      // instead of yielding null.
      LinearLayout childReactionVideoDetailsContainer = ViewBindings.findChildViewById(rootView, id);
      if (childReactionVideoDetailsContainer == null) {
        break missingId;
      }

      // A null here means no view with this ID exists beneath rootView. A view of the wrong class
      // throws instead, so the missing-ID message covers only genuinely absent views.
      id = R.id.child_reaction_video_details_scroll_container;
      HorizontalScrollView childReactionVideoDetailsScrollContainer = ViewBindings.findChildViewById(rootView, id);
      if (childReactionVideoDetailsScrollContainer == null) {
        break missingId;
      }

      id = R.id.comment_video_details_container;
      LinearLayout commentVideoDetailsContainer = ViewBindings.findChildViewById(rootView, id);
      if (commentVideoDetailsContainer == null) {
        break missingId;
      }

      id = R.id.comment_video_details_image;
      ImageView commentVideoDetailsImage = ViewBindings.findChildViewById(rootView, id);
      if (commentVideoDetailsImage == null) {
        break missingId;
      }

      id = R.id.count_comment_video_details_text;
      TextView countCommentVideoDetailsText = ViewBindings.findChildViewById(rootView, id);
      if (countCommentVideoDetailsText == null) {
        break missingId;
      }

      id = R.id.count_reactions_video_details_text;
      TextView countReactionsVideoDetailsText = ViewBindings.findChildViewById(rootView, id);
      if (countReactionsVideoDetailsText == null) {
        break missingId;
      }

      id = R.id.date_video_details_text;
      TextView dateVideoDetailsText = ViewBindings.findChildViewById(rootView, id);
      if (dateVideoDetailsText == null) {
        break missingId;
      }

      id = R.id.description_video_details_text;
      TextView descriptionVideoDetailsText = ViewBindings.findChildViewById(rootView, id);
      if (descriptionVideoDetailsText == null) {
        break missingId;
      }

      id = R.id.divider_video_details_view;
      // Because the target is View, any view class with this ID passes, and only a truly absent
      // view triggers the break.
      View dividerVideoDetailsView = ViewBindings.findChildViewById(rootView, id);
      if (dividerVideoDetailsView == null) {
        break missingId;
      }

      id = R.id.favorite_video_details_image;
      ImageView favoriteVideoDetailsImage = ViewBindings.findChildViewById(rootView, id);
      if (favoriteVideoDetailsImage == null) {
        break missingId;
      }

      id = R.id.like_video_details_image;
      ImageView likeVideoDetailsImage = ViewBindings.findChildViewById(rootView, id);
      if (likeVideoDetailsImage == null) {
        break missingId;
      }

      id = R.id.name_video_details_text;
      TextView nameVideoDetailsText = ViewBindings.findChildViewById(rootView, id);
      if (nameVideoDetailsText == null) {
        break missingId;
      }

      id = R.id.parent_reaction_video_details_container;
      // The cast to MaterialCardView happens here, so a layout that uses a different card or
      // container class fails at this point.
      MaterialCardView parentReactionVideoDetailsContainer = ViewBindings.findChildViewById(rootView, id);
      if (parentReactionVideoDetailsContainer == null) {
        break missingId;
      }

      // The nine pick_reaction lookups each stand alone. Dropping any one of them from the layout,
      // for example pick_reaction_5, makes every bind fail and name that ID.
      id = R.id.pick_reaction_1_video_details_image;
      ImageView pickReaction1VideoDetailsImage = ViewBindings.findChildViewById(rootView, id);
      if (pickReaction1VideoDetailsImage == null) {
        break missingId;
      }

      id = R.id.pick_reaction_2_video_details_image;
      ImageView pickReaction2VideoDetailsImage = ViewBindings.findChildViewById(rootView, id);
      if (pickReaction2VideoDetailsImage == null) {
        break missingId;
      }

      id = R.id.pick_reaction_3_video_details_image;
      ImageView pickReaction3VideoDetailsImage = ViewBindings.findChildViewById(rootView, id);
      if (pickReaction3VideoDetailsImage == null) {
        break missingId;
      }

      id = R.id.pick_reaction_4_video_details_image;
      ImageView pickReaction4VideoDetailsImage = ViewBindings.findChildViewById(rootView, id);
      if (pickReaction4VideoDetailsImage == null) {
        break missingId;
      }

      id = R.id.pick_reaction_5_video_details_image;
      ImageView pickReaction5VideoDetailsImage = ViewBindings.findChildViewById(rootView, id);
      if (pickReaction5VideoDetailsImage == null) {
        break missingId;
      }

      id = R.id.pick_reaction_6_video_details_image;
      ImageView pickReaction6VideoDetailsImage = ViewBindings.findChildViewById(rootView, id);
      if (pickReaction6VideoDetailsImage == null) {
        break missingId;
      }

      id = R.id.pick_reaction_7_video_details_image;
      ImageView pickReaction7VideoDetailsImage = ViewBindings.findChildViewById(rootView, id);
      if (pickReaction7VideoDetailsImage == null) {
        break missingId;
      }

      id = R.id.pick_reaction_8_video_details_image;
      ImageView pickReaction8VideoDetailsImage = ViewBindings.findChildViewById(rootView, id);
      if (pickReaction8VideoDetailsImage == null) {
        break missingId;
      }

      id = R.id.pick_reaction_9_video_details_image;
      ImageView pickReaction9VideoDetailsImage = ViewBindings.findChildViewById(rootView, id);
      if (pickReaction9VideoDetailsImage == null) {
        break missingId;
      }

      // The reaction lookups start at 10 and only then go from 1 to 9. When several reaction views
      // are missing, the reported ID is the first in this order, not the lowest number.
      id = R.id.reaction_10_video_details_image;
      ImageView reaction10VideoDetailsImage = ViewBindings.findChildViewById(rootView, id);
      if (reaction10VideoDetailsImage == null) {
        break missingId;
      }

      id = R.id.reaction_11_video_details_image;
      ImageView reaction11VideoDetailsImage = ViewBindings.findChildViewById(rootView, id);
      if (reaction11VideoDetailsImage == null) {
        break missingId;
      }

      id = R.id.reaction_12_video_details_image;
      ImageView reaction12VideoDetailsImage = ViewBindings.findChildViewById(rootView, id);
      if (reaction12VideoDetailsImage == null) {
        break missingId;
      }

      id = R.id.reaction_13_video_details_image;
      ImageView reaction13VideoDetailsImage = ViewBindings.findChildViewById(rootView, id);
      if (reaction13VideoDetailsImage == null) {
        break missingId;
      }

      id = R.id.reaction_14_video_details_image;
      ImageView reaction14VideoDetailsImage = ViewBindings.findChildViewById(rootView, id);
      if (reaction14VideoDetailsImage == null) {
        break missingId;
      }

      id = R.id.reaction_15_video_details_image;
      ImageView reaction15VideoDetailsImage = ViewBindings.findChildViewById(rootView, id);
      if (reaction15VideoDetailsImage == null) {
        break missingId;
      }

      id = R.id.reaction_16_video_details_image;
      ImageView reaction16VideoDetailsImage = ViewBindings.findChildViewById(rootView, id);
      if (reaction16VideoDetailsImage == null) {
        break missingId;
      }

      id = R.id.reaction_17_video_details_image;
      ImageView reaction17VideoDetailsImage = ViewBindings.findChildViewById(rootView, id);
      if (reaction17VideoDetailsImage == null) {
        break missingId;
      }

      id = R.id.reaction_18_video_details_image;
      ImageView reaction18VideoDetailsImage = ViewBindings.findChildViewById(rootView, id);
      if (reaction18VideoDetailsImage == null) {
        break missingId;
      }

      id = R.id.reaction_1_video_details_image;
      ImageView reaction1VideoDetailsImage = ViewBindings.findChildViewById(rootView, id);
      if (reaction1VideoDetailsImage == null) {
        break missingId;
      }

      id = R.id.reaction_2_video_details_image;
      ImageView reaction2VideoDetailsImage = ViewBindings.findChildViewById(rootView, id);
      if (reaction2VideoDetailsImage == null) {
        break missingId;
      }

      id = R.id.reaction_3_video_details_image;
      ImageView reaction3VideoDetailsImage = ViewBindings.findChildViewById(rootView, id);
      if (reaction3VideoDetailsImage == null) {
        break missingId;
      }

      id = R.id.reaction_4_video_details_image;
      ImageView reaction4VideoDetailsImage = ViewBindings.findChildViewById(rootView, id);
      if (reaction4VideoDetailsImage == null) {
        break missingId;
      }

      id = R.id.reaction_5_video_details_image;
      ImageView reaction5VideoDetailsImage = ViewBindings.findChildViewById(rootView, id);
      if (reaction5VideoDetailsImage == null) {
        break missingId;
      }

      id = R.id.reaction_6_video_details_image;
      ImageView reaction6VideoDetailsImage = ViewBindings.findChildViewById(rootView, id);
      if (reaction6VideoDetailsImage == null) {
        break missingId;
      }

      id = R.id.reaction_7_video_details_image;
      ImageView reaction7VideoDetailsImage = ViewBindings.findChildViewById(rootView, id);
      if (reaction7VideoDetailsImage == null) {
        break missingId;
      }

      id = R.id.reaction_8_video_details_image;
      ImageView reaction8VideoDetailsImage = ViewBindings.findChildViewById(rootView, id);
      if (reaction8VideoDetailsImage == null) {
        break missingId;
      }

      id = R.id.reaction_9_video_details_image;
      ImageView reaction9VideoDetailsImage = ViewBindings.findChildViewById(rootView, id);
      if (reaction9VideoDetailsImage == null) {
        break missingId;
      }

      id = R.id.reactions_video_details_container;
      // The assignment requires the view to be a FlexboxLayout, so swapping it for another
      // container class throws ClassCastException here.
      FlexboxLayout reactionsVideoDetailsContainer = ViewBindings.findChildViewById(rootView, id);
      if (reactionsVideoDetailsContainer == null) {
        break missingId;
      }

      id = R.id.share_count_video_details_text;
      TextView shareCountVideoDetailsText = ViewBindings.findChildViewById(rootView, id);
      if (shareCountVideoDetailsText == null) {
        break missingId;
      }

      id = R.id.share_video_details_image;
      ImageView shareVideoDetailsImage = ViewBindings.findChildViewById(rootView, id);
      if (shareVideoDetailsImage == null) {
        break missingId;
      }

      id = R.id.user_video_details_container;
      LinearLayout userVideoDetailsContainer = ViewBindings.findChildViewById(rootView, id);
      if (userVideoDetailsContainer == null) {
        break missingId;
      }

      id = R.id.user_video_details_image;
      // A plain ImageView carrying this ID would pass the null check but fail the
      // ShapeableImageView cast.
      ShapeableImageView userVideoDetailsImage = ViewBindings.findChildViewById(rootView, id);
      if (userVideoDetailsImage == null) {
        break missingId;
      }

      id = R.id.user_video_details_text;
      TextView userVideoDetailsText = ViewBindings.findChildViewById(rootView, id);
      if (userVideoDetailsText == null) {
        break missingId;
      }

      // This is the last lookup. Passing its check means every required view was found, and only
      // the root cast remains.
      id = R.id.view_count_video_details_text;
      TextView viewCountVideoDetailsText = ViewBindings.findChildViewById(rootView, id);
      if (viewCountVideoDetailsText == null) {
        break missingId;
      }

      // The root cast runs only after every child lookup has succeeded. A wrong root type
      // therefore surfaces as ClassCastException, and only when all IDs were present.
      return new ItemVideoDetailsBinding((ConstraintLayout) rootView, childReactionVideoDetailsContainer,
          childReactionVideoDetailsScrollContainer, commentVideoDetailsContainer,
          commentVideoDetailsImage, countCommentVideoDetailsText, countReactionsVideoDetailsText,
          dateVideoDetailsText, descriptionVideoDetailsText, dividerVideoDetailsView,
          favoriteVideoDetailsImage, likeVideoDetailsImage, nameVideoDetailsText,
          parentReactionVideoDetailsContainer, pickReaction1VideoDetailsImage,
          pickReaction2VideoDetailsImage, pickReaction3VideoDetailsImage,
          pickReaction4VideoDetailsImage, pickReaction5VideoDetailsImage,
          pickReaction6VideoDetailsImage, pickReaction7VideoDetailsImage,
          pickReaction8VideoDetailsImage, pickReaction9VideoDetailsImage,
          reaction10VideoDetailsImage, reaction11VideoDetailsImage, reaction12VideoDetailsImage,
          reaction13VideoDetailsImage, reaction14VideoDetailsImage, reaction15VideoDetailsImage,
          reaction16VideoDetailsImage, reaction17VideoDetailsImage, reaction18VideoDetailsImage,
          reaction1VideoDetailsImage, reaction2VideoDetailsImage, reaction3VideoDetailsImage,
          reaction4VideoDetailsImage, reaction5VideoDetailsImage, reaction6VideoDetailsImage,
          reaction7VideoDetailsImage, reaction8VideoDetailsImage, reaction9VideoDetailsImage,
          reactionsVideoDetailsContainer, shareCountVideoDetailsText, shareVideoDetailsImage,
          userVideoDetailsContainer, userVideoDetailsImage, userVideoDetailsText,
          viewCountVideoDetailsText);
    }
    // This line is reachable only through a break, so id is the ID of the failed lookup.
    // getResourceName turns it into a name of the form package:id/entry, which is easier to trace
    // than the raw integer.
    String missingId = rootView.getResources().getResourceName(id);
    // The NullPointerException signals that a required view resolved to null. Callers that catch
    // it find the resource name in the message, not the numeric ID.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

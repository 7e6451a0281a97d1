/*
 * Holds direct references to the views of one inflated item_default_publication layout, so callers
 * can reach them without searching the view tree again. Instances come only from bind, either
 * called directly on an existing root view or through the inflate overloads, which inflate the
 * layout and then pass its root to bind. bind looks up each required ID under the root in a fixed
 * sequence and wraps included sub-layouts in their own binding objects. At the first ID it cannot
 * find, it stops and throws a NullPointerException naming that resource. Once built, the object
 * only stores these references; it performs no further lookups.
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
import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.flexbox.FlexboxLayout;
import com.google.android.material.card.MaterialCardView;
import com.tordero.android.R;

/**
 * Implements ViewBinding, whose contract is getRoot; every public field refers to a view inside
 * that root or to a binding over an included part of it, and all of them are final, so they stay
 * fixed for the object's lifetime.
 */
public final class ItemDefaultPublicationBinding implements ViewBinding {
  /**
   * Outermost view of the inflated layout and the value getRoot returns; bind casts it to
   * ConstraintLayout, so the layout's root element must be that class.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * A nested binding rather than a View: bind found the included root and handed it to
   * PlaceholderArticleBinding.bind, so its views are reached through this object's own fields or
   * its getRoot.
   */
  @NonNull
  public final PlaceholderArticleBinding articlePlaceholderInclude;

  /**
   * Nested binding built the same way as the article placeholder, from the view found under
   * audio_placeholder_include.
   */
  @NonNull
  public final PlaceholderAudioBinding audioPlaceholderInclude;

  /**
   * Barrier is a ConstraintLayout helper; it is looked up and stored like any other view, and a
   * missing one fails bind just as a missing visible view would.
   */
  @NonNull
  public final Barrier bottomMediaDefaultPublicationBarrier;

  /**
   * A LinearLayout found under its own ID; bind does not check where it sits relative to the
   * scroll container below, only that both IDs exist under the root.
   */
  @NonNull
  public final LinearLayout childReactionDefaultPublicationContainer;

  /**
   * HorizontalScrollView found independently of the LinearLayout above; the two are separate
   * lookups, each able to fail bind on its own.
   */
  @NonNull
  public final HorizontalScrollView childReactionDefaultPublicationScrollContainer;

  @NonNull
  public final LinearLayout commentDefaultPublicationContainer;

  @NonNull
  public final ImageView commentDefaultPublicationImage;

  @NonNull
  public final TextView countCommentDefaultPublicationText;

  @NonNull
  public final TextView countExtraImageDefaultPublicationText;

  @NonNull
  public final TextView countReactionsDefaultPublicationText;

  @NonNull
  public final ImageView favoriteDefaultPublicationImage;

  /**
   * Like every image container field, this is an ImageWithPlayerBinding built by bind from the
   * view found under the matching ID, not the raw View itself.
   */
  @NonNull
  public final ImageWithPlayerBinding image1DefaultPublicationContainer;

  @NonNull
  public final ImageWithPlayerBinding image21DefaultPublicationContainer;

  @NonNull
  public final ImageWithPlayerBinding image22DefaultPublicationContainer;

  @NonNull
  public final ImageWithPlayerBinding image31DefaultPublicationContainer;

  @NonNull
  public final ImageWithPlayerBinding image32DefaultPublicationContainer;

  @NonNull
  public final ImageWithPlayerBinding image33DefaultPublicationContainer;

  @NonNull
  public final ImageWithPlayerBinding image41DefaultPublicationContainer;

  @NonNull
  public final ImageWithPlayerBinding image42DefaultPublicationContainer;

  @NonNull
  public final ImageWithPlayerBinding image43DefaultPublicationContainer;

  @NonNull
  public final ImageWithPlayerBinding image44DefaultPublicationContainer;

  /**
   * Refers to the same object as rootView, because bind fills it by casting the root instead of
   * searching for an ID; code that changes this view is changing the root.
   */
  @NonNull
  public final ConstraintLayout itemDefaultPublicationContainer;

  @NonNull
  public final ImageView likeDefaultPublicationImage;

  /**
   * Stored as MaterialCardView, so the view under this ID must be that class or a subclass, or the
   * typed assignment in bind throws ClassCastException.
   */
  @NonNull
  public final MaterialCardView parentReactionDefaultPublicationContainer;

  /**
   * First of nine pick-reaction ImageViews; each has its own ID and its own null check in bind.
   */
  @NonNull
  public final ImageView pickReaction1DefaultPublicationImage;

  @NonNull
  public final ImageView pickReaction2DefaultPublicationImage;

  @NonNull
  public final ImageView pickReaction3DefaultPublicationImage;

  @NonNull
  public final ImageView pickReaction4DefaultPublicationImage;

  @NonNull
  public final ImageView pickReaction5DefaultPublicationImage;

  @NonNull
  public final ImageView pickReaction6DefaultPublicationImage;

  @NonNull
  public final ImageView pickReaction7DefaultPublicationImage;

  @NonNull
  public final ImageView pickReaction8DefaultPublicationImage;

  @NonNull
  public final ImageView pickReaction9DefaultPublicationImage;

  /**
   * The reaction ImageView fields are ordered by name as strings, so reaction10 through reaction18
   * come before reaction1; bind and the constructor follow the same order.
   */
  @NonNull
  public final ImageView reaction10DefaultPublicationImage;

  @NonNull
  public final ImageView reaction11DefaultPublicationImage;

  @NonNull
  public final ImageView reaction12DefaultPublicationImage;

  @NonNull
  public final ImageView reaction13DefaultPublicationImage;

  @NonNull
  public final ImageView reaction14DefaultPublicationImage;

  @NonNull
  public final ImageView reaction15DefaultPublicationImage;

  @NonNull
  public final ImageView reaction16DefaultPublicationImage;

  @NonNull
  public final ImageView reaction17DefaultPublicationImage;

  @NonNull
  public final ImageView reaction18DefaultPublicationImage;

  @NonNull
  public final ImageView reaction1DefaultPublicationImage;

  @NonNull
  public final ImageView reaction2DefaultPublicationImage;

  @NonNull
  public final ImageView reaction3DefaultPublicationImage;

  @NonNull
  public final ImageView reaction4DefaultPublicationImage;

  @NonNull
  public final ImageView reaction5DefaultPublicationImage;

  @NonNull
  public final ImageView reaction6DefaultPublicationImage;

  @NonNull
  public final ImageView reaction7DefaultPublicationImage;

  @NonNull
  public final ImageView reaction8DefaultPublicationImage;

  @NonNull
  public final ImageView reaction9DefaultPublicationImage;

  /**
   * FlexboxLayout from the flexbox library; bind requires the view under this ID to be that class.
   */
  @NonNull
  public final FlexboxLayout reactionsDefaultPublicationContainer;

  /**
   * Typed as plain View, so any view class under this ID satisfies bind; only its presence is
   * checked.
   */
  @NonNull
  public final View separatorHorizontalDefaultPublicationView;

  @NonNull
  public final View separatorVerticalDefaultPublicationView;

  @NonNull
  public final TextView shareCountDefaultPublicationText;

  @NonNull
  public final ImageView shareDefaultPublicationImage;

  /**
   * Private, so bind is the only way to create an instance, and it passes only values it has
   * already checked for null. Arguments are positional and many share a type, such as the
   * ImageView ones; swapping two at the call site in bind would still compile but would wire the
   * wrong views to fields, so the order here, the field assignments and that call must change
   * together.
   */
  private ItemDefaultPublicationBinding(@NonNull ConstraintLayout rootView,
      @NonNull PlaceholderArticleBinding articlePlaceholderInclude,
      @NonNull PlaceholderAudioBinding audioPlaceholderInclude,
      @NonNull Barrier bottomMediaDefaultPublicationBarrier,
      @NonNull LinearLayout childReactionDefaultPublicationContainer,
      @NonNull HorizontalScrollView childReactionDefaultPublicationScrollContainer,
      @NonNull LinearLayout commentDefaultPublicationContainer,
      @NonNull ImageView commentDefaultPublicationImage,
      @NonNull TextView countCommentDefaultPublicationText,
      @NonNull TextView countExtraImageDefaultPublicationText,
      @NonNull TextView countReactionsDefaultPublicationText,
      @NonNull ImageView favoriteDefaultPublicationImage,
      @NonNull ImageWithPlayerBinding image1DefaultPublicationContainer,
      @NonNull ImageWithPlayerBinding image21DefaultPublicationContainer,
      @NonNull ImageWithPlayerBinding image22DefaultPublicationContainer,
      @NonNull ImageWithPlayerBinding image31DefaultPublicationContainer,
      @NonNull ImageWithPlayerBinding image32DefaultPublicationContainer,
      @NonNull ImageWithPlayerBinding image33DefaultPublicationContainer,
      @NonNull ImageWithPlayerBinding image41DefaultPublicationContainer,
      @NonNull ImageWithPlayerBinding image42DefaultPublicationContainer,
      @NonNull ImageWithPlayerBinding image43DefaultPublicationContainer,
      @NonNull ImageWithPlayerBinding image44DefaultPublicationContainer,
      @NonNull ConstraintLayout itemDefaultPublicationContainer,
      @NonNull ImageView likeDefaultPublicationImage,
      @NonNull MaterialCardView parentReactionDefaultPublicationContainer,
      @NonNull ImageView pickReaction1DefaultPublicationImage,
      @NonNull ImageView pickReaction2DefaultPublicationImage,
      @NonNull ImageView pickReaction3DefaultPublicationImage,
      @NonNull ImageView pickReaction4DefaultPublicationImage,
      @NonNull ImageView pickReaction5DefaultPublicationImage,
      @NonNull ImageView pickReaction6DefaultPublicationImage,
      @NonNull ImageView pickReaction7DefaultPublicationImage,
      @NonNull ImageView pickReaction8DefaultPublicationImage,
      @NonNull ImageView pickReaction9DefaultPublicationImage,
      @NonNull ImageView reaction10DefaultPublicationImage,
      @NonNull ImageView reaction11DefaultPublicationImage,
      @NonNull ImageView reaction12DefaultPublicationImage,
      @NonNull ImageView reaction13DefaultPublicationImage,
      @NonNull ImageView reaction14DefaultPublicationImage,
      @NonNull ImageView reaction15DefaultPublicationImage,
      @NonNull ImageView reaction16DefaultPublicationImage,
      @NonNull ImageView reaction17DefaultPublicationImage,
      @NonNull ImageView reaction18DefaultPublicationImage,
      @NonNull ImageView reaction1DefaultPublicationImage,
      @NonNull ImageView reaction2DefaultPublicationImage,
      @NonNull ImageView reaction3DefaultPublicationImage,
      @NonNull ImageView reaction4DefaultPublicationImage,
      @NonNull ImageView reaction5DefaultPublicationImage,
      @NonNull ImageView reaction6DefaultPublicationImage,
      @NonNull ImageView reaction7DefaultPublicationImage,
      @NonNull ImageView reaction8DefaultPublicationImage,
      @NonNull ImageView reaction9DefaultPublicationImage,
      @NonNull FlexboxLayout reactionsDefaultPublicationContainer,
      @NonNull View separatorHorizontalDefaultPublicationView,
      @NonNull View separatorVerticalDefaultPublicationView,
      @NonNull TextView shareCountDefaultPublicationText,
      @NonNull ImageView shareDefaultPublicationImage) {
    // The same object also arrives as itemDefaultPublicationContainer, since bind passes the root
    // for both parameters.
    this.rootView = rootView;
    this.articlePlaceholderInclude = articlePlaceholderInclude;
    this.audioPlaceholderInclude = audioPlaceholderInclude;
    this.bottomMediaDefaultPublicationBarrier = bottomMediaDefaultPublicationBarrier;
    this.childReactionDefaultPublicationContainer = childReactionDefaultPublicationContainer;
    this.childReactionDefaultPublicationScrollContainer = childReactionDefaultPublicationScrollContainer;
    this.commentDefaultPublicationContainer = commentDefaultPublicationContainer;
    this.commentDefaultPublicationImage = commentDefaultPublicationImage;
    this.countCommentDefaultPublicationText = countCommentDefaultPublicationText;
    this.countExtraImageDefaultPublicationText = countExtraImageDefaultPublicationText;
    this.countReactionsDefaultPublicationText = countReactionsDefaultPublicationText;
    this.favoriteDefaultPublicationImage = favoriteDefaultPublicationImage;
    this.image1DefaultPublicationContainer = image1DefaultPublicationContainer;
    this.image21DefaultPublicationContainer = image21DefaultPublicationContainer;
    this.image22DefaultPublicationContainer = image22DefaultPublicationContainer;
    this.image31DefaultPublicationContainer = image31DefaultPublicationContainer;
    this.image32DefaultPublicationContainer = image32DefaultPublicationContainer;
    this.image33DefaultPublicationContainer = image33DefaultPublicationContainer;
    this.image41DefaultPublicationContainer = image41DefaultPublicationContainer;
    this.image42DefaultPublicationContainer = image42DefaultPublicationContainer;
    this.image43DefaultPublicationContainer = image43DefaultPublicationContainer;
    this.image44DefaultPublicationContainer = image44DefaultPublicationContainer;
    // Same reference as rootView, stored under the second name.
    this.itemDefaultPublicationContainer = itemDefaultPublicationContainer;
    this.likeDefaultPublicationImage = likeDefaultPublicationImage;
    this.parentReactionDefaultPublicationContainer = parentReactionDefaultPublicationContainer;
    this.pickReaction1DefaultPublicationImage = pickReaction1DefaultPublicationImage;
    this.pickReaction2DefaultPublicationImage = pickReaction2DefaultPublicationImage;
    this.pickReaction3DefaultPublicationImage = pickReaction3DefaultPublicationImage;
    this.pickReaction4DefaultPublicationImage = pickReaction4DefaultPublicationImage;
    this.pickReaction5DefaultPublicationImage = pickReaction5DefaultPublicationImage;
    this.pickReaction6DefaultPublicationImage = pickReaction6DefaultPublicationImage;
    this.pickReaction7DefaultPublicationImage = pickReaction7DefaultPublicationImage;
    this.pickReaction8DefaultPublicationImage = pickReaction8DefaultPublicationImage;
    this.pickReaction9DefaultPublicationImage = pickReaction9DefaultPublicationImage;
    this.reaction10DefaultPublicationImage = reaction10DefaultPublicationImage;
    this.reaction11DefaultPublicationImage = reaction11DefaultPublicationImage;
    this.reaction12DefaultPublicationImage = reaction12DefaultPublicationImage;
    this.reaction13DefaultPublicationImage = reaction13DefaultPublicationImage;
    this.reaction14DefaultPublicationImage = reaction14DefaultPublicationImage;
    this.reaction15DefaultPublicationImage = reaction15DefaultPublicationImage;
    this.reaction16DefaultPublicationImage = reaction16DefaultPublicationImage;
    this.reaction17DefaultPublicationImage = reaction17DefaultPublicationImage;
    this.reaction18DefaultPublicationImage = reaction18DefaultPublicationImage;
    this.reaction1DefaultPublicationImage = reaction1DefaultPublicationImage;
    this.reaction2DefaultPublicationImage = reaction2DefaultPublicationImage;
    this.reaction3DefaultPublicationImage = reaction3DefaultPublicationImage;
    this.reaction4DefaultPublicationImage = reaction4DefaultPublicationImage;
    this.reaction5DefaultPublicationImage = reaction5DefaultPublicationImage;
    this.reaction6DefaultPublicationImage = reaction6DefaultPublicationImage;
    this.reaction7DefaultPublicationImage = reaction7DefaultPublicationImage;
    this.reaction8DefaultPublicationImage = reaction8DefaultPublicationImage;
    this.reaction9DefaultPublicationImage = reaction9DefaultPublicationImage;
    this.reactionsDefaultPublicationContainer = reactionsDefaultPublicationContainer;
    this.separatorHorizontalDefaultPublicationView = separatorHorizontalDefaultPublicationView;
    this.separatorVerticalDefaultPublicationView = separatorVerticalDefaultPublicationView;
    this.shareCountDefaultPublicationText = shareCountDefaultPublicationText;
    this.shareDefaultPublicationImage = shareDefaultPublicationImage;
  }

  /**
   * Returns the ConstraintLayout that bind cast from the view it received; this, not any field, is
   * the view a caller must place in a hierarchy when it used the unattached inflate.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent and does not attach, so the root's layout parameters from XML are not
   * applied through a parent and the caller must add getRoot() to a hierarchy itself.
   */
  @NonNull
  public static ItemDefaultPublicationBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Precondition: parent may be null only when attachToParent is false, because the attach branch
   * calls parent.addView directly.
   */
  @NonNull
  public static ItemDefaultPublicationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is always told not to attach. Passing parent still lets it build the root's
    // layout parameters from that parent, and because it does not attach, the call returns the
    // layout's own root rather than the parent, which is what bind needs.
    View root = inflater.inflate(R.layout.item_default_publication, parent, false);
    // Attaching here instead of in the inflate call keeps root pointing at this layout; addView
    // appends it after the parent's existing children.
    if (attachToParent) {
      parent.addView(root);
    }
    // Attachment happens before binding, so if bind throws for a missing view, the inflated root
    // has already been added to the parent.
    return bind(root);
  }

  /**
   * Resolves every required view under rootView and returns a new binding, or throws
   * NullPointerException for the first ID in the sequence that cannot be found; a view present
   * under a required ID but of another class causes ClassCastException at its typed assignment
   * instead.
   */
  @NonNull
  public static ItemDefaultPublicationBinding bind(@NonNull View rootView) {
    // Each lookup stores its ID first, so a missing view can be reported by name below.
    int id;
    // Labeled block used as a single exit for failures: each null check breaks out to the code
    // after the block, while the success path returns from inside it, so the lines after the block
    // run only when a view is missing.
    missingId: {
      // id is reassigned before every lookup, so at any break it still holds the ID that just
      // failed.
      id = R.id.article_placeholder_include;
      // Kept as a plain View because only its presence is checked here; the included layout's own
      // class is handled by the nested binding below.
      View articlePlaceholderInclude = ViewBindings.findChildViewById(rootView, id);
      if (articlePlaceholderInclude == null) {
        break missingId;
      }
      // Hands the included root to the nested binding's bind, which resolves the views inside the
      // include; this runs before the remaining lookups, so the article placeholder is processed
      // in full first.
      PlaceholderArticleBinding binding_articlePlaceholderInclude = PlaceholderArticleBinding.bind(articlePlaceholderInclude);

      id = R.id.audio_placeholder_include;
      View audioPlaceholderInclude = ViewBindings.findChildViewById(rootView, id);
      if (audioPlaceholderInclude == null) {
        break missingId;
      }
      // Same two-step pattern as the article include: find the included root by ID, then let
      // PlaceholderAudioBinding bind it.
      PlaceholderAudioBinding binding_audioPlaceholderInclude = PlaceholderAudioBinding.bind(audioPlaceholderInclude);

      // From here on, lookups return the declared class directly; findChildViewById is generic, so
      // the cast happens at this assignment.
      id = R.id.bottom_media_default_publication_barrier;
      Barrier bottomMediaDefaultPublicationBarrier = ViewBindings.findChildViewById(rootView, id);
      if (bottomMediaDefaultPublicationBarrier == null) {
        break missingId;
      }

      // The failure checks follow field-name order; when several IDs are missing, the message
      // names only the first one reached, so reordering these blocks changes which ID is reported.
      id = R.id.child_reaction_default_publication_container;
      LinearLayout childReactionDefaultPublicationContainer = ViewBindings.findChildViewById(rootView, id);
      if (childReactionDefaultPublicationContainer == null) {
        break missingId;
      }

      id = R.id.child_reaction_default_publication_scroll_container;
      HorizontalScrollView childReactionDefaultPublicationScrollContainer = ViewBindings.findChildViewById(rootView, id);
      if (childReactionDefaultPublicationScrollContainer == null) {
        break missingId;
      }

      id = R.id.comment_default_publication_container;
      LinearLayout commentDefaultPublicationContainer = ViewBindings.findChildViewById(rootView, id);
      if (commentDefaultPublicationContainer == null) {
        break missingId;
      }

      id = R.id.comment_default_publication_image;
      ImageView commentDefaultPublicationImage = ViewBindings.findChildViewById(rootView, id);
      if (commentDefaultPublicationImage == null) {
        break missingId;
      }

      id = R.id.count_comment_default_publication_text;
      TextView countCommentDefaultPublicationText = ViewBindings.findChildViewById(rootView, id);
      if (countCommentDefaultPublicationText == null) {
        break missingId;
      }

      id = R.id.count_extra_image_default_publication_text;
      TextView countExtraImageDefaultPublicationText = ViewBindings.findChildViewById(rootView, id);
      if (countExtraImageDefaultPublicationText == null) {
        break missingId;
      }

      id = R.id.count_reactions_default_publication_text;
      TextView countReactionsDefaultPublicationText = ViewBindings.findChildViewById(rootView, id);
      if (countReactionsDefaultPublicationText == null) {
        break missingId;
      }

      id = R.id.favorite_default_publication_image;
      ImageView favoriteDefaultPublicationImage = ViewBindings.findChildViewById(rootView, id);
      if (favoriteDefaultPublicationImage == null) {
        break missingId;
      }

      // The ten image containers all follow the include pattern: find the view by ID, break if
      // absent, then wrap it with ImageWithPlayerBinding.bind.
      id = R.id.image_1_default_publication_container;
      View image1DefaultPublicationContainer = ViewBindings.findChildViewById(rootView, id);
      if (image1DefaultPublicationContainer == null) {
        break missingId;
      }
      // One ImageWithPlayerBinding per container; the ten wrappers are separate objects, each
      // bound to its own found view.
      ImageWithPlayerBinding binding_image1DefaultPublicationContainer = ImageWithPlayerBinding.bind(image1DefaultPublicationContainer);

      // Container IDs carry two numeric parts, such as 2_1, while the field names join them, as in
      // image21; the lookup uses the resource ID and the field gets the name.
      id = R.id.image_2_1_default_publication_container;
      View image21DefaultPublicationContainer = ViewBindings.findChildViewById(rootView, id);
      if (image21DefaultPublicationContainer == null) {
        break missingId;
      }
      ImageWithPlayerBinding binding_image21DefaultPublicationContainer = ImageWithPlayerBinding.bind(image21DefaultPublicationContainer);

      id = R.id.image_2_2_default_publication_container;
      View image22DefaultPublicationContainer = ViewBindings.findChildViewById(rootView, id);
      if (image22DefaultPublicationContainer == null) {
        break missingId;
      }
      ImageWithPlayerBinding binding_image22DefaultPublicationContainer = ImageWithPlayerBinding.bind(image22DefaultPublicationContainer);

      id = R.id.image_3_1_default_publication_container;
      View image31DefaultPublicationContainer = ViewBindings.findChildViewById(rootView, id);
      if (image31DefaultPublicationContainer == null) {
        break missingId;
      }
      ImageWithPlayerBinding binding_image31DefaultPublicationContainer = ImageWithPlayerBinding.bind(image31DefaultPublicationContainer);

      id = R.id.image_3_2_default_publication_container;
      View image32DefaultPublicationContainer = ViewBindings.findChildViewById(rootView, id);
      if (image32DefaultPublicationContainer == null) {
        break missingId;
      }
      ImageWithPlayerBinding binding_image32DefaultPublicationContainer = ImageWithPlayerBinding.bind(image32DefaultPublicationContainer);

      id = R.id.image_3_3_default_publication_container;
      View image33DefaultPublicationContainer = ViewBindings.findChildViewById(rootView, id);
      if (image33DefaultPublicationContainer == null) {
        break missingId;
      }
      ImageWithPlayerBinding binding_image33DefaultPublicationContainer = ImageWithPlayerBinding.bind(image33DefaultPublicationContainer);

      // Four containers with the 4_ prefix follow, each needing its own ID to be present, or bind
      // stops at the first one missing.
      id = R.id.image_4_1_default_publication_container;
      View image41DefaultPublicationContainer = ViewBindings.findChildViewById(rootView, id);
      if (image41DefaultPublicationContainer == null) {
        break missingId;
      }
      ImageWithPlayerBinding binding_image41DefaultPublicationContainer = ImageWithPlayerBinding.bind(image41DefaultPublicationContainer);

      id = R.id.image_4_2_default_publication_container;
      View image42DefaultPublicationContainer = ViewBindings.findChildViewById(rootView, id);
      if (image42DefaultPublicationContainer == null) {
        break missingId;
      }
      ImageWithPlayerBinding binding_image42DefaultPublicationContainer = ImageWithPlayerBinding.bind(image42DefaultPublicationContainer);

      id = R.id.image_4_3_default_publication_container;
      View image43DefaultPublicationContainer = ViewBindings.findChildViewById(rootView, id);
      if (image43DefaultPublicationContainer == null) {
        break missingId;
      }
      ImageWithPlayerBinding binding_image43DefaultPublicationContainer = ImageWithPlayerBinding.bind(image43DefaultPublicationContainer);

      id = R.id.image_4_4_default_publication_container;
      View image44DefaultPublicationContainer = ViewBindings.findChildViewById(rootView, id);
      if (image44DefaultPublicationContainer == null) {
        break missingId;
      }
      ImageWithPlayerBinding binding_image44DefaultPublicationContainer = ImageWithPlayerBinding.bind(image44DefaultPublicationContainer);

      // No lookup and no id update: the root itself is used, so this step cannot cause the
      // missing-view error; if the root is not a ConstraintLayout, the cast throws
      // ClassCastException at this point.
      ConstraintLayout itemDefaultPublicationContainer = (ConstraintLayout) rootView;

      // Lookups resume under rootView; id now takes the like image's ID, so a failure here is
      // reported under that name.
      id = R.id.like_default_publication_image;
      ImageView likeDefaultPublicationImage = ViewBindings.findChildViewById(rootView, id);
      if (likeDefaultPublicationImage == null) {
        break missingId;
      }

      // The typed assignment requires a MaterialCardView; a view of another class under this ID
      // would throw ClassCastException rather than report as missing.
      id = R.id.parent_reaction_default_publication_container;
      MaterialCardView parentReactionDefaultPublicationContainer = ViewBindings.findChildViewById(rootView, id);
      if (parentReactionDefaultPublicationContainer == null) {
        break missingId;
      }

      // Start of the nine pick-reaction checks, numbered 1 through 9 in order.
      id = R.id.pick_reaction_1_default_publication_image;
      ImageView pickReaction1DefaultPublicationImage = ViewBindings.findChildViewById(rootView, id);
      if (pickReaction1DefaultPublicationImage == null) {
        break missingId;
      }

      id = R.id.pick_reaction_2_default_publication_image;
      ImageView pickReaction2DefaultPublicationImage = ViewBindings.findChildViewById(rootView, id);
      if (pickReaction2DefaultPublicationImage == null) {
        break missingId;
      }

      id = R.id.pick_reaction_3_default_publication_image;
      ImageView pickReaction3DefaultPublicationImage = ViewBindings.findChildViewById(rootView, id);
      if (pickReaction3DefaultPublicationImage == null) {
        break missingId;
      }

      id = R.id.pick_reaction_4_default_publication_image;
      ImageView pickReaction4DefaultPublicationImage = ViewBindings.findChildViewById(rootView, id);
      if (pickReaction4DefaultPublicationImage == null) {
        break missingId;
      }

      id = R.id.pick_reaction_5_default_publication_image;
      ImageView pickReaction5DefaultPublicationImage = ViewBindings.findChildViewById(rootView, id);
      if (pickReaction5DefaultPublicationImage == null) {
        break missingId;
      }

      id = R.id.pick_reaction_6_default_publication_image;
      ImageView pickReaction6DefaultPublicationImage = ViewBindings.findChildViewById(rootView, id);
      if (pickReaction6DefaultPublicationImage == null) {
        break missingId;
      }

      id = R.id.pick_reaction_7_default_publication_image;
      ImageView pickReaction7DefaultPublicationImage = ViewBindings.findChildViewById(rootView, id);
      if (pickReaction7DefaultPublicationImage == null) {
        break missingId;
      }

      id = R.id.pick_reaction_8_default_publication_image;
      ImageView pickReaction8DefaultPublicationImage = ViewBindings.findChildViewById(rootView, id);
      if (pickReaction8DefaultPublicationImage == null) {
        break missingId;
      }

      id = R.id.pick_reaction_9_default_publication_image;
      ImageView pickReaction9DefaultPublicationImage = ViewBindings.findChildViewById(rootView, id);
      if (pickReaction9DefaultPublicationImage == null) {
        break missingId;
      }

      // The reaction checks run 10 through 18 before 1 through 9, matching the field order.
      // Example: if both reaction_12 and reaction_3 are absent, bind breaks at reaction_12 and
      // only that ID appears in the message.
      id = R.id.reaction_10_default_publication_image;
      ImageView reaction10DefaultPublicationImage = ViewBindings.findChildViewById(rootView, id);
      if (reaction10DefaultPublicationImage == null) {
        break missingId;
      }

      id = R.id.reaction_11_default_publication_image;
      ImageView reaction11DefaultPublicationImage = ViewBindings.findChildViewById(rootView, id);
      if (reaction11DefaultPublicationImage == null) {
        break missingId;
      }

      id = R.id.reaction_12_default_publication_image;
      ImageView reaction12DefaultPublicationImage = ViewBindings.findChildViewById(rootView, id);
      if (reaction12DefaultPublicationImage == null) {
        break missingId;
      }

      id = R.id.reaction_13_default_publication_image;
      ImageView reaction13DefaultPublicationImage = ViewBindings.findChildViewById(rootView, id);
      if (reaction13DefaultPublicationImage == null) {
        break missingId;
      }

      id = R.id.reaction_14_default_publication_image;
      ImageView reaction14DefaultPublicationImage = ViewBindings.findChildViewById(rootView, id);
      if (reaction14DefaultPublicationImage == null) {
        break missingId;
      }

      id = R.id.reaction_15_default_publication_image;
      ImageView reaction15DefaultPublicationImage = ViewBindings.findChildViewById(rootView, id);
      if (reaction15DefaultPublicationImage == null) {
        break missingId;
      }

      id = R.id.reaction_16_default_publication_image;
      ImageView reaction16DefaultPublicationImage = ViewBindings.findChildViewById(rootView, id);
      if (reaction16DefaultPublicationImage == null) {
        break missingId;
      }

      id = R.id.reaction_17_default_publication_image;
      ImageView reaction17DefaultPublicationImage = ViewBindings.findChildViewById(rootView, id);
      if (reaction17DefaultPublicationImage == null) {
        break missingId;
      }

      id = R.id.reaction_18_default_publication_image;
      ImageView reaction18DefaultPublicationImage = ViewBindings.findChildViewById(rootView, id);
      if (reaction18DefaultPublicationImage == null) {
        break missingId;
      }

      // reaction_1 is checked only after reaction_18 has been found.
      id = R.id.reaction_1_default_publication_image;
      ImageView reaction1DefaultPublicationImage = ViewBindings.findChildViewById(rootView, id);
      if (reaction1DefaultPublicationImage == null) {
        break missingId;
      }

      id = R.id.reaction_2_default_publication_image;
      ImageView reaction2DefaultPublicationImage = ViewBindings.findChildViewById(rootView, id);
      if (reaction2DefaultPublicationImage == null) {
        break missingId;
      }

      id = R.id.reaction_3_default_publication_image;
      ImageView reaction3DefaultPublicationImage = ViewBindings.findChildViewById(rootView, id);
      if (reaction3DefaultPublicationImage == null) {
        break missingId;
      }

      id = R.id.reaction_4_default_publication_image;
      ImageView reaction4DefaultPublicationImage = ViewBindings.findChildViewById(rootView, id);
      if (reaction4DefaultPublicationImage == null) {
        break missingId;
      }

      id = R.id.reaction_5_default_publication_image;
      ImageView reaction5DefaultPublicationImage = ViewBindings.findChildViewById(rootView, id);
      if (reaction5DefaultPublicationImage == null) {
        break missingId;
      }

      id = R.id.reaction_6_default_publication_image;
      ImageView reaction6DefaultPublicationImage = ViewBindings.findChildViewById(rootView, id);
      if (reaction6DefaultPublicationImage == null) {
        break missingId;
      }

      id = R.id.reaction_7_default_publication_image;
      ImageView reaction7DefaultPublicationImage = ViewBindings.findChildViewById(rootView, id);
      if (reaction7DefaultPublicationImage == null) {
        break missingId;
      }

      id = R.id.reaction_8_default_publication_image;
      ImageView reaction8DefaultPublicationImage = ViewBindings.findChildViewById(rootView, id);
      if (reaction8DefaultPublicationImage == null) {
        break missingId;
      }

      id = R.id.reaction_9_default_publication_image;
      ImageView reaction9DefaultPublicationImage = ViewBindings.findChildViewById(rootView, id);
      if (reaction9DefaultPublicationImage == null) {
        break missingId;
      }

      // FlexboxLayout lookup; like the other typed lookups, it fails with the missing-view error
      // only when nothing exists under the ID.
      id = R.id.reactions_default_publication_container;
      FlexboxLayout reactionsDefaultPublicationContainer = ViewBindings.findChildViewById(rootView, id);
      if (reactionsDefaultPublicationContainer == null) {
        break missingId;
      }

      // Plain View type, so the separator may be any view class; it is checked only for presence.
      id = R.id.separator_horizontal_default_publication_view;
      View separatorHorizontalDefaultPublicationView = ViewBindings.findChildViewById(rootView, id);
      if (separatorHorizontalDefaultPublicationView == null) {
        break missingId;
      }

      id = R.id.separator_vertical_default_publication_view;
      View separatorVerticalDefaultPublicationView = ViewBindings.findChildViewById(rootView, id);
      if (separatorVerticalDefaultPublicationView == null) {
        break missingId;
      }

      // The last two lookups follow; the share image is the final ID in the sequence, so a message
      // naming it means every earlier view was found.
      id = R.id.share_count_default_publication_text;
      TextView shareCountDefaultPublicationText = ViewBindings.findChildViewById(rootView, id);
      if (shareCountDefaultPublicationText == null) {
        break missingId;
      }

      id = R.id.share_default_publication_image;
      ImageView shareDefaultPublicationImage = ViewBindings.findChildViewById(rootView, id);
      if (shareDefaultPublicationImage == null) {
        break missingId;
      }

      // Reached only when every lookup succeeded. rootView is cast again for the first parameter;
      // the same cast already succeeded when itemDefaultPublicationContainer was set, so both
      // parameters receive one object. Arguments are positional and must match the constructor's
      // parameter order.
      return new ItemDefaultPublicationBinding((ConstraintLayout) rootView,
          binding_articlePlaceholderInclude, binding_audioPlaceholderInclude,
          bottomMediaDefaultPublicationBarrier, childReactionDefaultPublicationContainer,
          childReactionDefaultPublicationScrollContainer, commentDefaultPublicationContainer,
          commentDefaultPublicationImage, countCommentDefaultPublicationText,
          countExtraImageDefaultPublicationText, countReactionsDefaultPublicationText,
          favoriteDefaultPublicationImage, binding_image1DefaultPublicationContainer,
          binding_image21DefaultPublicationContainer, binding_image22DefaultPublicationContainer,
          binding_image31DefaultPublicationContainer, binding_image32DefaultPublicationContainer,
          binding_image33DefaultPublicationContainer, binding_image41DefaultPublicationContainer,
          binding_image42DefaultPublicationContainer, binding_image43DefaultPublicationContainer,
          binding_image44DefaultPublicationContainer, itemDefaultPublicationContainer,
          likeDefaultPublicationImage, parentReactionDefaultPublicationContainer,
          pickReaction1DefaultPublicationImage, pickReaction2DefaultPublicationImage,
          pickReaction3DefaultPublicationImage, pickReaction4DefaultPublicationImage,
          pickReaction5DefaultPublicationImage, pickReaction6DefaultPublicationImage,
          pickReaction7DefaultPublicationImage, pickReaction8DefaultPublicationImage,
          pickReaction9DefaultPublicationImage, reaction10DefaultPublicationImage,
          reaction11DefaultPublicationImage, reaction12DefaultPublicationImage,
          reaction13DefaultPublicationImage, reaction14DefaultPublicationImage,
          reaction15DefaultPublicationImage, reaction16DefaultPublicationImage,
          reaction17DefaultPublicationImage, reaction18DefaultPublicationImage,
          reaction1DefaultPublicationImage, reaction2DefaultPublicationImage,
          reaction3DefaultPublicationImage, reaction4DefaultPublicationImage,
          reaction5DefaultPublicationImage, reaction6DefaultPublicationImage,
          reaction7DefaultPublicationImage, reaction8DefaultPublicationImage,
          reaction9DefaultPublicationImage, reactionsDefaultPublicationContainer,
          separatorHorizontalDefaultPublicationView, separatorVerticalDefaultPublicationView,
          shareCountDefaultPublicationText, shareDefaultPublicationImage);
    }
    // Runs only after a break, with id holding the ID that failed. Example: if the audio
    // placeholder is absent, id was last set to audio_placeholder_include, the break skips
    // everything after it, and getResourceName returns that ID's full resource name in the
    // package:type/entry form. The local String and the block label share a name, which Java
    // allows because labels and variables live in separate namespaces.
    String missingId = rootView.getResources().getResourceName(id);
    // Reported as NullPointerException carrying the resource name, so the message names the
    // required view that was missing.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

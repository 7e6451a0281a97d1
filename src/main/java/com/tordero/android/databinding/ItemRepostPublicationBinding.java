/*
 * Builds a typed holder over a view tree inflated from R.layout.item_repost_publication, so
 * callers reach its child views through final fields instead of repeated lookups. The inflate
 * overloads inflate the layout and can attach it to a parent. They then hand the root to bind,
 * which looks up each required child by resource id in a fixed order. bind also wraps the included
 * sub-layouts in their own binding types and passes everything to the private constructor. If any
 * required child is absent, bind stops at the first gap and throws a NullPointerException naming
 * that id, so a holder never exists with a null field.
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
 * Immutable holder: instances come only from bind, since the constructor is private, and every
 * field is assigned once there and never changes, so one instance stays tied to the one view tree
 * it was built from.
 */
public final class ItemRepostPublicationBinding implements ViewBinding {
    /**
     * Root of the bound tree, handed out through getRoot; it is the same object as
     * itemRepostPublicationContainer, because bind casts its argument once and passes it both as
     * the root and as that field.
     */
    @NonNull
    private final ConstraintLayout rootView;

    /**
     * Found under R.id.avatar_inner_publication_image; because the lookup result is assigned to a
     * ShapeableImageView variable, a view of an incompatible class under that id fails with
     * ClassCastException inside bind rather than later.
     */
    @NonNull
    public final ShapeableImageView avatarInnerPublicationImage;

    /**
     * Typed only as View, so the lookup for R.id.bg_inner_publication_view accepts any view class;
     * callers get only View methods without casting.
     */
    @NonNull
    public final View bgInnerPublicationView;

    @NonNull
    public final View bottomBgInnerPublicationView;

    /**
     * Found under R.id.child_reaction_repost_publication_container and stored separately from the
     * HorizontalScrollView below, so callers can reach both the scroll container and this
     * LinearLayout directly.
     */
    @NonNull
    public final LinearLayout childReactionRepostPublicationContainer;

    @NonNull
    public final HorizontalScrollView childReactionRepostPublicationScrollContainer;

    /**
     * LinearLayout found under R.id.comment_repost_publication_container; kept apart from the
     * comment image and count text, which bind resolves under ids of their own.
     */
    @NonNull
    public final LinearLayout commentRepostPublicationContainer;

    @NonNull
    public final ImageView commentRepostPublicationImage;

    /**
     * TextView under R.id.content_inner_publication_text; like every field here it is non-null
     * once bind returns, so callers need no null check.
     */
    @NonNull
    public final TextView contentInnerPublicationText;

    /**
     * One of three count TextViews (comments, extra images, reactions), each resolved under its
     * own id; the share count further down is a fourth, separate field.
     */
    @NonNull
    public final TextView countCommentRepostPublicationText;

    @NonNull
    public final TextView countExtraImageInnerPublicationText;

    @NonNull
    public final TextView countReactionsRepostPublicationText;

    /**
     * TextView under R.id.date_of_create_inner_publication_text; it is resolved the same way as
     * every other text field.
     */
    @NonNull
    public final TextView dateOfCreateInnerPublicationText;

    /**
     * ImageView under R.id.favorite_repost_publication_image, one of the action images stored next
     * to the like, comment and share images.
     */
    @NonNull
    public final ImageView favoriteRepostPublicationImage;

    /**
     * Holds a nested ImageWithPlayerBinding, not a view: bind finds the include root under
     * R.id.image_1_inner_publication_container and passes it to ImageWithPlayerBinding.bind. The
     * child views are then reached through this object.
     */
    @NonNull
    public final ImageWithPlayerBinding image1InnerPublicationContainer;

    /**
     * Second of the ten ImageWithPlayerBinding fields; each is built the same way from its own id,
     * so its field name maps one-to-one onto a distinct resource id.
     */
    @NonNull
    public final ImageWithPlayerBinding image21InnerPublicationContainer;

    @NonNull
    public final ImageWithPlayerBinding image22InnerPublicationContainer;

    /**
     * The image3x fields are three independent nested bindings under ids image_3_1 to image_3_3;
     * bind makes no link between them beyond declaring them in sequence.
     */
    @NonNull
    public final ImageWithPlayerBinding image31InnerPublicationContainer;

    @NonNull
    public final ImageWithPlayerBinding image32InnerPublicationContainer;

    @NonNull
    public final ImageWithPlayerBinding image33InnerPublicationContainer;

    /**
     * The image4x fields are four nested bindings under ids image_4_1 to image_4_4; together with
     * image1, image2x and image3x, they make the ten ImageWithPlayerBinding fields.
     */
    @NonNull
    public final ImageWithPlayerBinding image41InnerPublicationContainer;

    @NonNull
    public final ImageWithPlayerBinding image42InnerPublicationContainer;

    @NonNull
    public final ImageWithPlayerBinding image43InnerPublicationContainer;

    @NonNull
    public final ImageWithPlayerBinding image44InnerPublicationContainer;

    /**
     * Nested PlaceholderArticleBinding built from the view under
     * R.id.inner_article_placeholder_include; the include root must exist, or bind throws before
     * this binding is created.
     */
    @NonNull
    public final PlaceholderArticleBinding innerArticlePlaceholderInclude;

    /**
     * Nested PlaceholderAudioBinding built from the view under
     * R.id.inner_audio_placeholder_include, in the same way as the article placeholder above.
     */
    @NonNull
    public final PlaceholderAudioBinding innerAudioPlaceholderInclude;

    /**
     * Not looked up by id: bind assigns the cast root view here, so this field and getRoot return
     * the same ConstraintLayout.
     */
    @NonNull
    public final ConstraintLayout itemRepostPublicationContainer;

    @NonNull
    public final ImageView likeRepostPublicationImage;

    @NonNull
    public final TextView nameInnerPublicationText;

    /**
     * MaterialCardView under R.id.parent_reaction_repost_publication_container; a wrong view class
     * under that id surfaces as ClassCastException during bind.
     */
    @NonNull
    public final MaterialCardView parentReactionRepostPublicationContainer;

    /**
     * First of nine pickReaction ImageViews, numbered 1 to 9; each has its own id and its own
     * lookup, so changing the count means adding or removing a field, a constructor parameter, an
     * assignment, a lookup block and an argument in the call at the end of bind.
     */
    @NonNull
    public final ImageView pickReaction1RepostPublicationImage;

    @NonNull
    public final ImageView pickReaction2RepostPublicationImage;

    @NonNull
    public final ImageView pickReaction3RepostPublicationImage;

    @NonNull
    public final ImageView pickReaction4RepostPublicationImage;

    @NonNull
    public final ImageView pickReaction5RepostPublicationImage;

    @NonNull
    public final ImageView pickReaction6RepostPublicationImage;

    @NonNull
    public final ImageView pickReaction7RepostPublicationImage;

    @NonNull
    public final ImageView pickReaction8RepostPublicationImage;

    @NonNull
    public final ImageView pickReaction9RepostPublicationImage;

    /**
     * The eighteen reaction ImageViews are declared with 10 to 18 before 1 to 9, and the
     * constructor parameters and the argument list in bind follow that same order. Because all are
     * ImageView, swapping two positions still compiles but would store each view under the other's
     * name.
     */
    @NonNull
    public final ImageView reaction10RepostPublicationImage;

    @NonNull
    public final ImageView reaction11RepostPublicationImage;

    @NonNull
    public final ImageView reaction12RepostPublicationImage;

    @NonNull
    public final ImageView reaction13RepostPublicationImage;

    @NonNull
    public final ImageView reaction14RepostPublicationImage;

    @NonNull
    public final ImageView reaction15RepostPublicationImage;

    @NonNull
    public final ImageView reaction16RepostPublicationImage;

    @NonNull
    public final ImageView reaction17RepostPublicationImage;

    @NonNull
    public final ImageView reaction18RepostPublicationImage;

    /**
     * reaction1 through reaction9 follow reaction18 here and in every other list in this class;
     * keep that position when editing, as described on reaction10.
     */
    @NonNull
    public final ImageView reaction1RepostPublicationImage;

    @NonNull
    public final ImageView reaction2RepostPublicationImage;

    @NonNull
    public final ImageView reaction3RepostPublicationImage;

    @NonNull
    public final ImageView reaction4RepostPublicationImage;

    @NonNull
    public final ImageView reaction5RepostPublicationImage;

    @NonNull
    public final ImageView reaction6RepostPublicationImage;

    @NonNull
    public final ImageView reaction7RepostPublicationImage;

    @NonNull
    public final ImageView reaction8RepostPublicationImage;

    @NonNull
    public final ImageView reaction9RepostPublicationImage;

    /**
     * FlexboxLayout under R.id.reactions_repost_publication_container, a type from the flexbox
     * library rather than the platform, so the layout must declare that exact class or a subclass
     * of it.
     */
    @NonNull
    public final FlexboxLayout reactionsRepostPublicationContainer;

    /**
     * The two separators are plain Views under distinct ids, typed only as View since bind needs
     * no more than presence.
     */
    @NonNull
    public final View separatorHorizontalInnerPublicationView;

    @NonNull
    public final View separatorVerticalInnerPublicationView;

    /**
     * TextView under R.id.share_count_repost_publication_text, separate from the three count
     * fields declared earlier.
     */
    @NonNull
    public final TextView shareCountRepostPublicationText;

    @NonNull
    public final ImageView shareRepostPublicationImage;

    /**
     * Last field in declaration order, and the last lookup in bind, so it is the last id that can
     * be reported as missing when every earlier view is present.
     */
    @NonNull
    public final View topBgInnerPublicationView;

    private ItemRepostPublicationBinding(@NonNull ConstraintLayout rootView,
            @NonNull ShapeableImageView avatarInnerPublicationImage,
            @NonNull View bgInnerPublicationView, @NonNull View bottomBgInnerPublicationView,
            @NonNull LinearLayout childReactionRepostPublicationContainer,
            @NonNull HorizontalScrollView childReactionRepostPublicationScrollContainer,
            @NonNull LinearLayout commentRepostPublicationContainer,
            @NonNull ImageView commentRepostPublicationImage,
            @NonNull TextView contentInnerPublicationText,
            @NonNull TextView countCommentRepostPublicationText,
            @NonNull TextView countExtraImageInnerPublicationText,
            @NonNull TextView countReactionsRepostPublicationText,
            @NonNull TextView dateOfCreateInnerPublicationText,
            @NonNull ImageView favoriteRepostPublicationImage,
            @NonNull ImageWithPlayerBinding image1InnerPublicationContainer,
            @NonNull ImageWithPlayerBinding image21InnerPublicationContainer,
            @NonNull ImageWithPlayerBinding image22InnerPublicationContainer,
            @NonNull ImageWithPlayerBinding image31InnerPublicationContainer,
            @NonNull ImageWithPlayerBinding image32InnerPublicationContainer,
            @NonNull ImageWithPlayerBinding image33InnerPublicationContainer,
            @NonNull ImageWithPlayerBinding image41InnerPublicationContainer,
            @NonNull ImageWithPlayerBinding image42InnerPublicationContainer,
            @NonNull ImageWithPlayerBinding image43InnerPublicationContainer,
            @NonNull ImageWithPlayerBinding image44InnerPublicationContainer,
            @NonNull PlaceholderArticleBinding innerArticlePlaceholderInclude,
            @NonNull PlaceholderAudioBinding innerAudioPlaceholderInclude,
            @NonNull ConstraintLayout itemRepostPublicationContainer,
            @NonNull ImageView likeRepostPublicationImage,
            @NonNull TextView nameInnerPublicationText,
            @NonNull MaterialCardView parentReactionRepostPublicationContainer,
            @NonNull ImageView pickReaction1RepostPublicationImage,
            @NonNull ImageView pickReaction2RepostPublicationImage,
            @NonNull ImageView pickReaction3RepostPublicationImage,
            @NonNull ImageView pickReaction4RepostPublicationImage,
            @NonNull ImageView pickReaction5RepostPublicationImage,
            @NonNull ImageView pickReaction6RepostPublicationImage,
            @NonNull ImageView pickReaction7RepostPublicationImage,
            @NonNull ImageView pickReaction8RepostPublicationImage,
            @NonNull ImageView pickReaction9RepostPublicationImage,
            @NonNull ImageView reaction10RepostPublicationImage,
            @NonNull ImageView reaction11RepostPublicationImage,
            @NonNull ImageView reaction12RepostPublicationImage,
            @NonNull ImageView reaction13RepostPublicationImage,
            @NonNull ImageView reaction14RepostPublicationImage,
            @NonNull ImageView reaction15RepostPublicationImage,
            @NonNull ImageView reaction16RepostPublicationImage,
            @NonNull ImageView reaction17RepostPublicationImage,
            @NonNull ImageView reaction18RepostPublicationImage,
            @NonNull ImageView reaction1RepostPublicationImage,
            @NonNull ImageView reaction2RepostPublicationImage,
            @NonNull ImageView reaction3RepostPublicationImage,
            @NonNull ImageView reaction4RepostPublicationImage,
            @NonNull ImageView reaction5RepostPublicationImage,
            @NonNull ImageView reaction6RepostPublicationImage,
            @NonNull ImageView reaction7RepostPublicationImage,
            @NonNull ImageView reaction8RepostPublicationImage,
            @NonNull ImageView reaction9RepostPublicationImage,
            @NonNull FlexboxLayout reactionsRepostPublicationContainer,
            @NonNull View separatorHorizontalInnerPublicationView,
            @NonNull View separatorVerticalInnerPublicationView,
            @NonNull TextView shareCountRepostPublicationText,
            @NonNull ImageView shareRepostPublicationImage,
            @NonNull View topBgInnerPublicationView) {
        // Straight field assignments with no copying or checks; validation is done entirely by
        // bind before this point.
        this.rootView = rootView;
        this.avatarInnerPublicationImage = avatarInnerPublicationImage;
        this.bgInnerPublicationView = bgInnerPublicationView;
        this.bottomBgInnerPublicationView = bottomBgInnerPublicationView;
        this.childReactionRepostPublicationContainer = childReactionRepostPublicationContainer;
        this.childReactionRepostPublicationScrollContainer = childReactionRepostPublicationScrollContainer;
        this.commentRepostPublicationContainer = commentRepostPublicationContainer;
        this.commentRepostPublicationImage = commentRepostPublicationImage;
        this.contentInnerPublicationText = contentInnerPublicationText;
        this.countCommentRepostPublicationText = countCommentRepostPublicationText;
        this.countExtraImageInnerPublicationText = countExtraImageInnerPublicationText;
        this.countReactionsRepostPublicationText = countReactionsRepostPublicationText;
        this.dateOfCreateInnerPublicationText = dateOfCreateInnerPublicationText;
        this.favoriteRepostPublicationImage = favoriteRepostPublicationImage;
        // The image container fields receive nested binding objects, not the raw include roots
        // that bind found.
        this.image1InnerPublicationContainer = image1InnerPublicationContainer;
        this.image21InnerPublicationContainer = image21InnerPublicationContainer;
        this.image22InnerPublicationContainer = image22InnerPublicationContainer;
        this.image31InnerPublicationContainer = image31InnerPublicationContainer;
        this.image32InnerPublicationContainer = image32InnerPublicationContainer;
        this.image33InnerPublicationContainer = image33InnerPublicationContainer;
        this.image41InnerPublicationContainer = image41InnerPublicationContainer;
        this.image42InnerPublicationContainer = image42InnerPublicationContainer;
        this.image43InnerPublicationContainer = image43InnerPublicationContainer;
        this.image44InnerPublicationContainer = image44InnerPublicationContainer;
        this.innerArticlePlaceholderInclude = innerArticlePlaceholderInclude;
        this.innerAudioPlaceholderInclude = innerAudioPlaceholderInclude;
        // Receives the same object as rootView, assigned two lines earlier, so both references
        // must stay pointing at one view.
        this.itemRepostPublicationContainer = itemRepostPublicationContainer;
        this.likeRepostPublicationImage = likeRepostPublicationImage;
        this.nameInnerPublicationText = nameInnerPublicationText;
        this.parentReactionRepostPublicationContainer = parentReactionRepostPublicationContainer;
        this.pickReaction1RepostPublicationImage = pickReaction1RepostPublicationImage;
        this.pickReaction2RepostPublicationImage = pickReaction2RepostPublicationImage;
        this.pickReaction3RepostPublicationImage = pickReaction3RepostPublicationImage;
        this.pickReaction4RepostPublicationImage = pickReaction4RepostPublicationImage;
        this.pickReaction5RepostPublicationImage = pickReaction5RepostPublicationImage;
        this.pickReaction6RepostPublicationImage = pickReaction6RepostPublicationImage;
        this.pickReaction7RepostPublicationImage = pickReaction7RepostPublicationImage;
        this.pickReaction8RepostPublicationImage = pickReaction8RepostPublicationImage;
        this.pickReaction9RepostPublicationImage = pickReaction9RepostPublicationImage;
        this.reaction10RepostPublicationImage = reaction10RepostPublicationImage;
        this.reaction11RepostPublicationImage = reaction11RepostPublicationImage;
        this.reaction12RepostPublicationImage = reaction12RepostPublicationImage;
        this.reaction13RepostPublicationImage = reaction13RepostPublicationImage;
        this.reaction14RepostPublicationImage = reaction14RepostPublicationImage;
        this.reaction15RepostPublicationImage = reaction15RepostPublicationImage;
        this.reaction16RepostPublicationImage = reaction16RepostPublicationImage;
        this.reaction17RepostPublicationImage = reaction17RepostPublicationImage;
        this.reaction18RepostPublicationImage = reaction18RepostPublicationImage;
        this.reaction1RepostPublicationImage = reaction1RepostPublicationImage;
        this.reaction2RepostPublicationImage = reaction2RepostPublicationImage;
        this.reaction3RepostPublicationImage = reaction3RepostPublicationImage;
        this.reaction4RepostPublicationImage = reaction4RepostPublicationImage;
        this.reaction5RepostPublicationImage = reaction5RepostPublicationImage;
        this.reaction6RepostPublicationImage = reaction6RepostPublicationImage;
        this.reaction7RepostPublicationImage = reaction7RepostPublicationImage;
        this.reaction8RepostPublicationImage = reaction8RepostPublicationImage;
        this.reaction9RepostPublicationImage = reaction9RepostPublicationImage;
        this.reactionsRepostPublicationContainer = reactionsRepostPublicationContainer;
        this.separatorHorizontalInnerPublicationView = separatorHorizontalInnerPublicationView;
        this.separatorVerticalInnerPublicationView = separatorVerticalInnerPublicationView;
        this.shareCountRepostPublicationText = shareCountRepostPublicationText;
        this.shareRepostPublicationImage = shareRepostPublicationImage;
        this.topBgInnerPublicationView = topBgInnerPublicationView;
    }

    /**
     * Implements ViewBinding, so code that only knows the interface can still get the root, typed
     * here as ConstraintLayout.
     */
    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        // Returns the tree bound by bind; it performs no lookup.
        return rootView;
    }

    /**
     * Convenience overload: inflates with no parent and no attachment, so the caller is left to
     * add the returned root somewhere.
     */
    @NonNull
    public static ItemRepostPublicationBinding inflate(@NonNull LayoutInflater inflater) {
        // Passing null for the parent means the inflater has no parent from which to build layout
        // params for the root.
        return inflate(inflater, null, false);
    }

    /**
     * Always inflates detached and then attaches by hand, so the inflater never adds the view
     * itself; the parent is still passed so the inflater can build layout params for the root from
     * it.
     */
    @NonNull
    public static ItemRepostPublicationBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The third argument is always false here, whatever attachToParent says, which keeps root
        // as the inflated layout root instead of the parent that inflate would return when
        // attaching.
        View root = inflater.inflate(R.layout.item_repost_publication, parent, false);
        // Precondition: when attachToParent is true, parent must be non-null, because the next
        // line calls addView on it directly.
        if (attachToParent) {
            // Attachment happens before bind, so if bind then throws for a missing id, the
            // inflated view has already been added to the parent.
            parent.addView(root);
        }
        // Hands the detached or attached root to bind, which does all lookups and may throw for a
        // missing id.
        return bind(root);
    }

    /**
     * Validates and wraps an existing tree, not only one from inflate. rootView must be a
     * ConstraintLayout and must contain every required id among its descendants. Otherwise it
     * throws ClassCastException for the cast, or NullPointerException for the first missing id in
     * lookup order.
     */
    @NonNull
    public static ItemRepostPublicationBinding bind(@NonNull View rootView) {
        // Holds the most recently requested id; declared outside the labeled block so that code
        // after the block can read which lookup failed.
        int id;
        // Labeled block used as an early exit: any break jumps past the return to the throw below,
        // with id still set to the failing lookup's id.
        missingId: {
            // Each step assigns id before looking it up; without this order, the error message
            // would name the previous id instead of the missing one.
            id = R.id.avatar_inner_publication_image;
            // findChildViewById searches rootView's descendants and returns null when nothing
            // matches, and the generic result is cast to the declared type on assignment.
            ShapeableImageView avatarInnerPublicationImage = ViewBindings.findChildViewById(rootView, id);
            // Every lookup is followed by this null check, so reaching the return means all
            // required views were found.
            if (avatarInnerPublicationImage == null) {
                break missingId;
            }

            id = R.id.bg_inner_publication_view;
            View bgInnerPublicationView = ViewBindings.findChildViewById(rootView, id);
            if (bgInnerPublicationView == null) {
                break missingId;
            }

            id = R.id.bottom_bg_inner_publication_view;
            View bottomBgInnerPublicationView = ViewBindings.findChildViewById(rootView, id);
            if (bottomBgInnerPublicationView == null) {
                break missingId;
            }

            id = R.id.child_reaction_repost_publication_container;
            LinearLayout childReactionRepostPublicationContainer = ViewBindings.findChildViewById(rootView, id);
            if (childReactionRepostPublicationContainer == null) {
                break missingId;
            }

            id = R.id.child_reaction_repost_publication_scroll_container;
            HorizontalScrollView childReactionRepostPublicationScrollContainer = ViewBindings.findChildViewById(rootView, id);
            if (childReactionRepostPublicationScrollContainer == null) {
                break missingId;
            }

            id = R.id.comment_repost_publication_container;
            LinearLayout commentRepostPublicationContainer = ViewBindings.findChildViewById(rootView, id);
            if (commentRepostPublicationContainer == null) {
                break missingId;
            }

            id = R.id.comment_repost_publication_image;
            ImageView commentRepostPublicationImage = ViewBindings.findChildViewById(rootView, id);
            if (commentRepostPublicationImage == null) {
                break missingId;
            }

            id = R.id.content_inner_publication_text;
            TextView contentInnerPublicationText = ViewBindings.findChildViewById(rootView, id);
            if (contentInnerPublicationText == null) {
                break missingId;
            }

            id = R.id.count_comment_repost_publication_text;
            TextView countCommentRepostPublicationText = ViewBindings.findChildViewById(rootView, id);
            if (countCommentRepostPublicationText == null) {
                break missingId;
            }

            id = R.id.count_extra_image_inner_publication_text;
            TextView countExtraImageInnerPublicationText = ViewBindings.findChildViewById(rootView, id);
            if (countExtraImageInnerPublicationText == null) {
                break missingId;
            }

            id = R.id.count_reactions_repost_publication_text;
            TextView countReactionsRepostPublicationText = ViewBindings.findChildViewById(rootView, id);
            if (countReactionsRepostPublicationText == null) {
                break missingId;
            }

            id = R.id.date_of_create_inner_publication_text;
            TextView dateOfCreateInnerPublicationText = ViewBindings.findChildViewById(rootView, id);
            if (dateOfCreateInnerPublicationText == null) {
                break missingId;
            }

            id = R.id.favorite_repost_publication_image;
            ImageView favoriteRepostPublicationImage = ViewBindings.findChildViewById(rootView, id);
            if (favoriteRepostPublicationImage == null) {
                break missingId;
            }

            // Include roots are fetched as plain View, because the concrete class of the included
            // layout's root is not needed here.
            id = R.id.image_1_inner_publication_container;
            // If two children shared one id, this lookup would return whichever one the search
            // reached first; these lookups assume each id appears once in the tree.
            View image1InnerPublicationContainer = ViewBindings.findChildViewById(rootView, id);
            if (image1InnerPublicationContainer == null) {
                break missingId;
            }
            // The found include root is passed to the nested binding's bind, so this binding and
            // its nested one refer to the same views.
            ImageWithPlayerBinding binding_image1InnerPublicationContainer = ImageWithPlayerBinding.bind(image1InnerPublicationContainer);

            id = R.id.image_2_1_inner_publication_container;
            View image21InnerPublicationContainer = ViewBindings.findChildViewById(rootView, id);
            if (image21InnerPublicationContainer == null) {
                break missingId;
            }
            ImageWithPlayerBinding binding_image21InnerPublicationContainer = ImageWithPlayerBinding.bind(image21InnerPublicationContainer);

            id = R.id.image_2_2_inner_publication_container;
            View image22InnerPublicationContainer = ViewBindings.findChildViewById(rootView, id);
            if (image22InnerPublicationContainer == null) {
                break missingId;
            }
            ImageWithPlayerBinding binding_image22InnerPublicationContainer = ImageWithPlayerBinding.bind(image22InnerPublicationContainer);

            id = R.id.image_3_1_inner_publication_container;
            View image31InnerPublicationContainer = ViewBindings.findChildViewById(rootView, id);
            if (image31InnerPublicationContainer == null) {
                break missingId;
            }
            ImageWithPlayerBinding binding_image31InnerPublicationContainer = ImageWithPlayerBinding.bind(image31InnerPublicationContainer);

            id = R.id.image_3_2_inner_publication_container;
            View image32InnerPublicationContainer = ViewBindings.findChildViewById(rootView, id);
            if (image32InnerPublicationContainer == null) {
                break missingId;
            }
            ImageWithPlayerBinding binding_image32InnerPublicationContainer = ImageWithPlayerBinding.bind(image32InnerPublicationContainer);

            id = R.id.image_3_3_inner_publication_container;
            View image33InnerPublicationContainer = ViewBindings.findChildViewById(rootView, id);
            if (image33InnerPublicationContainer == null) {
                break missingId;
            }
            ImageWithPlayerBinding binding_image33InnerPublicationContainer = ImageWithPlayerBinding.bind(image33InnerPublicationContainer);

            id = R.id.image_4_1_inner_publication_container;
            View image41InnerPublicationContainer = ViewBindings.findChildViewById(rootView, id);
            if (image41InnerPublicationContainer == null) {
                break missingId;
            }
            ImageWithPlayerBinding binding_image41InnerPublicationContainer = ImageWithPlayerBinding.bind(image41InnerPublicationContainer);

            id = R.id.image_4_2_inner_publication_container;
            View image42InnerPublicationContainer = ViewBindings.findChildViewById(rootView, id);
            if (image42InnerPublicationContainer == null) {
                break missingId;
            }
            ImageWithPlayerBinding binding_image42InnerPublicationContainer = ImageWithPlayerBinding.bind(image42InnerPublicationContainer);

            id = R.id.image_4_3_inner_publication_container;
            View image43InnerPublicationContainer = ViewBindings.findChildViewById(rootView, id);
            if (image43InnerPublicationContainer == null) {
                break missingId;
            }
            ImageWithPlayerBinding binding_image43InnerPublicationContainer = ImageWithPlayerBinding.bind(image43InnerPublicationContainer);

            id = R.id.image_4_4_inner_publication_container;
            View image44InnerPublicationContainer = ViewBindings.findChildViewById(rootView, id);
            if (image44InnerPublicationContainer == null) {
                break missingId;
            }
            ImageWithPlayerBinding binding_image44InnerPublicationContainer = ImageWithPlayerBinding.bind(image44InnerPublicationContainer);

            // Same pattern as the image includes: find the include root, null-check it, then wrap
            // it in its own binding type.
            id = R.id.inner_article_placeholder_include;
            View innerArticlePlaceholderInclude = ViewBindings.findChildViewById(rootView, id);
            if (innerArticlePlaceholderInclude == null) {
                break missingId;
            }
            // Created only after the null check above, so the nested bind never receives a null
            // root from this method.
            PlaceholderArticleBinding binding_innerArticlePlaceholderInclude = PlaceholderArticleBinding.bind(innerArticlePlaceholderInclude);

            id = R.id.inner_audio_placeholder_include;
            View innerAudioPlaceholderInclude = ViewBindings.findChildViewById(rootView, id);
            if (innerAudioPlaceholderInclude == null) {
                break missingId;
            }
            PlaceholderAudioBinding binding_innerAudioPlaceholderInclude = PlaceholderAudioBinding.bind(innerAudioPlaceholderInclude);

            // This cast throws ClassCastException if the root is not a ConstraintLayout, and it
            // runs before the remaining lookups, so a wrong root type is reported even when later
            // ids are also missing.
            ConstraintLayout itemRepostPublicationContainer = (ConstraintLayout) rootView;

            // Lookups resume after the cast; the order here decides which missing id is reported
            // when several are absent.
            id = R.id.like_repost_publication_image;
            ImageView likeRepostPublicationImage = ViewBindings.findChildViewById(rootView, id);
            if (likeRepostPublicationImage == null) {
                break missingId;
            }

            id = R.id.name_inner_publication_text;
            TextView nameInnerPublicationText = ViewBindings.findChildViewById(rootView, id);
            if (nameInnerPublicationText == null) {
                break missingId;
            }

            // Typed as MaterialCardView, so the view under this id must be that class or a
            // subclass of it.
            id = R.id.parent_reaction_repost_publication_container;
            MaterialCardView parentReactionRepostPublicationContainer = ViewBindings.findChildViewById(rootView, id);
            if (parentReactionRepostPublicationContainer == null) {
                break missingId;
            }

            // The nine pickReaction lookups run in numeric order 1 to 9 and stop at the first
            // absent one; for example, if 4 and 7 are both absent, the error names
            // pick_reaction_4_repost_publication_image.
            id = R.id.pick_reaction_1_repost_publication_image;
            ImageView pickReaction1RepostPublicationImage = ViewBindings.findChildViewById(rootView, id);
            if (pickReaction1RepostPublicationImage == null) {
                break missingId;
            }

            id = R.id.pick_reaction_2_repost_publication_image;
            ImageView pickReaction2RepostPublicationImage = ViewBindings.findChildViewById(rootView, id);
            if (pickReaction2RepostPublicationImage == null) {
                break missingId;
            }

            id = R.id.pick_reaction_3_repost_publication_image;
            ImageView pickReaction3RepostPublicationImage = ViewBindings.findChildViewById(rootView, id);
            if (pickReaction3RepostPublicationImage == null) {
                break missingId;
            }

            id = R.id.pick_reaction_4_repost_publication_image;
            ImageView pickReaction4RepostPublicationImage = ViewBindings.findChildViewById(rootView, id);
            if (pickReaction4RepostPublicationImage == null) {
                break missingId;
            }

            id = R.id.pick_reaction_5_repost_publication_image;
            ImageView pickReaction5RepostPublicationImage = ViewBindings.findChildViewById(rootView, id);
            if (pickReaction5RepostPublicationImage == null) {
                break missingId;
            }

            id = R.id.pick_reaction_6_repost_publication_image;
            ImageView pickReaction6RepostPublicationImage = ViewBindings.findChildViewById(rootView, id);
            if (pickReaction6RepostPublicationImage == null) {
                break missingId;
            }

            id = R.id.pick_reaction_7_repost_publication_image;
            ImageView pickReaction7RepostPublicationImage = ViewBindings.findChildViewById(rootView, id);
            if (pickReaction7RepostPublicationImage == null) {
                break missingId;
            }

            id = R.id.pick_reaction_8_repost_publication_image;
            ImageView pickReaction8RepostPublicationImage = ViewBindings.findChildViewById(rootView, id);
            if (pickReaction8RepostPublicationImage == null) {
                break missingId;
            }

            id = R.id.pick_reaction_9_repost_publication_image;
            ImageView pickReaction9RepostPublicationImage = ViewBindings.findChildViewById(rootView, id);
            if (pickReaction9RepostPublicationImage == null) {
                break missingId;
            }

            // reaction10 to reaction18 are looked up before reaction1 to reaction9, mirroring the
            // field order; so if reaction_12 and reaction_3 are both absent, the reported id is
            // reaction_12_repost_publication_image.
            id = R.id.reaction_10_repost_publication_image;
            ImageView reaction10RepostPublicationImage = ViewBindings.findChildViewById(rootView, id);
            if (reaction10RepostPublicationImage == null) {
                break missingId;
            }

            id = R.id.reaction_11_repost_publication_image;
            ImageView reaction11RepostPublicationImage = ViewBindings.findChildViewById(rootView, id);
            if (reaction11RepostPublicationImage == null) {
                break missingId;
            }

            id = R.id.reaction_12_repost_publication_image;
            ImageView reaction12RepostPublicationImage = ViewBindings.findChildViewById(rootView, id);
            if (reaction12RepostPublicationImage == null) {
                break missingId;
            }

            id = R.id.reaction_13_repost_publication_image;
            ImageView reaction13RepostPublicationImage = ViewBindings.findChildViewById(rootView, id);
            if (reaction13RepostPublicationImage == null) {
                break missingId;
            }

            id = R.id.reaction_14_repost_publication_image;
            ImageView reaction14RepostPublicationImage = ViewBindings.findChildViewById(rootView, id);
            if (reaction14RepostPublicationImage == null) {
                break missingId;
            }

            id = R.id.reaction_15_repost_publication_image;
            ImageView reaction15RepostPublicationImage = ViewBindings.findChildViewById(rootView, id);
            if (reaction15RepostPublicationImage == null) {
                break missingId;
            }

            id = R.id.reaction_16_repost_publication_image;
            ImageView reaction16RepostPublicationImage = ViewBindings.findChildViewById(rootView, id);
            if (reaction16RepostPublicationImage == null) {
                break missingId;
            }

            id = R.id.reaction_17_repost_publication_image;
            ImageView reaction17RepostPublicationImage = ViewBindings.findChildViewById(rootView, id);
            if (reaction17RepostPublicationImage == null) {
                break missingId;
            }

            id = R.id.reaction_18_repost_publication_image;
            ImageView reaction18RepostPublicationImage = ViewBindings.findChildViewById(rootView, id);
            if (reaction18RepostPublicationImage == null) {
                break missingId;
            }

            // Lookups for reaction1 to reaction9 start only after all of 10 to 18 have been found.
            id = R.id.reaction_1_repost_publication_image;
            ImageView reaction1RepostPublicationImage = ViewBindings.findChildViewById(rootView, id);
            if (reaction1RepostPublicationImage == null) {
                break missingId;
            }

            id = R.id.reaction_2_repost_publication_image;
            ImageView reaction2RepostPublicationImage = ViewBindings.findChildViewById(rootView, id);
            if (reaction2RepostPublicationImage == null) {
                break missingId;
            }

            id = R.id.reaction_3_repost_publication_image;
            ImageView reaction3RepostPublicationImage = ViewBindings.findChildViewById(rootView, id);
            if (reaction3RepostPublicationImage == null) {
                break missingId;
            }

            id = R.id.reaction_4_repost_publication_image;
            ImageView reaction4RepostPublicationImage = ViewBindings.findChildViewById(rootView, id);
            if (reaction4RepostPublicationImage == null) {
                break missingId;
            }

            id = R.id.reaction_5_repost_publication_image;
            ImageView reaction5RepostPublicationImage = ViewBindings.findChildViewById(rootView, id);
            if (reaction5RepostPublicationImage == null) {
                break missingId;
            }

            id = R.id.reaction_6_repost_publication_image;
            ImageView reaction6RepostPublicationImage = ViewBindings.findChildViewById(rootView, id);
            if (reaction6RepostPublicationImage == null) {
                break missingId;
            }

            id = R.id.reaction_7_repost_publication_image;
            ImageView reaction7RepostPublicationImage = ViewBindings.findChildViewById(rootView, id);
            if (reaction7RepostPublicationImage == null) {
                break missingId;
            }

            id = R.id.reaction_8_repost_publication_image;
            ImageView reaction8RepostPublicationImage = ViewBindings.findChildViewById(rootView, id);
            if (reaction8RepostPublicationImage == null) {
                break missingId;
            }

            id = R.id.reaction_9_repost_publication_image;
            ImageView reaction9RepostPublicationImage = ViewBindings.findChildViewById(rootView, id);
            if (reaction9RepostPublicationImage == null) {
                break missingId;
            }

            // The FlexboxLayout lookup follows all the reaction image lookups, so the error names
            // this container only when all of those views are present.
            id = R.id.reactions_repost_publication_container;
            FlexboxLayout reactionsRepostPublicationContainer = ViewBindings.findChildViewById(rootView, id);
            if (reactionsRepostPublicationContainer == null) {
                break missingId;
            }

            id = R.id.separator_horizontal_inner_publication_view;
            View separatorHorizontalInnerPublicationView = ViewBindings.findChildViewById(rootView, id);
            if (separatorHorizontalInnerPublicationView == null) {
                break missingId;
            }

            id = R.id.separator_vertical_inner_publication_view;
            View separatorVerticalInnerPublicationView = ViewBindings.findChildViewById(rootView, id);
            if (separatorVerticalInnerPublicationView == null) {
                break missingId;
            }

            id = R.id.share_count_repost_publication_text;
            TextView shareCountRepostPublicationText = ViewBindings.findChildViewById(rootView, id);
            if (shareCountRepostPublicationText == null) {
                break missingId;
            }

            id = R.id.share_repost_publication_image;
            ImageView shareRepostPublicationImage = ViewBindings.findChildViewById(rootView, id);
            if (shareRepostPublicationImage == null) {
                break missingId;
            }

            // Final lookup; passing this check is the last condition before the holder is
            // constructed.
            id = R.id.top_bg_inner_publication_view;
            View topBgInnerPublicationView = ViewBindings.findChildViewById(rootView, id);
            if (topBgInnerPublicationView == null) {
                break missingId;
            }

            // Argument order must match the constructor parameter by parameter. The cast rootView
            // and itemRepostPublicationContainer are the same object, and the image and
            // placeholder slots receive the nested binding objects rather than the found views.
            return new ItemRepostPublicationBinding((ConstraintLayout) rootView,
                    avatarInnerPublicationImage, bgInnerPublicationView,
                    bottomBgInnerPublicationView, childReactionRepostPublicationContainer,
                    childReactionRepostPublicationScrollContainer, commentRepostPublicationContainer,
                    commentRepostPublicationImage, contentInnerPublicationText,
                    countCommentRepostPublicationText, countExtraImageInnerPublicationText,
                    countReactionsRepostPublicationText, dateOfCreateInnerPublicationText,
                    favoriteRepostPublicationImage, binding_image1InnerPublicationContainer,
                    binding_image21InnerPublicationContainer,
                    binding_image22InnerPublicationContainer,
                    binding_image31InnerPublicationContainer,
                    binding_image32InnerPublicationContainer,
                    binding_image33InnerPublicationContainer,
                    binding_image41InnerPublicationContainer,
                    binding_image42InnerPublicationContainer,
                    binding_image43InnerPublicationContainer,
                    binding_image44InnerPublicationContainer, binding_innerArticlePlaceholderInclude,
                    binding_innerAudioPlaceholderInclude, itemRepostPublicationContainer,
                    likeRepostPublicationImage, nameInnerPublicationText,
                    parentReactionRepostPublicationContainer, pickReaction1RepostPublicationImage,
                    pickReaction2RepostPublicationImage, pickReaction3RepostPublicationImage,
                    pickReaction4RepostPublicationImage, pickReaction5RepostPublicationImage,
                    pickReaction6RepostPublicationImage, pickReaction7RepostPublicationImage,
                    pickReaction8RepostPublicationImage, pickReaction9RepostPublicationImage,
                    reaction10RepostPublicationImage, reaction11RepostPublicationImage,
                    reaction12RepostPublicationImage, reaction13RepostPublicationImage,
                    reaction14RepostPublicationImage, reaction15RepostPublicationImage,
                    reaction16RepostPublicationImage, reaction17RepostPublicationImage,
                    reaction18RepostPublicationImage, reaction1RepostPublicationImage,
                    reaction2RepostPublicationImage, reaction3RepostPublicationImage,
                    reaction4RepostPublicationImage, reaction5RepostPublicationImage,
                    reaction6RepostPublicationImage, reaction7RepostPublicationImage,
                    reaction8RepostPublicationImage, reaction9RepostPublicationImage,
                    reactionsRepostPublicationContainer, separatorHorizontalInnerPublicationView,
                    separatorVerticalInnerPublicationView, shareCountRepostPublicationText,
                    shareRepostPublicationImage, topBgInnerPublicationView);
        }
        // Reached only through a break, with id set by the failed step; getResourceName turns it
        // into a full resource name, for example one ending in id/bg_inner_publication_view when
        // that lookup was the first to fail.
        String missingId = rootView.getResources().getResourceName(id);
        // Thrown as NullPointerException with the resource name appended to a fixed prefix, so
        // callers see which required view the layout lacked without any partially built holder
        // being returned.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}

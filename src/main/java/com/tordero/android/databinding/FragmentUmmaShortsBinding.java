/*
 * Gives typed access to every view of R.layout.fragment_umma_shorts, a tree with a
 * ConstraintLayout root that holds a ViewPager2, progress views, a card and several text views.
 * Either inflate method builds the tree and passes its root to bind, and bind can also be used
 * alone on an existing tree. bind checks each required child by id in a set order and throws for
 * the first absent one; otherwise it fills the final fields through the private constructor.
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
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.card.MaterialCardView;
import com.google.android.material.progressindicator.CircularProgressIndicator;
import com.google.android.material.textview.MaterialTextView;
import com.tordero.android.R;

/**
 * Only bind can create an instance, through the private constructor, so any instance always has
 * all twelve view fields set.
 */
public final class FragmentUmmaShortsBinding implements ViewBinding {
    /**
     * The tree's root, returned by getRoot. It is identical to ummaShortsContainer, which bind
     * fills from the same cast.
     */
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final CircularProgressIndicator progressUploadIndicatorUmmaShortsIndicator;

    @NonNull
    public final MaterialTextView progressUploadIndicatorUmmaShortsText;

    @NonNull
    public final TextView recommendationsUmmaShortsText;

    /**
     * Typed as plain View, so any widget carrying this id satisfies the lookup; only a missing id
     * makes bind fail for it.
     */
    @NonNull
    public final View separateUmmaShortsView;

    @NonNull
    public final TextView subscriptionsUmmaShortsText;

    @NonNull
    public final MaterialTextView titleIndicatorUmmaShortsText;

    /**
     * Set from the cast root rather than from an id lookup, so it always equals rootView.
     */
    @NonNull
    public final ConstraintLayout ummaShortsContainer;

    @NonNull
    public final ViewPager2 ummaShortsPager;

    @NonNull
    public final ProgressBar ummaShortsProgress;

    @NonNull
    public final MaterialCardView uploadIndicatorUmmaShortsCard;

    @NonNull
    public final LinearLayout uploadIndicatorUmmaShortsContainer;

    @NonNull
    public final FrameLayout uploadIndicatorUmmaShortsInnerContainer;

    /**
     * Reached only from bind, with every lookup satisfied. Parameters of the same type, such as
     * the two MaterialTextViews or the two TextViews, must stay in the order bind passes them,
     * because a swap would still compile.
     */
    private FragmentUmmaShortsBinding(@NonNull ConstraintLayout rootView,
            @NonNull CircularProgressIndicator progressUploadIndicatorUmmaShortsIndicator,
            @NonNull MaterialTextView progressUploadIndicatorUmmaShortsText,
            @NonNull TextView recommendationsUmmaShortsText,
            @NonNull View separateUmmaShortsView,
            @NonNull TextView subscriptionsUmmaShortsText,
            @NonNull MaterialTextView titleIndicatorUmmaShortsText,
            @NonNull ConstraintLayout ummaShortsContainer,
            @NonNull ViewPager2 ummaShortsPager,
            @NonNull ProgressBar ummaShortsProgress,
            @NonNull MaterialCardView uploadIndicatorUmmaShortsCard,
            @NonNull LinearLayout uploadIndicatorUmmaShortsContainer,
            @NonNull FrameLayout uploadIndicatorUmmaShortsInnerContainer) {
        this.rootView = rootView;
        this.progressUploadIndicatorUmmaShortsIndicator = progressUploadIndicatorUmmaShortsIndicator;
        this.progressUploadIndicatorUmmaShortsText = progressUploadIndicatorUmmaShortsText;
        this.recommendationsUmmaShortsText = recommendationsUmmaShortsText;
        this.separateUmmaShortsView = separateUmmaShortsView;
        this.subscriptionsUmmaShortsText = subscriptionsUmmaShortsText;
        this.titleIndicatorUmmaShortsText = titleIndicatorUmmaShortsText;
        this.ummaShortsContainer = ummaShortsContainer;
        this.ummaShortsPager = ummaShortsPager;
        this.ummaShortsProgress = ummaShortsProgress;
        this.uploadIndicatorUmmaShortsCard = uploadIndicatorUmmaShortsCard;
        this.uploadIndicatorUmmaShortsContainer = uploadIndicatorUmmaShortsContainer;
        this.uploadIndicatorUmmaShortsInnerContainer = uploadIndicatorUmmaShortsInnerContainer;
    }

    /**
     * Returns the root typed as ConstraintLayout instead of the View declared by ViewBinding.
     */
    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    /**
     * Equivalent to the three-argument form with no parent and no attaching; the root comes back
     * detached.
     */
    @NonNull
    public static FragmentUmmaShortsBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * Inflation never attaches on its own; the parent is passed only so the root gets layout
     * parameters that match it. Setting attachToParent to true with a null parent ends in a
     * NullPointerException from addView.
     */
    @NonNull
    public static FragmentUmmaShortsBinding inflate(@NonNull LayoutInflater inflater,
                                                    @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.fragment_umma_shorts, parent, false);
        if (attachToParent) {
            // Adding the root separately keeps root equal to the layout's own root, which bind
            // requires. If the inflater did the attaching, its return value would be parent
            // instead.
            parent.addView(root);
        }

        // A failure in bind leaves the root attached to parent when attachToParent was true.
        return bind(root);
    }

    /**
     * id is assigned before each search, so on a null result the break exits the labelled block
     * with id still holding the failed id, and the code after the block turns it into the error.
     * When all views are found, the return inside the block skips that code.
     */
    @NonNull
    public static FragmentUmmaShortsBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            id = R.id.progress_upload_indicator_umma_shorts_indicator;
            // The generic return takes its type from this variable, so a view with this id but a
            // different class throws a ClassCastException rather than giving null; this applies to
            // every lookup here.
            CircularProgressIndicator progressUploadIndicatorUmmaShortsIndicator = ViewBindings.findChildViewById(rootView, id);
            if (progressUploadIndicatorUmmaShortsIndicator == null) {
                break missingId;
            }

            id = R.id.progress_upload_indicator_umma_shorts_text;
            MaterialTextView progressUploadIndicatorUmmaShortsText = ViewBindings.findChildViewById(rootView, id);
            if (progressUploadIndicatorUmmaShortsText == null) {
                break missingId;
            }

            id = R.id.recommendations_umma_shorts_text;
            TextView recommendationsUmmaShortsText = ViewBindings.findChildViewById(rootView, id);
            if (recommendationsUmmaShortsText == null) {
                break missingId;
            }

            id = R.id.separate_umma_shorts_view;
            View separateUmmaShortsView = ViewBindings.findChildViewById(rootView, id);
            if (separateUmmaShortsView == null) {
                break missingId;
            }

            id = R.id.subscriptions_umma_shorts_text;
            TextView subscriptionsUmmaShortsText = ViewBindings.findChildViewById(rootView, id);
            if (subscriptionsUmmaShortsText == null) {
                break missingId;
            }

            id = R.id.title_indicator_umma_shorts_text;
            MaterialTextView titleIndicatorUmmaShortsText = ViewBindings.findChildViewById(rootView, id);
            if (titleIndicatorUmmaShortsText == null) {
                break missingId;
            }

            // The root is cast, not searched for. A root of another class throws a
            // ClassCastException here, once the first six lookups have passed.
            ConstraintLayout ummaShortsContainer = (ConstraintLayout) rootView;

            id = R.id.umma_shorts_pager;
            ViewPager2 ummaShortsPager = ViewBindings.findChildViewById(rootView, id);
            if (ummaShortsPager == null) {
                break missingId;
            }

            id = R.id.umma_shorts_progress;
            ProgressBar ummaShortsProgress = ViewBindings.findChildViewById(rootView, id);
            if (ummaShortsProgress == null) {
                break missingId;
            }

            id = R.id.upload_indicator_umma_shorts_card;
            MaterialCardView uploadIndicatorUmmaShortsCard = ViewBindings.findChildViewById(rootView, id);
            if (uploadIndicatorUmmaShortsCard == null) {
                break missingId;
            }

            id = R.id.upload_indicator_umma_shorts_container;
            LinearLayout uploadIndicatorUmmaShortsContainer = ViewBindings.findChildViewById(rootView, id);
            if (uploadIndicatorUmmaShortsContainer == null) {
                break missingId;
            }

            id = R.id.upload_indicator_umma_shorts_inner_container;
            FrameLayout uploadIndicatorUmmaShortsInnerContainer = ViewBindings.findChildViewById(rootView, id);
            if (uploadIndicatorUmmaShortsInnerContainer == null) {
                break missingId;
            }

            // Reached only when all eleven lookups have succeeded. The root is cast again for
            // rootView, giving the same object as ummaShortsContainer.
            return new FragmentUmmaShortsBinding((ConstraintLayout) rootView,
                    progressUploadIndicatorUmmaShortsIndicator, progressUploadIndicatorUmmaShortsText,
                    recommendationsUmmaShortsText, separateUmmaShortsView, subscriptionsUmmaShortsText,
                    titleIndicatorUmmaShortsText, ummaShortsContainer, ummaShortsPager,
                    ummaShortsProgress, uploadIndicatorUmmaShortsCard, uploadIndicatorUmmaShortsContainer,
                    uploadIndicatorUmmaShortsInnerContainer);
        }
        // This gives the full name, for example "com.tordero.android:id/umma_shorts_pager".
        String missingId = rootView.getResources().getResourceName(id);
        // Reports only the first view found missing. The message joins this prefix with the
        // resource's full name, as in the example above.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}

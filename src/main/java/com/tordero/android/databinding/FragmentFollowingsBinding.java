/*
 * Gives typed access to the views of the fragment_followings layout, whose root is a
 * CoordinatorLayout. Either inflate method builds the view tree and passes its root to bind, and
 * bind can also be called directly on a root inflated elsewhere. bind looks up each required child
 * by ID in a fixed order and gives up at the first absent one with a NullPointerException naming
 * that ID. It calls the private constructor only when all of them are found. The resulting object
 * only holds the references and adds no behaviour of its own.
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
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.google.android.material.tabs.TabLayout;
import com.tordero.android.R;

public final class FragmentFollowingsBinding implements ViewBinding {
    /**
     * Returned by getRoot; followingsContainer points to the same CoordinatorLayout.
     */
    @NonNull
    private final CoordinatorLayout rootView;

    @NonNull
    public final AppBarLayout appBarFollowingsContainer;

    @NonNull
    public final ImageView backFollowingsImage;

    @NonNull
    public final CollapsingToolbarLayout collapsingFollowingsToolbar;

    @NonNull
    public final ConstraintLayout contentFollowingsContainer;

    /**
     * Not a separate child: bind assigns the root itself here.
     */
    @NonNull
    public final CoordinatorLayout followingsContainer;

    @NonNull
    public final LinearLayout followingsContainerToolbar;

    @NonNull
    public final ViewPager2 followingsFollowingsPager;

    @NonNull
    public final TabLayout followingsFollowingsTabLayout;

    @NonNull
    public final TextView labelFollowingsText;

    @NonNull
    public final ProgressBar progressFollowings;

    @NonNull
    public final ImageView searchFollowingsImage;

    /**
     * Reachable only through bind, which makes sure every argument is non-null before calling it.
     */
    private FragmentFollowingsBinding(@NonNull CoordinatorLayout rootView,
            @NonNull AppBarLayout appBarFollowingsContainer, @NonNull ImageView backFollowingsImage,
            @NonNull CollapsingToolbarLayout collapsingFollowingsToolbar,
            @NonNull ConstraintLayout contentFollowingsContainer,
            @NonNull CoordinatorLayout followingsContainer,
            @NonNull LinearLayout followingsContainerToolbar,
            @NonNull ViewPager2 followingsFollowingsPager,
            @NonNull TabLayout followingsFollowingsTabLayout,
            @NonNull TextView labelFollowingsText, @NonNull ProgressBar progressFollowings,
            @NonNull ImageView searchFollowingsImage) {
        this.rootView = rootView;
        this.appBarFollowingsContainer = appBarFollowingsContainer;
        this.backFollowingsImage = backFollowingsImage;
        this.collapsingFollowingsToolbar = collapsingFollowingsToolbar;
        this.contentFollowingsContainer = contentFollowingsContainer;
        this.followingsContainer = followingsContainer;
        this.followingsContainerToolbar = followingsContainerToolbar;
        this.followingsFollowingsPager = followingsFollowingsPager;
        this.followingsFollowingsTabLayout = followingsFollowingsTabLayout;
        this.labelFollowingsText = labelFollowingsText;
        this.progressFollowings = progressFollowings;
        this.searchFollowingsImage = searchFollowingsImage;
    }

    @Override
    @NonNull
    public CoordinatorLayout getRoot() {
        // The same view that bind received, cast to CoordinatorLayout.
        return rootView;
    }

    @NonNull
    public static FragmentFollowingsBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates without a parent, so the root is detached and gets no parent-derived layout
        // params.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentFollowingsBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent only supplies layout params here, since attach is forced to false; the
        // explicit addView below does any attaching, so attachToParent true requires a non-null
        // parent.
        View root = inflater.inflate(R.layout.fragment_followings, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        // If a lookup in bind fails, the exception is thrown after the root may already have been
        // added to parent.
        return bind(root);
    }

    @NonNull
    public static FragmentFollowingsBinding bind(@NonNull View rootView) {
        // Each lookup records its ID first so a missing view can be named in the exception.
        int id;
        // The labeled block acts as a single exit for misses: each null result breaks out past the
        // constructor call to the shared error code after the block.
        missingId: {
            id = R.id.app_bar_followings_container;
            AppBarLayout appBarFollowingsContainer = ViewBindings.findChildViewById(rootView, id);
            if (appBarFollowingsContainer == null) {
                break missingId;
            }

            id = R.id.back_followings_image;
            ImageView backFollowingsImage = ViewBindings.findChildViewById(rootView, id);
            if (backFollowingsImage == null) {
                break missingId;
            }

            id = R.id.collapsing_followings_toolbar;
            CollapsingToolbarLayout collapsingFollowingsToolbar = ViewBindings.findChildViewById(rootView, id);
            if (collapsingFollowingsToolbar == null) {
                break missingId;
            }

            id = R.id.content_followings_container;
            ConstraintLayout contentFollowingsContainer = ViewBindings.findChildViewById(rootView, id);
            if (contentFollowingsContainer == null) {
                break missingId;
            }

            // The root doubles as followingsContainer; the cast needs no lookup but throws
            // ClassCastException if the root is not a CoordinatorLayout, and it is reached only
            // once the four lookups before it have succeeded.
            CoordinatorLayout followingsContainer = (CoordinatorLayout) rootView;

            id = R.id.followings_container_toolbar;
            LinearLayout followingsContainerToolbar = ViewBindings.findChildViewById(rootView, id);
            if (followingsContainerToolbar == null) {
                break missingId;
            }

            id = R.id.followings_followings_pager;
            ViewPager2 followingsFollowingsPager = ViewBindings.findChildViewById(rootView, id);
            if (followingsFollowingsPager == null) {
                break missingId;
            }

            id = R.id.followings_followings_tab_layout;
            TabLayout followingsFollowingsTabLayout = ViewBindings.findChildViewById(rootView, id);
            if (followingsFollowingsTabLayout == null) {
                break missingId;
            }

            id = R.id.label_followings_text;
            TextView labelFollowingsText = ViewBindings.findChildViewById(rootView, id);
            if (labelFollowingsText == null) {
                break missingId;
            }

            id = R.id.progress_followings;
            ProgressBar progressFollowings = ViewBindings.findChildViewById(rootView, id);
            if (progressFollowings == null) {
                break missingId;
            }

            id = R.id.search_followings_image;
            ImageView searchFollowingsImage = ViewBindings.findChildViewById(rootView, id);
            if (searchFollowingsImage == null) {
                break missingId;
            }

            // All ten lookups have succeeded at this point, so the constructor gets only non-null
            // views; the root is cast again for the rootView field.
            return new FragmentFollowingsBinding((CoordinatorLayout) rootView,
                    appBarFollowingsContainer, backFollowingsImage, collapsingFollowingsToolbar,
                    contentFollowingsContainer, followingsContainer, followingsContainerToolbar,
                    followingsFollowingsPager, followingsFollowingsTabLayout, labelFollowingsText,
                    progressFollowings, searchFollowingsImage);
        }
        // id is the last ID tried, which is the missing one; if the ProgressBar is absent, every
        // earlier lookup passed and id equals R.id.progress_followings, so the message names that
        // resource.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}

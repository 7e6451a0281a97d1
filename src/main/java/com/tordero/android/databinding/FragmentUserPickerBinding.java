/*
 * Binds R.layout.fragment_user_picker, whose CoordinatorLayout root contains among others an
 * AppBarLayout, a CollapsingToolbarLayout, a text field and two RecyclerViews, to one typed field
 * per view. The inflate methods create the tree and pass its root to bind, and bind may also be
 * applied on its own to a tree that already exists. bind searches for each required child by id
 * and stops with an exception at the first one absent. Otherwise it builds the instance, whose
 * fields are final, through the private constructor.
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
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.tordero.android.R;

/**
 * Instances come only from bind, as the constructor is private, so all fourteen view fields are
 * set and non-null.
 */
public final class FragmentUserPickerBinding implements ViewBinding {
    /**
     * Root returned by getRoot. bind fills it from the same cast as userPickerContainer, so the
     * two fields hold one object.
     */
    @NonNull
    private final CoordinatorLayout rootView;

    /**
     * allUsersList and selectedUsersList share the RecyclerView type, so only the id each lookup
     * uses keeps them apart.
     */
    @NonNull
    public final RecyclerView allUsersList;

    @NonNull
    public final AppBarLayout appBarUserPickerContainer;

    @NonNull
    public final ImageView closeUserPickerImage;

    @NonNull
    public final CollapsingToolbarLayout collapsingUserPickerToolbar;

    @NonNull
    public final ConstraintLayout contentUserPickerContainer;

    @NonNull
    public final TextView doneUserPickerText;

    @NonNull
    public final TextInputEditText searchUserPickerField;

    @NonNull
    public final TextInputLayout searchUserPickerFieldContainer;

    @NonNull
    public final RecyclerView selectedUsersList;

    @NonNull
    public final TextView titleAllUserUserPickerText;

    @NonNull
    public final TextView titleSelectedUserPickerText;

    @NonNull
    public final TextView titleUserPickerText;

    @NonNull
    public final LinearLayout toolbarUserPickerContainer;

    /**
     * Taken from the cast root, not from an id lookup, and thus always equal to rootView.
     */
    @NonNull
    public final CoordinatorLayout userPickerContainer;

    /**
     * Called from bind only after every lookup has found its view. With two RecyclerViews and four
     * TextViews among the parameters, a reordered argument in bind would still compile and
     * silently wire a field to the wrong view.
     */
    private FragmentUserPickerBinding(@NonNull CoordinatorLayout rootView,
            @NonNull RecyclerView allUsersList,
            @NonNull AppBarLayout appBarUserPickerContainer,
            @NonNull ImageView closeUserPickerImage,
            @NonNull CollapsingToolbarLayout collapsingUserPickerToolbar,
            @NonNull ConstraintLayout contentUserPickerContainer,
            @NonNull TextView doneUserPickerText,
            @NonNull TextInputEditText searchUserPickerField,
            @NonNull TextInputLayout searchUserPickerFieldContainer,
            @NonNull RecyclerView selectedUsersList,
            @NonNull TextView titleAllUserUserPickerText,
            @NonNull TextView titleSelectedUserPickerText,
            @NonNull TextView titleUserPickerText,
            @NonNull LinearLayout toolbarUserPickerContainer,
            @NonNull CoordinatorLayout userPickerContainer) {
        this.rootView = rootView;
        this.allUsersList = allUsersList;
        this.appBarUserPickerContainer = appBarUserPickerContainer;
        this.closeUserPickerImage = closeUserPickerImage;
        this.collapsingUserPickerToolbar = collapsingUserPickerToolbar;
        this.contentUserPickerContainer = contentUserPickerContainer;
        this.doneUserPickerText = doneUserPickerText;
        this.searchUserPickerField = searchUserPickerField;
        this.searchUserPickerFieldContainer = searchUserPickerFieldContainer;
        this.selectedUsersList = selectedUsersList;
        this.titleAllUserUserPickerText = titleAllUserUserPickerText;
        this.titleSelectedUserPickerText = titleSelectedUserPickerText;
        this.titleUserPickerText = titleUserPickerText;
        this.toolbarUserPickerContainer = toolbarUserPickerContainer;
        this.userPickerContainer = userPickerContainer;
    }

    /**
     * Narrows ViewBinding's View result to CoordinatorLayout for callers.
     */
    @Override
    @NonNull
    public CoordinatorLayout getRoot() {
        return rootView;
    }

    /**
     * Inflates with no parent and no attaching, leaving the root detached for the caller to place.
     */
    @NonNull
    public static FragmentUserPickerBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * The parent goes to the inflater only for building matching layout parameters, never for
     * attaching. Passing attachToParent as true with a null parent makes addView throw a
     * NullPointerException.
     */
    @NonNull
    public static FragmentUserPickerBinding inflate(@NonNull LayoutInflater inflater,
                                                    @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.fragment_user_picker, parent, false);
        // Attaching outside the inflater keeps root as the layout's own root. Had the inflater
        // attached, it would return parent, and the cast in bind would apply to parent instead.
        if (attachToParent) {
            parent.addView(root);
        }

        // If bind then throws, the root remains inside parent.
        return bind(root);
    }

    /**
     * Before each search, id is set to the id sought, so a null result breaks out of the labelled
     * block with id naming the absent view and falls through to the throw. Once all views are
     * found, the return inside the block is taken instead.
     */
    @NonNull
    public static FragmentUserPickerBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            id = R.id.all_users_list;
            // The assignment fixes the expected class, so a view with this id but a different
            // class throws a ClassCastException here rather than yielding null; every lookup in
            // this method behaves the same way.
            RecyclerView allUsersList = ViewBindings.findChildViewById(rootView, id);
            if (allUsersList == null) {
                break missingId;
            }

            id = R.id.app_bar_user_picker_container;
            AppBarLayout appBarUserPickerContainer = ViewBindings.findChildViewById(rootView, id);
            if (appBarUserPickerContainer == null) {
                break missingId;
            }

            id = R.id.close_user_picker_image;
            ImageView closeUserPickerImage = ViewBindings.findChildViewById(rootView, id);
            if (closeUserPickerImage == null) {
                break missingId;
            }

            id = R.id.collapsing_user_picker_toolbar;
            CollapsingToolbarLayout collapsingUserPickerToolbar = ViewBindings.findChildViewById(rootView, id);
            if (collapsingUserPickerToolbar == null) {
                break missingId;
            }

            id = R.id.content_user_picker_container;
            ConstraintLayout contentUserPickerContainer = ViewBindings.findChildViewById(rootView, id);
            if (contentUserPickerContainer == null) {
                break missingId;
            }

            id = R.id.done_user_picker_text;
            TextView doneUserPickerText = ViewBindings.findChildViewById(rootView, id);
            if (doneUserPickerText == null) {
                break missingId;
            }

            id = R.id.search_user_picker_field;
            TextInputEditText searchUserPickerField = ViewBindings.findChildViewById(rootView, id);
            if (searchUserPickerField == null) {
                break missingId;
            }

            id = R.id.search_user_picker_field_container;
            TextInputLayout searchUserPickerFieldContainer = ViewBindings.findChildViewById(rootView, id);
            if (searchUserPickerFieldContainer == null) {
                break missingId;
            }

            id = R.id.selected_users_list;
            RecyclerView selectedUsersList = ViewBindings.findChildViewById(rootView, id);
            if (selectedUsersList == null) {
                break missingId;
            }

            id = R.id.title_all_user_user_picker_text;
            TextView titleAllUserUserPickerText = ViewBindings.findChildViewById(rootView, id);
            if (titleAllUserUserPickerText == null) {
                break missingId;
            }

            id = R.id.title_selected_user_picker_text;
            TextView titleSelectedUserPickerText = ViewBindings.findChildViewById(rootView, id);
            if (titleSelectedUserPickerText == null) {
                break missingId;
            }

            id = R.id.title_user_picker_text;
            TextView titleUserPickerText = ViewBindings.findChildViewById(rootView, id);
            if (titleUserPickerText == null) {
                break missingId;
            }

            id = R.id.toolbar_user_picker_container;
            LinearLayout toolbarUserPickerContainer = ViewBindings.findChildViewById(rootView, id);
            if (toolbarUserPickerContainer == null) {
                break missingId;
            }

            // The root is cast only after all thirteen lookups, so a root that is not a
            // CoordinatorLayout is reported by a ClassCastException only once every child has been
            // found.
            CoordinatorLayout userPickerContainer = (CoordinatorLayout) rootView;

            // The second cast of the root gives rootView, the same object as userPickerContainer.
            return new FragmentUserPickerBinding((CoordinatorLayout) rootView, allUsersList,
                    appBarUserPickerContainer, closeUserPickerImage, collapsingUserPickerToolbar,
                    contentUserPickerContainer, doneUserPickerText, searchUserPickerField,
                    searchUserPickerFieldContainer, selectedUsersList, titleAllUserUserPickerText,
                    titleSelectedUserPickerText, titleUserPickerText, toolbarUserPickerContainer,
                    userPickerContainer);
        }
        // This gives the full name, for example "com.tordero.android:id/done_user_picker_text".
        String missingId = rootView.getResources().getResourceName(id);
        // Only the first missing view is named, since bind stops there. The message is the prefix
        // followed by the full resource name.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}

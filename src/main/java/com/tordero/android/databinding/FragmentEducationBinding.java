/*
 * Holds typed references to the views of the fragment_education layout, so callers need no lookups
 * of their own. A caller either uses an inflate method, which builds the view tree and hands its
 * root to bind, or passes an already inflated root straight to bind. bind finds each required
 * child by ID and stops at the first absent one with a NullPointerException naming it. Only when
 * every view is found does it build the instance through the private constructor. The root must be
 * a LinearLayout, because bind casts it.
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
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.tordero.android.R;

public final class FragmentEducationBinding implements ViewBinding {
    /**
     * Returned by getRoot; educationSettingsContainer refers to this same object, because bind
     * fills both from the root.
     */
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final ImageView backEducationSettingsImage;

    @NonNull
    public final LinearLayout educationSettingsContainer;

    @NonNull
    public final RecyclerView educationSettingsList;

    @NonNull
    public final TextView saveEducationSettingsText;

    @NonNull
    public final TextView titleEducationSettingsText;

    @NonNull
    public final LinearLayout toolbarEducationSettingsContainer;

    /**
     * Private so that instances come only from bind, after each view reference has been checked
     * for null.
     */
    private FragmentEducationBinding(@NonNull LinearLayout rootView,
            @NonNull ImageView backEducationSettingsImage,
            @NonNull LinearLayout educationSettingsContainer,
            @NonNull RecyclerView educationSettingsList,
            @NonNull TextView saveEducationSettingsText,
            @NonNull TextView titleEducationSettingsText,
            @NonNull LinearLayout toolbarEducationSettingsContainer) {
        this.rootView = rootView;
        this.backEducationSettingsImage = backEducationSettingsImage;
        this.educationSettingsContainer = educationSettingsContainer;
        this.educationSettingsList = educationSettingsList;
        this.saveEducationSettingsText = saveEducationSettingsText;
        this.titleEducationSettingsText = titleEducationSettingsText;
        this.toolbarEducationSettingsContainer = toolbarEducationSettingsContainer;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentEducationBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates with no parent, so the root gets no parent-derived layout params and is not
        // attached anywhere.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentEducationBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent is passed while attach is forced to false, so the inflater can build layout
        // params from the parent without adding the view; any attaching happens just below, so
        // attachToParent true requires a non-null parent or addView fails.
        View root = inflater.inflate(R.layout.fragment_education, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentEducationBinding bind(@NonNull View rootView) {
        // Each lookup records its ID first so a missing view can be named in the exception.
        int id;
        missingId: {
            id = R.id.back_education_settings_image;
            ImageView backEducationSettingsImage = ViewBindings.findChildViewById(rootView, id);
            if (backEducationSettingsImage == null) {
                break missingId;
            }

            // The container is the root itself, not a child, so no lookup or null check applies; a
            // root that is not a LinearLayout makes this cast throw ClassCastException.
            LinearLayout educationSettingsContainer = (LinearLayout) rootView;

            id = R.id.education_settings_list;
            RecyclerView educationSettingsList = ViewBindings.findChildViewById(rootView, id);
            if (educationSettingsList == null) {
                break missingId;
            }

            id = R.id.save_education_settings_text;
            TextView saveEducationSettingsText = ViewBindings.findChildViewById(rootView, id);
            if (saveEducationSettingsText == null) {
                break missingId;
            }

            id = R.id.title_education_settings_text;
            TextView titleEducationSettingsText = ViewBindings.findChildViewById(rootView, id);
            if (titleEducationSettingsText == null) {
                break missingId;
            }

            id = R.id.toolbar_education_settings_container;
            LinearLayout toolbarEducationSettingsContainer = ViewBindings.findChildViewById(rootView, id);
            if (toolbarEducationSettingsContainer == null) {
                break missingId;
            }

            return new FragmentEducationBinding((LinearLayout) rootView, backEducationSettingsImage,
                    educationSettingsContainer, educationSettingsList, saveEducationSettingsText,
                    titleEducationSettingsText, toolbarEducationSettingsContainer);
        }
        // Reached only by a break, so id still holds the ID whose lookup returned null; if the
        // RecyclerView is absent, id is R.id.education_settings_list and the message carries that
        // resource's full name.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}

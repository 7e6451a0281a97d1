/*
 * Collects typed references to the views of the fragment_general_settings layout, whose root is a
 * LinearLayout holding text fields, labels, a checkbox and a scroll container. The inflate methods
 * build the tree and pass its root to bind, and bind can also take a root inflated elsewhere. bind
 * searches the root's descendants for each required ID in a fixed order and throws a
 * NullPointerException naming the first ID it cannot find. The country and language fields are
 * found as plain views and wrapped with UiItemSettingsBinding.bind, so they are held as nested
 * bindings. Only a fully resolved set reaches the private constructor.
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
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.checkbox.MaterialCheckBox;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.google.android.material.textview.MaterialTextView;
import com.tordero.android.R;

public final class FragmentGeneralSettingsBinding implements ViewBinding {
    /**
     * Returned by getRoot; generalSettingsContainer holds this same LinearLayout.
     */
    @NonNull
    private final LinearLayout rootView;

    /**
     * Like every public field here it is final and non-null: bind throws rather than build an
     * instance with any reference missing.
     */
    @NonNull
    public final TextInputEditText addressGeneralSettingsField;

    @NonNull
    public final TextInputLayout addressGeneralSettingsFieldContainer;

    @NonNull
    public final TextView addressGeneralSettingsText;

    @NonNull
    public final ImageView backGeneralSettingsImage;

    /**
     * A nested binding rather than a view: bind passes the view found under
     * R.id.country_general_settings_field to UiItemSettingsBinding.bind and stores what that
     * returns.
     */
    @NonNull
    public final UiItemSettingsBinding countryGeneralSettingsField;

    @NonNull
    public final TextView countryGeneralSettingsText;

    @NonNull
    public final TextView descriptionEmailGeneralSettingsText;

    @NonNull
    public final MaterialTextView displayUsernameDescriptionGeneralSettingsText;

    @NonNull
    public final MaterialCheckBox displayUsernameGeneralSettingsCheck;

    @NonNull
    public final LinearLayout displayUsernameGeneralSettingsContainer;

    @NonNull
    public final MaterialTextView displayUsernameGeneralSettingsText;

    @NonNull
    public final TextInputEditText emailGeneralSettingsField;

    @NonNull
    public final TextInputLayout emailGeneralSettingsFieldContainer;

    @NonNull
    public final TextView emailGeneralSettingsText;

    /**
     * Assigned the root itself by bind, not a looked-up child, so it is the same object as
     * rootView.
     */
    @NonNull
    public final LinearLayout generalSettingsContainer;

    /**
     * Found among the root's descendants by ID, so bind succeeds wherever the scroll view sits in
     * the tree, not only when it is a direct child.
     */
    @NonNull
    public final NestedScrollView generalSettingsScroll;

    @NonNull
    public final LinearLayout generalSettingsScrollContainer;

    /**
     * Built the same way as countryGeneralSettingsField, from the view found under
     * R.id.language_general_settings_field.
     */
    @NonNull
    public final UiItemSettingsBinding languageGeneralSettingsField;

    @NonNull
    public final TextView languageGeneralSettingsText;

    @NonNull
    public final TextView saveGeneralSettingsText;

    @NonNull
    public final TextView sendCodeEmailGeneralSettingsText;

    @NonNull
    public final TextView titleGeneralSettingsText;

    @NonNull
    public final LinearLayout toolbarGeneralSettingsContainer;

    @NonNull
    public final TextInputEditText usernameGeneralSettingsField;

    @NonNull
    public final TextInputLayout usernameGeneralSettingsFieldContainer;

    @NonNull
    public final TextView usernameGeneralSettingsText;

    /**
     * Private so that every instance comes from bind, which has already checked each view for
     * null; the argument order must match the call at the end of bind, because many parameters
     * share a type and a swapped pair would still compile.
     */
    private FragmentGeneralSettingsBinding(@NonNull LinearLayout rootView,
            @NonNull TextInputEditText addressGeneralSettingsField,
            @NonNull TextInputLayout addressGeneralSettingsFieldContainer,
            @NonNull TextView addressGeneralSettingsText,
            @NonNull ImageView backGeneralSettingsImage,
            @NonNull UiItemSettingsBinding countryGeneralSettingsField,
            @NonNull TextView countryGeneralSettingsText,
            @NonNull TextView descriptionEmailGeneralSettingsText,
            @NonNull MaterialTextView displayUsernameDescriptionGeneralSettingsText,
            @NonNull MaterialCheckBox displayUsernameGeneralSettingsCheck,
            @NonNull LinearLayout displayUsernameGeneralSettingsContainer,
            @NonNull MaterialTextView displayUsernameGeneralSettingsText,
            @NonNull TextInputEditText emailGeneralSettingsField,
            @NonNull TextInputLayout emailGeneralSettingsFieldContainer,
            @NonNull TextView emailGeneralSettingsText,
            @NonNull LinearLayout generalSettingsContainer,
            @NonNull NestedScrollView generalSettingsScroll,
            @NonNull LinearLayout generalSettingsScrollContainer,
            @NonNull UiItemSettingsBinding languageGeneralSettingsField,
            @NonNull TextView languageGeneralSettingsText,
            @NonNull TextView saveGeneralSettingsText,
            @NonNull TextView sendCodeEmailGeneralSettingsText,
            @NonNull TextView titleGeneralSettingsText,
            @NonNull LinearLayout toolbarGeneralSettingsContainer,
            @NonNull TextInputEditText usernameGeneralSettingsField,
            @NonNull TextInputLayout usernameGeneralSettingsFieldContainer,
            @NonNull TextView usernameGeneralSettingsText) {
        this.rootView = rootView;
        this.addressGeneralSettingsField = addressGeneralSettingsField;
        this.addressGeneralSettingsFieldContainer = addressGeneralSettingsFieldContainer;
        this.addressGeneralSettingsText = addressGeneralSettingsText;
        this.backGeneralSettingsImage = backGeneralSettingsImage;
        this.countryGeneralSettingsField = countryGeneralSettingsField;
        this.countryGeneralSettingsText = countryGeneralSettingsText;
        this.descriptionEmailGeneralSettingsText = descriptionEmailGeneralSettingsText;
        this.displayUsernameDescriptionGeneralSettingsText = displayUsernameDescriptionGeneralSettingsText;
        this.displayUsernameGeneralSettingsCheck = displayUsernameGeneralSettingsCheck;
        this.displayUsernameGeneralSettingsContainer = displayUsernameGeneralSettingsContainer;
        this.displayUsernameGeneralSettingsText = displayUsernameGeneralSettingsText;
        this.emailGeneralSettingsField = emailGeneralSettingsField;
        this.emailGeneralSettingsFieldContainer = emailGeneralSettingsFieldContainer;
        this.emailGeneralSettingsText = emailGeneralSettingsText;
        this.generalSettingsContainer = generalSettingsContainer;
        this.generalSettingsScroll = generalSettingsScroll;
        this.generalSettingsScrollContainer = generalSettingsScrollContainer;
        this.languageGeneralSettingsField = languageGeneralSettingsField;
        this.languageGeneralSettingsText = languageGeneralSettingsText;
        this.saveGeneralSettingsText = saveGeneralSettingsText;
        this.sendCodeEmailGeneralSettingsText = sendCodeEmailGeneralSettingsText;
        this.titleGeneralSettingsText = titleGeneralSettingsText;
        this.toolbarGeneralSettingsContainer = toolbarGeneralSettingsContainer;
        this.usernameGeneralSettingsField = usernameGeneralSettingsField;
        this.usernameGeneralSettingsFieldContainer = usernameGeneralSettingsFieldContainer;
        this.usernameGeneralSettingsText = usernameGeneralSettingsText;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        // The view bind received, cast to LinearLayout.
        return rootView;
    }

    @NonNull
    public static FragmentGeneralSettingsBinding inflate(@NonNull LayoutInflater inflater) {
        // Delegates with no parent and no attach, so the root has no parent-derived layout params.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentGeneralSettingsBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToParent is not passed to the inflater: the parent only supplies layout params,
        // and the addView below does the attaching, which needs a non-null parent when
        // attachToParent is true.
        View root = inflater.inflate(R.layout.fragment_general_settings, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        // If bind then throws, the root has already been added to parent when attachToParent was
        // true.
        return bind(root);
    }

    /**
     * Also usable on a root inflated elsewhere; that root must be a LinearLayout or the two casts
     * in this method fail.
     */
    @NonNull
    public static FragmentGeneralSettingsBinding bind(@NonNull View rootView) {
        // Each lookup records its ID first so a missing view can be named in the exception.
        int id;
        // A break from any check jumps past the constructor call to the error code after the
        // block, with id left at the ID that failed.
        missingId: {
            id = R.id.address_general_settings_field;
            TextInputEditText addressGeneralSettingsField = ViewBindings.findChildViewById(rootView, id);
            if (addressGeneralSettingsField == null) {
                break missingId;
            }

            id = R.id.address_general_settings_field_container;
            TextInputLayout addressGeneralSettingsFieldContainer = ViewBindings.findChildViewById(rootView, id);
            if (addressGeneralSettingsFieldContainer == null) {
                break missingId;
            }

            id = R.id.address_general_settings_text;
            TextView addressGeneralSettingsText = ViewBindings.findChildViewById(rootView, id);
            if (addressGeneralSettingsText == null) {
                break missingId;
            }

            id = R.id.back_general_settings_image;
            ImageView backGeneralSettingsImage = ViewBindings.findChildViewById(rootView, id);
            if (backGeneralSettingsImage == null) {
                break missingId;
            }

            id = R.id.country_general_settings_field;
            // Looked up as a plain View because only its presence is checked here; its typed form
            // comes from the nested bind call below.
            View countryGeneralSettingsField = ViewBindings.findChildViewById(rootView, id);
            if (countryGeneralSettingsField == null) {
                break missingId;
            }
            // Runs only after the null check, so the nested bind never receives null; any
            // exception it throws leaves this method directly rather than through the missing-ID
            // message below.
            UiItemSettingsBinding binding_countryGeneralSettingsField = UiItemSettingsBinding.bind(countryGeneralSettingsField);

            id = R.id.country_general_settings_text;
            TextView countryGeneralSettingsText = ViewBindings.findChildViewById(rootView, id);
            if (countryGeneralSettingsText == null) {
                break missingId;
            }

            id = R.id.description_email_general_settings_text;
            TextView descriptionEmailGeneralSettingsText = ViewBindings.findChildViewById(rootView, id);
            if (descriptionEmailGeneralSettingsText == null) {
                break missingId;
            }

            id = R.id.display_username_description_general_settings_text;
            MaterialTextView displayUsernameDescriptionGeneralSettingsText = ViewBindings.findChildViewById(rootView, id);
            if (displayUsernameDescriptionGeneralSettingsText == null) {
                break missingId;
            }

            id = R.id.display_username_general_settings_check;
            MaterialCheckBox displayUsernameGeneralSettingsCheck = ViewBindings.findChildViewById(rootView, id);
            if (displayUsernameGeneralSettingsCheck == null) {
                break missingId;
            }

            id = R.id.display_username_general_settings_container;
            LinearLayout displayUsernameGeneralSettingsContainer = ViewBindings.findChildViewById(rootView, id);
            if (displayUsernameGeneralSettingsContainer == null) {
                break missingId;
            }

            id = R.id.display_username_general_settings_text;
            MaterialTextView displayUsernameGeneralSettingsText = ViewBindings.findChildViewById(rootView, id);
            if (displayUsernameGeneralSettingsText == null) {
                break missingId;
            }

            id = R.id.email_general_settings_field;
            TextInputEditText emailGeneralSettingsField = ViewBindings.findChildViewById(rootView, id);
            if (emailGeneralSettingsField == null) {
                break missingId;
            }

            id = R.id.email_general_settings_field_container;
            TextInputLayout emailGeneralSettingsFieldContainer = ViewBindings.findChildViewById(rootView, id);
            if (emailGeneralSettingsFieldContainer == null) {
                break missingId;
            }

            id = R.id.email_general_settings_text;
            TextView emailGeneralSettingsText = ViewBindings.findChildViewById(rootView, id);
            if (emailGeneralSettingsText == null) {
                break missingId;
            }

            // The root is the container, so no lookup is done; the cast throws ClassCastException
            // for a root that is not a LinearLayout, but only after the lookups before it have all
            // passed.
            LinearLayout generalSettingsContainer = (LinearLayout) rootView;

            id = R.id.general_settings_scroll;
            NestedScrollView generalSettingsScroll = ViewBindings.findChildViewById(rootView, id);
            if (generalSettingsScroll == null) {
                break missingId;
            }

            id = R.id.general_settings_scroll_container;
            LinearLayout generalSettingsScrollContainer = ViewBindings.findChildViewById(rootView, id);
            if (generalSettingsScrollContainer == null) {
                break missingId;
            }

            id = R.id.language_general_settings_field;
            // Same pattern as the country field: a plain View lookup, a null check, then a nested
            // binding.
            View languageGeneralSettingsField = ViewBindings.findChildViewById(rootView, id);
            if (languageGeneralSettingsField == null) {
                break missingId;
            }
            UiItemSettingsBinding binding_languageGeneralSettingsField = UiItemSettingsBinding.bind(languageGeneralSettingsField);

            id = R.id.language_general_settings_text;
            TextView languageGeneralSettingsText = ViewBindings.findChildViewById(rootView, id);
            if (languageGeneralSettingsText == null) {
                break missingId;
            }

            id = R.id.save_general_settings_text;
            TextView saveGeneralSettingsText = ViewBindings.findChildViewById(rootView, id);
            if (saveGeneralSettingsText == null) {
                break missingId;
            }

            id = R.id.send_code_email_general_settings_text;
            TextView sendCodeEmailGeneralSettingsText = ViewBindings.findChildViewById(rootView, id);
            if (sendCodeEmailGeneralSettingsText == null) {
                break missingId;
            }

            id = R.id.title_general_settings_text;
            TextView titleGeneralSettingsText = ViewBindings.findChildViewById(rootView, id);
            if (titleGeneralSettingsText == null) {
                break missingId;
            }

            id = R.id.toolbar_general_settings_container;
            LinearLayout toolbarGeneralSettingsContainer = ViewBindings.findChildViewById(rootView, id);
            if (toolbarGeneralSettingsContainer == null) {
                break missingId;
            }

            // The username views come last in the lookup order, so a missing username view is
            // reported only when every view checked before it has been found.
            id = R.id.username_general_settings_field;
            TextInputEditText usernameGeneralSettingsField = ViewBindings.findChildViewById(rootView, id);
            if (usernameGeneralSettingsField == null) {
                break missingId;
            }

            id = R.id.username_general_settings_field_container;
            TextInputLayout usernameGeneralSettingsFieldContainer = ViewBindings.findChildViewById(rootView, id);
            if (usernameGeneralSettingsFieldContainer == null) {
                break missingId;
            }

            id = R.id.username_general_settings_text;
            TextView usernameGeneralSettingsText = ViewBindings.findChildViewById(rootView, id);
            if (usernameGeneralSettingsText == null) {
                break missingId;
            }

            // Reached only when every lookup and both nested binds have succeeded; the country and
            // language arguments are the nested bindings, not the raw views, and the root is cast
            // once more for rootView.
            return new FragmentGeneralSettingsBinding((LinearLayout) rootView,
                    addressGeneralSettingsField, addressGeneralSettingsFieldContainer,
                    addressGeneralSettingsText, backGeneralSettingsImage,
                    binding_countryGeneralSettingsField, countryGeneralSettingsText,
                    descriptionEmailGeneralSettingsText,
                    displayUsernameDescriptionGeneralSettingsText,
                    displayUsernameGeneralSettingsCheck, displayUsernameGeneralSettingsContainer,
                    displayUsernameGeneralSettingsText, emailGeneralSettingsField,
                    emailGeneralSettingsFieldContainer, emailGeneralSettingsText,
                    generalSettingsContainer, generalSettingsScroll, generalSettingsScrollContainer,
                    binding_languageGeneralSettingsField, languageGeneralSettingsText,
                    saveGeneralSettingsText, sendCodeEmailGeneralSettingsText,
                    titleGeneralSettingsText, toolbarGeneralSettingsContainer,
                    usernameGeneralSettingsField, usernameGeneralSettingsFieldContainer,
                    usernameGeneralSettingsText);
        }
        // id holds the last ID assigned, the one whose lookup returned null; with the checkbox
        // absent, for example, the eight lookups before it pass, id is
        // R.id.display_username_general_settings_check, and getResourceName turns it into a full
        // package:type/name string for the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}

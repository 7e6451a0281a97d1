/*
 * Keeps one typed reference to each view in the phone-number sign-up layout, so callers reach
 * those views without repeated lookups. Both inflate methods build the view tree from
 * R.layout.fragment_sign_up_input_phone and end in bind, which can also be called directly on a
 * tree inflated elsewhere. bind looks up each required child by id in a fixed order and throws on
 * the first one it cannot find; otherwise it hands every view to the private constructor. Every
 * field is final and set once, so an instance always reflects the tree it was bound to.
 */
package com.tordero.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.tordero.android.R;

/**
 * The constructor is private, so instances come only from bind, and every public field is non-null
 * once an instance exists.
 */
public final class FragmentSignUpInputPhoneBinding implements ViewBinding {
    /**
     * Root of the bound tree, as returned by getRoot. It is the same object stored in
     * signUpInputPhoneContainer, since bind casts the root for both.
     */
    @NonNull
    private final NestedScrollView rootView;

    @NonNull
    public final LinearLayout actionSignUpInputPhoneContainer;

    @NonNull
    public final ImageView backSignUpInputPhoneImage;

    @NonNull
    public final ConstraintLayout containerAddPhone;

    @NonNull
    public final TextView descriptionSignUpInputPhoneText;

    @NonNull
    public final TextView labelSignUpInputPhoneText;

    @NonNull
    public final MaterialButton nextSignUpInputPhoneButton;

    @NonNull
    public final FrameLayout nextSignUpInputPhoneContainer;

    @NonNull
    public final TextInputLayout phoneSignUpInputPhoneContainer;

    @NonNull
    public final TextInputEditText phoneSignUpInputPhoneField;

    @NonNull
    public final ImageView phoneSignUpInputPhoneImage;

    /**
     * Unlike the other fields, this one is not looked up by id: bind casts the root view into it,
     * so it always equals rootView.
     */
    @NonNull
    public final NestedScrollView signUpInputPhoneContainer;

    @NonNull
    public final ProgressBar signUpInputPhoneProgress;

    @NonNull
    public final TextView skipSignUpInputPhoneText;

    @NonNull
    public final TextView stepTwoSignUpInputPhoneText;

    /**
     * Called only from bind after all lookups succeed. Several parameters share a type, such as
     * the four TextViews, so a swapped argument in bind's call would still compile and wire the
     * wrong view to a field.
     */
    private FragmentSignUpInputPhoneBinding(@NonNull NestedScrollView rootView,
            @NonNull LinearLayout actionSignUpInputPhoneContainer,
            @NonNull ImageView backSignUpInputPhoneImage,
            @NonNull ConstraintLayout containerAddPhone,
            @NonNull TextView descriptionSignUpInputPhoneText,
            @NonNull TextView labelSignUpInputPhoneText,
            @NonNull MaterialButton nextSignUpInputPhoneButton,
            @NonNull FrameLayout nextSignUpInputPhoneContainer,
            @NonNull TextInputLayout phoneSignUpInputPhoneContainer,
            @NonNull TextInputEditText phoneSignUpInputPhoneField,
            @NonNull ImageView phoneSignUpInputPhoneImage,
            @NonNull NestedScrollView signUpInputPhoneContainer,
            @NonNull ProgressBar signUpInputPhoneProgress,
            @NonNull TextView skipSignUpInputPhoneText,
            @NonNull TextView stepTwoSignUpInputPhoneText) {
        this.rootView = rootView;
        this.actionSignUpInputPhoneContainer = actionSignUpInputPhoneContainer;
        this.backSignUpInputPhoneImage = backSignUpInputPhoneImage;
        this.containerAddPhone = containerAddPhone;
        this.descriptionSignUpInputPhoneText = descriptionSignUpInputPhoneText;
        this.labelSignUpInputPhoneText = labelSignUpInputPhoneText;
        this.nextSignUpInputPhoneButton = nextSignUpInputPhoneButton;
        this.nextSignUpInputPhoneContainer = nextSignUpInputPhoneContainer;
        this.phoneSignUpInputPhoneContainer = phoneSignUpInputPhoneContainer;
        this.phoneSignUpInputPhoneField = phoneSignUpInputPhoneField;
        this.phoneSignUpInputPhoneImage = phoneSignUpInputPhoneImage;
        this.signUpInputPhoneContainer = signUpInputPhoneContainer;
        this.signUpInputPhoneProgress = signUpInputPhoneProgress;
        this.skipSignUpInputPhoneText = skipSignUpInputPhoneText;
        this.stepTwoSignUpInputPhoneText = stepTwoSignUpInputPhoneText;
    }

    /**
     * Narrows the View type declared by ViewBinding to NestedScrollView, so callers get the
     * concrete root without a cast.
     */
    @Override
    @NonNull
    public NestedScrollView getRoot() {
        return rootView;
    }

    /**
     * Inflates with no parent, so the root's layout attributes produce no parent-specific layout
     * parameters, and the tree comes back detached for the caller to add.
     */
    @NonNull
    public static FragmentSignUpInputPhoneBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * Passing parent to the inflater, even with attaching off, lets it create layout parameters of
     * the parent's type for the root. If attachToParent is true, parent must not be null, or
     * addView throws a NullPointerException.
     */
    @NonNull
    public static FragmentSignUpInputPhoneBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.fragment_sign_up_input_phone, parent, false);
        if (attachToParent) {
            // Attaching here rather than through the inflater keeps root pointing at the layout's
            // own root. If the inflater attached, it would return parent instead, and bind would
            // then search and cast the wrong view.
            parent.addView(root);
        }

        // If bind throws, the root has already been added to parent and stays there.
        return bind(root);
    }

    /**
     * Each step stores the id in id before searching for it, so when a search returns null, the
     * break leaves the labelled block with id naming exactly the missing view. A full match
     * returns from inside the block and never reaches the throw.
     */
    @NonNull
    public static FragmentSignUpInputPhoneBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            id = R.id.action_sign_up_input_phone_container;
            // The view type is inferred from the variable, so a view that has this id but another
            // class fails here with a ClassCastException instead of yielding null; the same holds
            // for every lookup below.
            LinearLayout actionSignUpInputPhoneContainer = ViewBindings.findChildViewById(rootView, id);
            if (actionSignUpInputPhoneContainer == null) {
                break missingId;
            }

            id = R.id.back_sign_up_input_phone_image;
            ImageView backSignUpInputPhoneImage = ViewBindings.findChildViewById(rootView, id);
            if (backSignUpInputPhoneImage == null) {
                break missingId;
            }

            id = R.id.container_add_phone;
            ConstraintLayout containerAddPhone = ViewBindings.findChildViewById(rootView, id);
            if (containerAddPhone == null) {
                break missingId;
            }

            id = R.id.description_sign_up_input_phone_text;
            TextView descriptionSignUpInputPhoneText = ViewBindings.findChildViewById(rootView, id);
            if (descriptionSignUpInputPhoneText == null) {
                break missingId;
            }

            id = R.id.label_sign_up_input_phone_text;
            TextView labelSignUpInputPhoneText = ViewBindings.findChildViewById(rootView, id);
            if (labelSignUpInputPhoneText == null) {
                break missingId;
            }

            id = R.id.next_sign_up_input_phone_button;
            MaterialButton nextSignUpInputPhoneButton = ViewBindings.findChildViewById(rootView, id);
            if (nextSignUpInputPhoneButton == null) {
                break missingId;
            }

            id = R.id.next_sign_up_input_phone_container;
            FrameLayout nextSignUpInputPhoneContainer = ViewBindings.findChildViewById(rootView, id);
            if (nextSignUpInputPhoneContainer == null) {
                break missingId;
            }

            id = R.id.phone_sign_up_input_phone_container;
            TextInputLayout phoneSignUpInputPhoneContainer = ViewBindings.findChildViewById(rootView, id);
            if (phoneSignUpInputPhoneContainer == null) {
                break missingId;
            }

            id = R.id.phone_sign_up_input_phone_field;
            TextInputEditText phoneSignUpInputPhoneField = ViewBindings.findChildViewById(rootView, id);
            if (phoneSignUpInputPhoneField == null) {
                break missingId;
            }

            id = R.id.phone_sign_up_input_phone_image;
            ImageView phoneSignUpInputPhoneImage = ViewBindings.findChildViewById(rootView, id);
            if (phoneSignUpInputPhoneImage == null) {
                break missingId;
            }

            // The root is cast instead of searched for. A root that is not a NestedScrollView
            // fails here with a ClassCastException, after the ten lookups above have already
            // passed.
            NestedScrollView signUpInputPhoneContainer = (NestedScrollView) rootView;

            id = R.id.sign_up_input_phone_progress;
            ProgressBar signUpInputPhoneProgress = ViewBindings.findChildViewById(rootView, id);
            if (signUpInputPhoneProgress == null) {
                break missingId;
            }

            id = R.id.skip_sign_up_input_phone_text;
            TextView skipSignUpInputPhoneText = ViewBindings.findChildViewById(rootView, id);
            if (skipSignUpInputPhoneText == null) {
                break missingId;
            }

            id = R.id.step_two_sign_up_input_phone_text;
            TextView stepTwoSignUpInputPhoneText = ViewBindings.findChildViewById(rootView, id);
            if (stepTwoSignUpInputPhoneText == null) {
                break missingId;
            }

            // Reached only when all thirteen lookups have found their views. The second cast of
            // the root yields the same object as signUpInputPhoneContainer.
            return new FragmentSignUpInputPhoneBinding((NestedScrollView) rootView,
                    actionSignUpInputPhoneContainer, backSignUpInputPhoneImage, containerAddPhone,
                    descriptionSignUpInputPhoneText, labelSignUpInputPhoneText,
                    nextSignUpInputPhoneButton, nextSignUpInputPhoneContainer,
                    phoneSignUpInputPhoneContainer, phoneSignUpInputPhoneField,
                    phoneSignUpInputPhoneImage, signUpInputPhoneContainer, signUpInputPhoneProgress,
                    skipSignUpInputPhoneText, stepTwoSignUpInputPhoneText);
        }
        // This gives the full name, for example
        // "com.tordero.android:id/skip_sign_up_input_phone_text".
        String missingId = rootView.getResources().getResourceName(id);
        // Only the first missing view is reported, because bind stops at the first null. The
        // message is this fixed prefix followed by the full resource name.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}

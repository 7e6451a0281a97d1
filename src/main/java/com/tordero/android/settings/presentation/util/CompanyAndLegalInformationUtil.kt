/*
 * Gathers the fixed content for three settings screens: about us, privacy policy and terms of use.
 * Each screen's body is an ordered list of string resource ids, each tagged as a Title or a Body.
 * The list is wrapped, together with a title resource, an image drawable and a pair of string
 * resources, in a Screens.CompanyAndLegalInfo value. Every list and screen is built lazily on
 * first access and then reused, so reading a screen property is the only step needed to build both
 * it and its content list.
 */
package com.tordero.android.settings.presentation.util

import androidx.annotation.StringRes
import com.tordero.android.R
import com.tordero.android.core.presentation.navigation.Screens
import java.io.Serializable

/**
 * A singleton object, so each lazy property below is built at most once per process and shared by
 * every caller.
 */
object CompanyAndLegalInformationUtil {

    /**
     * The about-us content: 16 entries, 4 Title and 12 Body, starting and ending with a Title.
     * Only aboutUsScreen reads it, so it is first built when that screen is first read.
     */
    private val aboutUsContentText: List<Text> by lazy {
        // List order is the reading order. Entries hold only resource ids, so the text is looked
        // up later by whoever reads them, in the locale active at that time.
        listOf(
            Text.Title(R.string.settings_about_us_about_the_project),
            Text.Body(R.string.settings_about_us_description_1),
            Text.Title(R.string.settings_about_us_description_2),
            Text.Body(R.string.settings_about_us_description_3),
            Text.Title(R.string.settings_about_us_description_4),
            Text.Body(R.string.settings_about_us_description_5),
            Text.Body(R.string.settings_about_us_description_6),
            Text.Body(R.string.settings_about_us_description_7),
            Text.Body(R.string.settings_about_us_description_8),
            Text.Body(R.string.settings_about_us_description_9),
            Text.Body(R.string.settings_about_us_description_10),
            Text.Body(R.string.settings_about_us_description_11),
            Text.Body(R.string.settings_about_us_description_12),
            Text.Body(R.string.settings_about_us_description_13),
            Text.Body(R.string.settings_about_us_description_14),
            Text.Title(R.string.settings_about_us_description_15)
        )
    }

    /**
     * The privacy policy content: 46 entries numbered 1 to 46 in order, 9 Title and 37 Body. Only
     * privacyPolicyScreen reads it.
     */
    private val policyPolicyContentText: List<Text> by lazy {
        // A section here is a Title followed by its Body entries. Section lengths differ. For
        // example, Title 3 has four bodies (4 to 7), while Title 43 has only one (44). To add a
        // paragraph, insert a Body at the matching position and keep the numbering of the resource
        // names.
        listOf(
            Text.Title(R.string.settings_policy_description_1),
            Text.Body(R.string.settings_policy_description_2),
            Text.Title(R.string.settings_policy_description_3),
            Text.Body(R.string.settings_policy_description_4),
            Text.Body(R.string.settings_policy_description_5),
            Text.Body(R.string.settings_policy_description_6),
            Text.Body(R.string.settings_policy_description_7),
            Text.Title(R.string.settings_policy_description_8),
            Text.Body(R.string.settings_policy_description_9),
            Text.Body(R.string.settings_policy_description_10),
            Text.Body(R.string.settings_policy_description_11),
            Text.Body(R.string.settings_policy_description_12),
            Text.Body(R.string.settings_policy_description_13),
            Text.Body(R.string.settings_policy_description_14),
            Text.Body(R.string.settings_policy_description_15),
            Text.Body(R.string.settings_policy_description_16),
            Text.Body(R.string.settings_policy_description_17),
            Text.Body(R.string.settings_policy_description_18),
            Text.Body(R.string.settings_policy_description_19),
            Text.Title(R.string.settings_policy_description_20),
            Text.Body(R.string.settings_policy_description_21),
            Text.Body(R.string.settings_policy_description_22),
            Text.Body(R.string.settings_policy_description_23),
            Text.Body(R.string.settings_policy_description_24),
            Text.Body(R.string.settings_policy_description_25),
            Text.Body(R.string.settings_policy_description_26),
            Text.Body(R.string.settings_policy_description_27),
            Text.Title(R.string.settings_policy_description_28),
            Text.Body(R.string.settings_policy_description_29),
            Text.Body(R.string.settings_policy_description_30),
            Text.Body(R.string.settings_policy_description_31),
            Text.Body(R.string.settings_policy_description_32),
            Text.Body(R.string.settings_policy_description_33),
            Text.Body(R.string.settings_policy_description_34),
            Text.Title(R.string.settings_policy_description_35),
            Text.Body(R.string.settings_policy_description_36),
            Text.Body(R.string.settings_policy_description_37),
            Text.Body(R.string.settings_policy_description_38),
            Text.Title(R.string.settings_policy_description_39),
            Text.Body(R.string.settings_policy_description_40),
            Text.Body(R.string.settings_policy_description_41),
            Text.Body(R.string.settings_policy_description_42),
            Text.Title(R.string.settings_policy_description_43),
            Text.Body(R.string.settings_policy_description_44),
            Text.Title(R.string.settings_policy_description_45),
            Text.Body(R.string.settings_policy_description_46)
        )
    }
    /**
     * The terms of use content: 67 entries numbered 1 to 67, 8 Title and 59 Body. Only
     * termsOfUseScreen reads it.
     */
    private val termsOfUseContentText: List<Text> by lazy {
        // Unlike the other two lists, this one opens with two Title entries in a row (1 and 2)
        // before the first Body. So a consumer cannot assume that titles and bodies alternate.
        listOf(
            Text.Title(R.string.settings_terms_of_use_description_1),
            Text.Title(R.string.settings_terms_of_use_description_2),
            Text.Body(R.string.settings_terms_of_use_description_3),
            Text.Body(R.string.settings_terms_of_use_description_4),
            Text.Body(R.string.settings_terms_of_use_description_5),
            Text.Body(R.string.settings_terms_of_use_description_6),
            Text.Title(R.string.settings_terms_of_use_description_7),
            Text.Body(R.string.settings_terms_of_use_description_8),
            Text.Body(R.string.settings_terms_of_use_description_9),
            Text.Body(R.string.settings_terms_of_use_description_10),
            Text.Body(R.string.settings_terms_of_use_description_11),
            Text.Body(R.string.settings_terms_of_use_description_12),
            Text.Body(R.string.settings_terms_of_use_description_13),
            Text.Title(R.string.settings_terms_of_use_description_14),
            Text.Body(R.string.settings_terms_of_use_description_15),
            Text.Body(R.string.settings_terms_of_use_description_16),
            Text.Body(R.string.settings_terms_of_use_description_17),
            Text.Body(R.string.settings_terms_of_use_description_18),
            Text.Body(R.string.settings_terms_of_use_description_19),
            Text.Body(R.string.settings_terms_of_use_description_20),
            Text.Body(R.string.settings_terms_of_use_description_21),
            Text.Body(R.string.settings_terms_of_use_description_22),
            Text.Body(R.string.settings_terms_of_use_description_23),
            Text.Body(R.string.settings_terms_of_use_description_24),
            Text.Title(R.string.settings_terms_of_use_description_25),
            Text.Body(R.string.settings_terms_of_use_description_26),
            Text.Body(R.string.settings_terms_of_use_description_27),
            Text.Body(R.string.settings_terms_of_use_description_28),
            Text.Body(R.string.settings_terms_of_use_description_29),
            Text.Body(R.string.settings_terms_of_use_description_30),
            Text.Title(R.string.settings_terms_of_use_description_31),
            Text.Body(R.string.settings_terms_of_use_description_32),
            Text.Body(R.string.settings_terms_of_use_description_33),
            Text.Body(R.string.settings_terms_of_use_description_34),
            Text.Title(R.string.settings_terms_of_use_description_35),
            Text.Body(R.string.settings_terms_of_use_description_36),
            Text.Body(R.string.settings_terms_of_use_description_37),
            Text.Body(R.string.settings_terms_of_use_description_38),
            Text.Body(R.string.settings_terms_of_use_description_39),
            Text.Body(R.string.settings_terms_of_use_description_40),
            Text.Body(R.string.settings_terms_of_use_description_41),
            Text.Body(R.string.settings_terms_of_use_description_42),
            Text.Body(R.string.settings_terms_of_use_description_43),
            Text.Body(R.string.settings_terms_of_use_description_44),
            Text.Body(R.string.settings_terms_of_use_description_45),
            Text.Body(R.string.settings_terms_of_use_description_46),
            Text.Body(R.string.settings_terms_of_use_description_47),
            Text.Body(R.string.settings_terms_of_use_description_48),
            Text.Body(R.string.settings_terms_of_use_description_49),
            Text.Body(R.string.settings_terms_of_use_description_50),
            Text.Body(R.string.settings_terms_of_use_description_51),
            Text.Body(R.string.settings_terms_of_use_description_52),
            Text.Body(R.string.settings_terms_of_use_description_53),
            Text.Title(R.string.settings_terms_of_use_description_54),
            Text.Body(R.string.settings_terms_of_use_description_55),
            Text.Body(R.string.settings_terms_of_use_description_56),
            Text.Body(R.string.settings_terms_of_use_description_57),
            Text.Body(R.string.settings_terms_of_use_description_58),
            Text.Body(R.string.settings_terms_of_use_description_59),
            Text.Body(R.string.settings_terms_of_use_description_60),
            Text.Body(R.string.settings_terms_of_use_description_61),
            Text.Body(R.string.settings_terms_of_use_description_62),
            Text.Body(R.string.settings_terms_of_use_description_63),
            Text.Body(R.string.settings_terms_of_use_description_64),
            Text.Body(R.string.settings_terms_of_use_description_65),
            Text.Body(R.string.settings_terms_of_use_description_66),
            Text.Body(R.string.settings_terms_of_use_description_67)
        )
    }

    /**
     * The lazy delegate uses the default synchronized mode. The screen and, through it,
     * aboutUsContentText are created once even if several threads read the property at the same
     * moment.
     */
    val aboutUsScreen by lazy {
        // The arguments are passed by position to an unshown constructor: the title string, the
        // header drawable, a pair of string resources, and the content list. Swapping two Int
        // arguments would still compile, because string and drawable ids are both plain Ints.
        Screens.CompanyAndLegalInfo(
            R.string.settings_about_us_title,
            R.drawable.about_us_image,
            R.string.settings_about_us_umma_life to R.string.settings_about_us_info,
            aboutUsContentText
        )
    }

    /**
     * Built the same way as aboutUsScreen. Reading it triggers the one-time build of
     * policyPolicyContentText.
     */
    val privacyPolicyScreen by lazy {
        // The second element of the pair is null here, while aboutUsScreen passes a second string.
        // Any code reading the pair has to handle a missing second value.
        Screens.CompanyAndLegalInfo(
            R.string.settings_policy_title,
            R.drawable.policy_image,
            R.string.settings_policy_umma_life to null,
            policyPolicyContentText
        )
    }

    /**
     * Built the same way as the other two screens. Reading it triggers the one-time build of
     * termsOfUseContentText.
     */
    val termsOfUseScreen by lazy {
        // As with the privacy policy, the pair has no second resource.
        Screens.CompanyAndLegalInfo(
            R.string.settings_terms_of_use_title,
            R.drawable.terms_image,
            R.string.settings_terms_of_use_umma_life to null,
            termsOfUseContentText
        )
    }

    /**
     * A sealed class lets a `when` over Text cover Title and Body without an else branch, and a
     * new subclass makes such `when` expressions fail to compile until they handle it. It
     * implements Serializable, so a content list can be written through Java serialization as long
     * as the list object itself is serializable.
     */
    sealed class Text(@StringRes open val content: Int) : Serializable {
        /**
         * A plain class, not a data class, so equality is by identity: two Title objects with the
         * same resource id are not equal. Each subclass overrides content with its own constructor
         * property, so an instance stores the id in both the subclass field and the base class
         * field.
         */
        class Title(
            @StringRes override val content: Int
        ) : Text(content)

        /**
         * Marks a paragraph-level entry. Apart from its type, it is built exactly like Title, so
         * only a type check such as `is Body` tells the two apart.
         */
        class Body(
            @StringRes override val content: Int
        ) : Text(content)
    }
}

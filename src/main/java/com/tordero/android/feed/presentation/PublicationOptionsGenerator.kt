/*
 * Builds the entries shown in option pickers for publications, comments, blocking users and
 * choosing a publication's privacy. Each entry is an OptionItemUiModel whose title and description
 * are localized strings read through the injected ResourceManager, and whose icon and colors are
 * resource ids. The public methods are independent of one another, and none takes input except the
 * visibility option. Every call asks generateIdOption for a fresh id, so building the same option
 * twice gives two different ids. A caller must keep the returned instances to match a later
 * selection, because rebuilding them will not reproduce the ids.
 */
package com.tordero.android.feed.presentation

import android.view.View
import com.tordero.android.R
import com.tordero.android.core.presentation.util.ResourceManager
import com.tordero.android.feed.domain.model.PrivacyState
import com.tordero.android.other.presentation.option_picker.delegate.OptionItemUiModel

/**
 * Holds no state besides resourceManager. Strings are resolved on each call, so an option built
 * before a locale change keeps the text it was created with.
 */
class PublicationOptionsGenerator(private val resourceManager: ResourceManager) {

    /**
     * Sets only a title and an icon. Description and colors are left to OptionItemUiModel's
     * defaults, as in the other options that omit them.
     */
    fun generateCopyLinkOption(): OptionItemUiModel {
        return OptionItemUiModel(
            id = generateIdOption(),
            title = resourceManager.getString(R.string.feed_options_copy_link),
            image = R.drawable.ic_copy_link_small
        )
    }

    fun generateCopyTextOption(): OptionItemUiModel {
        return OptionItemUiModel(
            id = generateIdOption(),
            title = resourceManager.getString(R.string.comments_copy_text),
            image = R.drawable.ic_copy
        )
    }

    /**
     * Add and remove favorite are separate options with separate icons. The caller decides which
     * one fits the publication, because nothing here knows whether it is already a favorite.
     */
    fun generateAddToFavoriteOption(): OptionItemUiModel {
        return OptionItemUiModel(
            id = generateIdOption(),
            title = resourceManager.getString(R.string.feed_options_add_favorite_publication),
            image = R.drawable.ic_add_favorite_small
        )
    }

    fun generateRemoveFromFavoriteOption(): OptionItemUiModel {
        return OptionItemUiModel(
            id = generateIdOption(),
            title = resourceManager.getString(R.string.feed_options_remove_favorite_publication),
            image = R.drawable.ic_remove_favorite_small
        )
    }

    fun generateEditOption(): OptionItemUiModel {
        return OptionItemUiModel(
            id = generateIdOption(),
            title = resourceManager.getString(R.string.feed_options_edit),
            image = R.drawable.ic_edit_small
        )
    }

    fun generatePinOption(): OptionItemUiModel {
        return OptionItemUiModel(
            id = generateIdOption(),
            title = resourceManager.getString(R.string.feed_options_pin),
            image = R.drawable.ic_pin_small
        )
    }

    /**
     * Reuses ic_pin_small from generatePinOption, so only the title tells pin and unpin apart in
     * the picker.
     */
    fun generateUnpinOption(): OptionItemUiModel {
        return OptionItemUiModel(
            id = generateIdOption(),
            title = resourceManager.getString(R.string.feed_options_unpin),
            image = R.drawable.ic_pin_small
        )
    }

    /**
     * The description shows the publication's current privacy rather than a fixed hint. For
     * example, PrivacyState.ONLY_ME yields publication_privacy_only_me_desc, the same text that
     * generateOnlyMePrivacyOption shows under its title.
     */
    fun generateChangeVisibilityOption(privacyPublication: PrivacyState): OptionItemUiModel {
        return OptionItemUiModel(
            id = generateIdOption(),
            title = resourceManager.getString(R.string.feed_options_change_visibility),
            description = getPrivacyDescription(privacyPublication),
            image = R.drawable.ic_unhide_small
        )
    }

    /**
     * Disable and enable comments share ic_comment_small and differ only in their strings. The
     * caller picks one based on the publication's current comment setting, which this class does
     * not see.
     */
    fun generateDisableCommentsOption(): OptionItemUiModel {
        return OptionItemUiModel(
            id = generateIdOption(),
            title = resourceManager.getString(R.string.feed_options_disable_comments),
            description = resourceManager.getString(R.string.feed_options_disable_comments_description),
            image = R.drawable.ic_comment_small
        )
    }

    fun generateEnableCommentsOption(): OptionItemUiModel {
        return OptionItemUiModel(
            id = generateIdOption(),
            title = resourceManager.getString(R.string.feed_options_enable_comments),
            description = resourceManager.getString(R.string.feed_options_enable_comments_description),
            image = R.drawable.ic_comment_small
        )
    }

    fun generateHidePublicationOption(): OptionItemUiModel {
        return OptionItemUiModel(
            id = generateIdOption(),
            title = resourceManager.getString(R.string.feed_options_hide_publication),
            description = resourceManager.getString(R.string.feed_options_hide_publication_description),
            image = R.drawable.ic_hide_small
        )
    }

    fun generateReportOption(): OptionItemUiModel {
        return OptionItemUiModel(
            id = generateIdOption(),
            title = resourceManager.getString(R.string.feed_options_report),
            image = R.drawable.ic_report_small
        )
    }

    fun generateUnlockUserOption(): OptionItemUiModel {
        return OptionItemUiModel(
            id = generateIdOption(),
            title = resourceManager.getString(R.string.profile_options_unlock_user),
            image = R.drawable.ic_unlock_small
        )
    }

    /**
     * Besides its description, this option sets textColor to text_system. Only this option and
     * generateDeleteOption override the text color.
     */
    fun generateBlockUserOption(): OptionItemUiModel {
        return OptionItemUiModel(
            id = generateIdOption(),
            title = resourceManager.getString(R.string.profile_options_block_user),
            description = resourceManager.getString(R.string.profile_options_block_user_description),
            image = R.drawable.ic_block_small,
            textColor = R.color.text_system
        )
    }

    /**
     * This is the only option that also sets valueColorRes, and it uses the same text_system color
     * as its title.
     */
    fun generateDeleteOption(): OptionItemUiModel {
        return OptionItemUiModel(
            id = generateIdOption(),
            title = resourceManager.getString(R.string.feed_options_delete_publication),
            description = resourceManager.getString(R.string.feed_options_delete_publication_description),
            image = R.drawable.ic_delete_small,
            textColor = R.color.text_system,
            valueColorRes = R.color.text_system
        )
    }

    /**
     * The six privacy options from here through generateAnonymousPrivacyOption are built in the
     * same way. Their description strings are the ones getPrivacyDescription returns for the
     * PrivacyState values of the same name. Exclude users and include users share the
     * ic_privacy_select_users icon.
     */
    fun generatePublicPrivacyOption(): OptionItemUiModel {
        return OptionItemUiModel(
            id = generateIdOption(),
            title = resourceManager.getString(R.string.publication_privacy_public_title),
            description = resourceManager.getString(R.string.publication_privacy_public_desc),
            image = R.drawable.ic_privacy_public
        )
    }

    fun generateFollowersPrivacyOption(): OptionItemUiModel {
        return OptionItemUiModel(
            id = generateIdOption(),
            title = resourceManager.getString(R.string.publication_privacy_followers_title),
            description = resourceManager.getString(R.string.publication_privacy_followers_desc),
            image = R.drawable.ic_privacy_followers
        )
    }

    fun generateFollowingsPrivacyOption(): OptionItemUiModel {
        return OptionItemUiModel(
            id = generateIdOption(),
            title = resourceManager.getString(R.string.publication_privacy_followings_title),
            description = resourceManager.getString(R.string.publication_privacy_followings_desc),
            image = R.drawable.ic_privacy_followings
        )
    }

    fun generateExcludeUsersPrivacyOption(): OptionItemUiModel {
        return OptionItemUiModel(
            id = generateIdOption(),
            title = resourceManager.getString(R.string.publication_privacy_exclude_users_title),
            description = resourceManager.getString(R.string.publication_privacy_exclude_users_desc),
            image = R.drawable.ic_privacy_select_users
        )
    }

    fun generateIncludeUsersPrivacyOption(): OptionItemUiModel {
        return OptionItemUiModel(
            id = generateIdOption(),
            title = resourceManager.getString(R.string.publication_privacy_include_users_title),
            description = resourceManager.getString(R.string.publication_privacy_include_users_desc),
            image = R.drawable.ic_privacy_select_users
        )
    }

    fun generateOnlyMePrivacyOption(): OptionItemUiModel {
        return OptionItemUiModel(
            id = generateIdOption(),
            title = resourceManager.getString(R.string.publication_privacy_only_me_title),
            description = resourceManager.getString(R.string.publication_privacy_only_me_desc),
            image = R.drawable.ic_privacy_only_me
        )
    }

    fun generateAnonymousPrivacyOption(): OptionItemUiModel {
        return OptionItemUiModel(
            id = generateIdOption(),
            title = resourceManager.getString(R.string.publication_privacy_anonymous_title),
            description = resourceManager.getString(R.string.publication_privacy_anonymous_desc),
            image = R.drawable.ic_privacy_anonymous
        )
    }

    /**
     * Unlike the publication pin pair, the comment pin and unpin options use two distinct icons,
     * ic_pin and ic_unpin.
     */
    fun generateCommentPinOption(): OptionItemUiModel {
        return OptionItemUiModel(
            id = generateIdOption(),
            title = resourceManager.getString(R.string.comments_pin_comment),
            image = R.drawable.ic_pin
        )
    }

    fun generateCommentUnpinOption(): OptionItemUiModel {
        return OptionItemUiModel(
            id = generateIdOption(),
            title = resourceManager.getString(R.string.comments_unpin_comment),
            image = R.drawable.ic_unpin
        )
    }

    /**
     * View.generateViewId hands out the next value of a process-wide counter, so each option gets
     * a new id that will not clash with resource-generated view ids. The int is widened to Long
     * because that is the id type OptionItemUiModel expects here.
     */
    private fun generateIdOption() = View.generateViewId().toLong()

    /**
     * Used as an expression, this when must cover every PrivacyState. Adding a value to that enum
     * will therefore stop compilation until it is given a description here. Each branch returns
     * the same string as the matching privacy option's description.
     */
    private fun getPrivacyDescription(privacyState: PrivacyState): String {
        return when (privacyState) {
            PrivacyState.PUBLIC -> {
                resourceManager.getString(R.string.publication_privacy_public_desc)
            }
            PrivacyState.FOLLOWERS -> {
                resourceManager.getString(R.string.publication_privacy_followers_desc)
            }
            PrivacyState.FOLLOWINGS -> {
                resourceManager.getString(R.string.publication_privacy_followings_desc)
            }
            PrivacyState.EXCLUDE_USERS -> {
                resourceManager.getString(R.string.publication_privacy_exclude_users_desc)
            }
            PrivacyState.INCLUDE_USERS -> {
                resourceManager.getString(R.string.publication_privacy_include_users_desc)
            }
            PrivacyState.ONLY_ME -> {
                resourceManager.getString(R.string.publication_privacy_only_me_desc)
            }
            PrivacyState.ANONYMOUS -> {
                resourceManager.getString(R.string.publication_privacy_anonymous_desc)
            }
        }
    }
}

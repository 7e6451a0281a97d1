/*
 * Builds the option rows for the short-video menus: each public function returns a new
 * OptionItemUiModel with a localized title, an icon and, for some options, a description line or a
 * system text color. Titles and descriptions are read through the injected resource manager at the
 * moment the option is built, and every option gets a fresh id from generateIdOption. The
 * change-visibility row reuses getPrivacyDescription, so its subtitle matches the description on
 * the picker row for the same privacy state. No state is kept between calls apart from the lazily
 * injected resource manager.
 */
package com.tordero.android.umma_shorts.presentation.util

import android.view.View
import com.tordero.android.R
import com.tordero.android.core.presentation.util.ResourceManager
import com.tordero.android.feed.domain.model.PrivacyState
import com.tordero.android.other.presentation.option_picker.delegate.OptionItemUiModel
import org.koin.java.KoinJavaComponent.inject

/**
 * Stateless singleton of factory functions; nothing here assembles a list, so callers choose which
 * options go into a menu and in what order.
 */
object UmmaShortsOptionGenerator {

    /**
     * Resolved lazily from Koin on first access, not when the object loads, so Koin must be
     * started before the first generate call or that call fails; after that the same instance
     * serves every option.
     */
    private val resourceManager: ResourceManager by inject(ResourceManager::class.java)

    fun generateCopyLinkOption(): OptionItemUiModel =
        OptionItemUiModel(
            id = generateIdOption(),
            title = resourceManager.getString(R.string.feed_options_copy_link),
            image = R.drawable.ic_copy_link_small
        )

    fun generateAddToFavoriteOption(): OptionItemUiModel =
        OptionItemUiModel(
            id = generateIdOption(),
            title = resourceManager.getString(R.string.feed_options_add_favorite_publication),
            image = R.drawable.ic_add_favorite_small
        )

    fun generateRemoveFromFavoriteOption(): OptionItemUiModel =
        OptionItemUiModel(
            id = generateIdOption(),
            title = resourceManager.getString(R.string.feed_options_remove_favorite_publication),
            image = R.drawable.ic_remove_favorite_small
        )

    fun generateDescriptionOption(): OptionItemUiModel =
        OptionItemUiModel(
            id = generateIdOption(),
            title = resourceManager.getString(R.string.feed_options_description),
            image = R.drawable.ic_description
        )

    fun generateEditDescriptionOption(): OptionItemUiModel =
        OptionItemUiModel(
            id = generateIdOption(),
            title = resourceManager.getString(R.string.feed_options_edit_description),
            image = R.drawable.ic_edit_small
        )

    fun generateDownloadOption(): OptionItemUiModel =
        OptionItemUiModel(
            id = generateIdOption(),
            title = resourceManager.getString(R.string.feed_options_download_video),
            image = R.drawable.ic_download_gray
        )

    /**
     * Takes the current PrivacyState only to pick the subtitle: for example, FOLLOWERS gives the
     * followers description under the change-visibility title, while the icon and title stay the
     * same for every state.
     */
    fun generateChangeVisibilityOption(privacyState: PrivacyState): OptionItemUiModel =
        OptionItemUiModel(
            id = generateIdOption(),
            title = resourceManager.getString(R.string.feed_options_change_visibility),
            description = getPrivacyDescription(privacyState),
            image = R.drawable.ic_unhide_small
        )

    /**
     * Shares its icon with generateEnableCommentsOption; only the title and description strings
     * differ between the two.
     */
    fun generateDisableCommentsOption(): OptionItemUiModel =
        OptionItemUiModel(
            id = generateIdOption(),
            title = resourceManager.getString(R.string.feed_options_disable_comments),
            description = resourceManager.getString(R.string.feed_options_disable_comments_description),
            image = R.drawable.ic_comment_small
        )

    fun generateEnableCommentsOption(): OptionItemUiModel =
        OptionItemUiModel(
            id = generateIdOption(),
            title = resourceManager.getString(R.string.feed_options_enable_comments),
            description = resourceManager.getString(R.string.feed_options_enable_comments_description),
            image = R.drawable.ic_comment_small
        )

    fun generateHidePublicationOption(): OptionItemUiModel =
        OptionItemUiModel(
            id = generateIdOption(),
            title = resourceManager.getString(R.string.feed_options_hide_publication),
            description = resourceManager.getString(R.string.feed_options_hide_publication_description),
            image = R.drawable.ic_hide_small
        )

    fun generateReportOption(): OptionItemUiModel =
        OptionItemUiModel(
            id = generateIdOption(),
            title = resourceManager.getString(R.string.feed_options_report),
            image = R.drawable.ic_report_small
        )

    /**
     * Uses the profile string set rather than the feed one, like the block option below, and
     * carries no description.
     */
    fun generateUnlockUserOption(): OptionItemUiModel =
        OptionItemUiModel(
            id = generateIdOption(),
            title = resourceManager.getString(R.string.profile_options_unlock_user),
            image = R.drawable.ic_unlock_small
        )

    /**
     * One of only two options that set textColor, here to text_system; the other is
     * generateDeleteOption, so every other option keeps the model's default color.
     */
    fun generateBlockUserOption(): OptionItemUiModel =
        OptionItemUiModel(
            id = generateIdOption(),
            title = resourceManager.getString(R.string.profile_options_block_user),
            description = resourceManager.getString(R.string.profile_options_block_user_description),
            image = R.drawable.ic_block_small,
            textColor = R.color.text_system
        )

    /**
     * Destructive option with a description and the same text_system color as the block option.
     */
    fun generateDeleteOption(): OptionItemUiModel =
        OptionItemUiModel(
            id = generateIdOption(),
            title = resourceManager.getString(R.string.feed_options_delete_publication),
            description = resourceManager.getString(R.string.feed_options_delete_publication_description),
            image = R.drawable.ic_delete_small,
            textColor = R.color.text_system
        )

    /**
     * The privacy picker options below pair a title with the same description string that
     * getPrivacyDescription returns for the matching PrivacyState.
     */
    fun generatePublicPrivacyOption(): OptionItemUiModel =
        OptionItemUiModel(
            id = generateIdOption(),
            title = resourceManager.getString(R.string.publication_privacy_public_title),
            description = resourceManager.getString(R.string.publication_privacy_public_desc),
            image = R.drawable.ic_privacy_public
        )

    fun generateFollowersPrivacyOption(): OptionItemUiModel =
        OptionItemUiModel(
            id = generateIdOption(),
            title = resourceManager.getString(R.string.publication_privacy_followers_title),
            description = resourceManager.getString(R.string.publication_privacy_followers_desc),
            image = R.drawable.ic_privacy_followers
        )

    fun generateFollowingsPrivacyOption(): OptionItemUiModel =
        OptionItemUiModel(
            id = generateIdOption(),
            title = resourceManager.getString(R.string.publication_privacy_followings_title),
            description = resourceManager.getString(R.string.publication_privacy_followings_desc),
            image = R.drawable.ic_privacy_followings
        )

    /**
     * Shares the ic_privacy_select_users icon with generateIncludeUsersPrivacyOption; only the
     * strings tell the two rows apart.
     */
    fun generateExcludeUsersPrivacyOption(): OptionItemUiModel =
        OptionItemUiModel(
            id = generateIdOption(),
            title = resourceManager.getString(R.string.publication_privacy_exclude_users_title),
            description = resourceManager.getString(R.string.publication_privacy_exclude_users_desc),
            image = R.drawable.ic_privacy_select_users
        )

    fun generateIncludeUsersPrivacyOption(): OptionItemUiModel =
        OptionItemUiModel(
            id = generateIdOption(),
            title = resourceManager.getString(R.string.publication_privacy_include_users_title),
            description = resourceManager.getString(R.string.publication_privacy_include_users_desc),
            image = R.drawable.ic_privacy_select_users
        )

    fun generateOnlyMePrivacyOption(): OptionItemUiModel =
        OptionItemUiModel(
            id = generateIdOption(),
            title = resourceManager.getString(R.string.publication_privacy_only_me_title),
            description = resourceManager.getString(R.string.publication_privacy_only_me_desc),
            image = R.drawable.ic_privacy_only_me
        )

    fun generateAnonymousPrivacyOption(): OptionItemUiModel =
        OptionItemUiModel(
            id = generateIdOption(),
            title = resourceManager.getString(R.string.publication_privacy_anonymous_title),
            description = resourceManager.getString(R.string.publication_privacy_anonymous_desc),
            image = R.drawable.ic_privacy_anonymous
        )

    /**
     * Each call returns a new value from View.generateViewId, widened to Long, so ids differ even
     * between two options built by the same function; a click can only be matched to an option
     * through the instance that was placed in the list.
     */
    private fun generateIdOption() = View.generateViewId().toLong()

    /**
     * Maps each PrivacyState to its description string; because the when is used as an expression
     * it must name every state, so adding a state to PrivacyState stops compilation here until
     * that state is mapped.
     */
    private fun getPrivacyDescription(privacyState: PrivacyState) =
        when (privacyState) {
            PrivacyState.PUBLIC -> resourceManager.getString(R.string.publication_privacy_public_desc)
            PrivacyState.FOLLOWERS -> resourceManager.getString(R.string.publication_privacy_followers_desc)
            PrivacyState.FOLLOWINGS -> resourceManager.getString(R.string.publication_privacy_followings_desc)
            PrivacyState.EXCLUDE_USERS -> resourceManager.getString(R.string.publication_privacy_exclude_users_desc)
            PrivacyState.INCLUDE_USERS -> resourceManager.getString(R.string.publication_privacy_include_users_desc)
            PrivacyState.ONLY_ME -> resourceManager.getString(R.string.publication_privacy_only_me_desc)
            PrivacyState.ANONYMOUS -> resourceManager.getString(R.string.publication_privacy_anonymous_desc)
        }
}

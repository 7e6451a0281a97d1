/*
 * Builds the three option-picker screens for a short video: the main actions menu, the
 * privacy-audience picker and the report-reason list. Each screen method collects
 * OptionItemUiModel entries from small generator methods. A generator pairs a fixed R.id value,
 * turned into a Long, with a localized title and, for some, a description, icon or text color. The
 * screen method then wraps the list in a Screens.OptionPicker carrying the caller's tagObserver
 * and the video as payload. The main menu filters entries by publisher and viewer ids and by flags
 * on the video and publisher.
 */
package com.tordero.android.umma_shorts.presentation.util

import com.tordero.android.R
import com.tordero.android.core.presentation.navigation.Screens
import com.tordero.android.core.presentation.util.ResourceManager
import com.tordero.android.feed.domain.model.PrivacyState
import com.tordero.android.feed.domain.model.PublicationModel
import com.tordero.android.feed.domain.util.PublicationUtil
import com.tordero.android.other.presentation.option_picker.delegate.OptionHeaderItemUiModel
import com.tordero.android.other.presentation.option_picker.delegate.OptionItemUiModel
import com.tordero.android.other.presentation.option_picker.delegate.check
import com.tordero.android.umma_shorts.domain.model.ShortVideoModel
import com.tordero.android.user.domain.model.UserModel

import kotlin.LazyThreadSafetyMode

import org.koin.java.KoinJavaComponent

object ShortVideoUtil {

    /**
     * Resolved from Koin on the first string lookup, not at object load, so Koin must already hold
     * a ResourceManager before any generator or screen method runs. The synchronized lazy lets
     * concurrent first calls share a single resolution.
     */
    private val resourceManager: ResourceManager by lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
        KoinJavaComponent.get(ResourceManager::class.java)
    }

    /**
     * The menu order is fixed by the add calls below. For an owner viewing a non-favorite video
     * with comments ENABLE, the result is description, copy link, edit description, add favorite,
     * download, change visibility, disable comments and delete, which is 8 entries. For a
     * non-owner on a favorite video whose publisher is not admin, blocked or police, it is
     * description, copy link, remove favorite, download, hide, report and block, which is 7.
     */
    fun createOptionScreen(
        shortVideo: ShortVideoModel, viewer: UserModel, tagObserver: Any
    ): Screens.OptionPicker {
        // Ownership is decided only by comparing publisher.id with viewer.id. The same test, or
        // its negation, gates the edit, visibility, comments, hide, report, block, unlock and
        // delete entries.
        val publisher = shortVideo.publisher
        val options = mutableListOf<OptionItemUiModel>()
        // Every generator runs and reads its strings even when its entry is then left out, so each
        // call performs all of these resource lookups.
        val description = generateDescriptionOption()
        options.add(description)
        val link = generateCopyLinkOption()
        options.add(link)
        val editDescription = generateEditDescriptionOption()
        if (publisher.id == viewer.id) {
            options.add(editDescription)
        }
        val addFavorite = generateAddToFavoriteOption()
        // Exactly one of add-favorite and remove-favorite ends up in the list, chosen by
        // isFavorite.
        if (!shortVideo.isFavorite) {
            options.add(addFavorite)
        }
        val removeFavorite = generateRemoveFromFavoriteOption()
        if (shortVideo.isFavorite) {
            options.add(removeFavorite)
        }
        val downloadVideo = generateDownloadOption()
        options.add(downloadVideo)
        // The row's description is the text for the video's current privacy state, taken from
        // getPrivacyDescription.
        val changeVisibility = generateChangeVisibilityOption(privacyState = shortVideo.privacyState)
        if (publisher.id == viewer.id) {
            options.add(changeVisibility)
        }
        val disableComments = generateDisableCommentsOption()
        // Disable is offered only when comments are ENABLE, and enable only when they are DISABLE.
        // If commentsState held any other value, neither row would appear.
        if (publisher.id == viewer.id && shortVideo.commentsState == PublicationModel.CommentsState.ENABLE) {
            options.add(disableComments)
        }
        val enableComments = generateEnableCommentsOption()
        if (publisher.id == viewer.id && shortVideo.commentsState == PublicationModel.CommentsState.DISABLE) {
            options.add(enableComments)
        }
        val hide = generateHidePublicationOption()
        if (!(publisher.id == viewer.id)) {
            options.add(hide)
        }
        val report = generateReportOption()
        if (!(publisher.id == viewer.id)) {
            options.add(report)
        }
        val block = generateBlockUserOption()
        // Block is withheld from admin, police and already-blocked publishers.
        if (!(publisher.id == viewer.id) && !publisher.isAdmin && !publisher.isBlocked && !publisher.isPolice) {
            options.add(block)
        }
        val unlock = generateUnlockUserOption()
        // Unlock needs isBlocked and a non-admin publisher, so it never appears together with
        // block. A blocked police publisher still gets unlock.
        if (!(publisher.id == viewer.id) && !publisher.isAdmin && publisher.isBlocked) {
            options.add(unlock)
        }
        val delete = generateDeleteOption()
        if (publisher.id == viewer.id) {
            options.add(delete)
        }
        return Screens.OptionPicker(
            options = options,
            tagObserver = tagObserver,
            payload = Screens.OptionPicker.Payload(shortVideo),
            behaviour = Screens.OptionPicker.Behaviour.PICKER,
        )
    }

    /**
     * Always lists all seven audience choices in a fixed order, with one of them marked as the
     * current choice.
     */
    fun createPrivacyOptionScreen(
        shortVideo: ShortVideoModel, tagObserver: Any
    ): Screens.OptionPicker {
        val options = mutableListOf<OptionItemUiModel>()
        val publicOption = generatePublicPrivacyOption()
        options.add(publicOption)
        val followers = generateFollowersPrivacyOption()
        options.add(followers)
        val followings = generateFollowingsPrivacyOption()
        options.add(followings)
        val excludeUsers = generateExcludeUsersPrivacyOption()
        options.add(excludeUsers)
        val includeUsers = generateIncludeUsersPrivacyOption()
        options.add(includeUsers)

        val onlyMe = generateOnlyMePrivacyOption()
        options.add(onlyMe)

        val anonymous = generateAnonymousPrivacyOption()
        options.add(anonymous)

        // The enum ordinal is the number handed to check, so the add order above must stay aligned
        // with PrivacyState's declaration order. For example, ordinal 0 pairs with the public
        // entry, which is added first. Reordering either side would mark the wrong audience.
        val optionCheck = shortVideo.privacyState.ordinal

        // The header and toolbar strings come from PublicationUtil.resourceManager rather than
        // this object's own lazy instance. RADIOBUTTON behaviour is used here, while the other two
        // screens use PICKER.
        return Screens.OptionPicker(
            options = options.check(optionCheck),
            header = OptionHeaderItemUiModel(
                title = PublicationUtil.resourceManager.getString(R.string.publication_privacy_title),
                description = PublicationUtil.resourceManager.getString(R.string.publication_privacy_desc)
            ),
            toolbar = Screens.OptionPicker.OptionsBar(
                text = PublicationUtil.resourceManager.getString(R.string.publication_privacy_audience),
                actionButtonImage = R.drawable.ic_arrow_back_black
            ),
            tagObserver = tagObserver,
            payload = Screens.OptionPicker.Payload(shortVideo),
            behaviour = Screens.OptionPicker.Behaviour.RADIOBUTTON,
        )
    }

    /**
     * Produces a fixed list of seven report reasons, each with only an id and a title, under a
     * header that has a title and no description.
     */
    fun createReportOptionScreen(
        shortVideo: ShortVideoModel, tagObserver: Any
    ): Screens.OptionPicker {
        val title = resourceManager.getString(R.string.report_options_title)
        val options = mutableListOf<OptionItemUiModel>()
        val spam = generateSpamOption()
        options.add(spam)
        val dislike = generateDislikeOption()
        options.add(dislike)
        val hostileStatements = generateHostileStatementsOption()
        options.add(hostileStatements)
        val violence = generateViolenceOption()
        options.add(violence)
        val falseInfo = generateFalseInfoOption()
        options.add(falseInfo)
        val personalData = generatePersonalDataOption()
        options.add(personalData)
        val other = generateOtherOption()
        options.add(other)
        return Screens.OptionPicker(
            options = options,
            header = OptionHeaderItemUiModel(title),
            tagObserver = tagObserver,
            payload = Screens.OptionPicker.Payload(shortVideo),
            behaviour = Screens.OptionPicker.Behaviour.PICKER,
        )
    }

    /**
     * All generators return a new model on every call, with the title resolved at that moment, so
     * a change of locale shows up on the next call.
     */
    fun generateCopyLinkOption(): OptionItemUiModel {
        return OptionItemUiModel(
            id = R.id.id_options_copy_link.toLong(),
            title = resourceManager.getString(R.string.feed_options_copy_link),
            image = R.drawable.ic_copy_link_small
        )
    }

    fun generateAddToFavoriteOption(): OptionItemUiModel {
        return OptionItemUiModel(
            id = R.id.id_options_add_favorite.toLong(),
            title = resourceManager.getString(R.string.feed_options_add_favorite_publication),
            image = R.drawable.ic_add_favorite_small
        )
    }

    fun generateRemoveFromFavoriteOption(): OptionItemUiModel {
        return OptionItemUiModel(
            id = R.id.id_options_remove_favorite.toLong(),
            title = resourceManager.getString(R.string.feed_options_remove_favorite_publication),
            image = R.drawable.ic_remove_favorite_small
        )
    }

    fun generateDescriptionOption(): OptionItemUiModel {
        return OptionItemUiModel(
            id = R.id.id_options_public_description.toLong(),
            title = resourceManager.getString(R.string.feed_options_description),
            image = R.drawable.ic_description
        )
    }

    /**
     * Edits the description but carries id_options_update, so whoever handles the pick must match
     * on that id.
     */
    fun generateEditDescriptionOption(): OptionItemUiModel {
        return OptionItemUiModel(
            id = R.id.id_options_update.toLong(),
            title = resourceManager.getString(R.string.feed_options_edit_description),
            image = R.drawable.ic_edit_small
        )
    }

    fun generateDownloadOption(): OptionItemUiModel {
        return OptionItemUiModel(
            id = R.id.id_options_download.toLong(),
            title = resourceManager.getString(R.string.feed_options_download_video),
            image = R.drawable.ic_download_gray
        )
    }

    /**
     * This row uses id_options_hide with the unhide icon. It is a different id from the
     * hide-publication row, and the two must not be confused when handling the pick.
     */
    fun generateChangeVisibilityOption(privacyState: PrivacyState): OptionItemUiModel {
        return OptionItemUiModel(
            id = R.id.id_options_hide.toLong(),
            title = resourceManager.getString(R.string.feed_options_change_visibility),
            description = getPrivacyDescription(privacyState),
            image = R.drawable.ic_unhide_small
        )
    }

    /**
     * The disable and enable rows share ic_comment_small and differ only in id and text.
     * createOptionScreen adds at most one of them.
     */
    fun generateDisableCommentsOption(): OptionItemUiModel {
        return OptionItemUiModel(
            id = R.id.id_options_disable_comments.toLong(),
            title = resourceManager.getString(R.string.feed_options_disable_comments),
            description = resourceManager.getString(R.string.feed_options_disable_comments_description),
            image = R.drawable.ic_comment_small
        )
    }

    fun generateEnableCommentsOption(): OptionItemUiModel {
        return OptionItemUiModel(
            id = R.id.id_options_enable_comments.toLong(),
            title = resourceManager.getString(R.string.feed_options_enable_comments),
            description = resourceManager.getString(R.string.feed_options_enable_comments_description),
            image = R.drawable.ic_comment_small
        )
    }

    /**
     * Offered only to viewers who do not own the video. Its id is id_options_publication_hide,
     * distinct from the visibility row's id_options_hide.
     */
    fun generateHidePublicationOption(): OptionItemUiModel {
        return OptionItemUiModel(
            id = R.id.id_options_publication_hide.toLong(),
            title = resourceManager.getString(R.string.feed_options_hide_publication),
            description = resourceManager.getString(R.string.feed_options_hide_publication_description),
            image = R.drawable.ic_hide_small
        )
    }

    fun generateReportOption(): OptionItemUiModel {
        return OptionItemUiModel(
            id = R.id.id_options_report.toLong(),
            title = resourceManager.getString(R.string.feed_options_report),
            image = R.drawable.ic_report_small
        )
    }

    /**
     * Carries no description and no textColor, unlike the block row.
     */
    fun generateUnlockUserOption(): OptionItemUiModel {
        return OptionItemUiModel(
            id = R.id.id_options_profile_unlock_user.toLong(),
            title = resourceManager.getString(R.string.profile_options_unlock_user),
            image = R.drawable.ic_unlock_small
        )
    }

    /**
     * text_system sets the color for this row's text. Only the block and delete generators pass
     * textColor.
     */
    fun generateBlockUserOption(): OptionItemUiModel {
        return OptionItemUiModel(
            id = R.id.id_options_profile_block_user.toLong(),
            title = resourceManager.getString(R.string.profile_options_block_user),
            description = resourceManager.getString(R.string.profile_options_block_user_description),
            image = R.drawable.ic_block_small,
            textColor = R.color.text_system
        )
    }

    /**
     * Offered only to the owner, and it is the last entry in the main menu whenever it is present.
     */
    fun generateDeleteOption(): OptionItemUiModel {
        return OptionItemUiModel(
            id = R.id.id_options_delete.toLong(),
            title = resourceManager.getString(R.string.feed_options_delete_publication),
            description = resourceManager.getString(R.string.feed_options_delete_publication_description),
            image = R.drawable.ic_delete_small,
            textColor = R.color.text_system
        )
    }

    /**
     * The description reuses publication_privacy_public_desc, the same string that
     * getPrivacyDescription returns for PUBLIC. The picker row and the main menu's visibility row
     * therefore read the same.
     */
    fun generatePublicPrivacyOption(): OptionItemUiModel {
        return OptionItemUiModel(
            id = R.id.id_options_privacy_public.toLong(),
            title = resourceManager.getString(R.string.publication_privacy_public_title),
            description = resourceManager.getString(R.string.publication_privacy_public_desc),
            image = R.drawable.ic_privacy_public
        )
    }

    fun generateFollowersPrivacyOption(): OptionItemUiModel {
        return OptionItemUiModel(
            id = R.id.id_options_privacy_followers.toLong(),
            title = resourceManager.getString(R.string.publication_privacy_followers_title),
            description = resourceManager.getString(R.string.publication_privacy_followers_desc),
            image = R.drawable.ic_privacy_followers
        )
    }

    fun generateFollowingsPrivacyOption(): OptionItemUiModel {
        return OptionItemUiModel(
            id = R.id.id_options_privacy_followings.toLong(),
            title = resourceManager.getString(R.string.publication_privacy_followings_title),
            description = resourceManager.getString(R.string.publication_privacy_followings_desc),
            image = R.drawable.ic_privacy_followings
        )
    }

    /**
     * The exclude and include rows share the ic_privacy_select_users icon and differ only in id
     * and text.
     */
    fun generateExcludeUsersPrivacyOption(): OptionItemUiModel {
        return OptionItemUiModel(
            id = R.id.id_options_privacy_exclude.toLong(),
            title = resourceManager.getString(R.string.publication_privacy_exclude_users_title),
            description = resourceManager.getString(R.string.publication_privacy_exclude_users_desc),
            image = R.drawable.ic_privacy_select_users
        )
    }

    fun generateIncludeUsersPrivacyOption(): OptionItemUiModel {
        return OptionItemUiModel(
            id = R.id.id_options_privacy_include.toLong(),
            title = resourceManager.getString(R.string.publication_privacy_include_users_title),
            description = resourceManager.getString(R.string.publication_privacy_include_users_desc),
            image = R.drawable.ic_privacy_select_users
        )
    }

    fun generateOnlyMePrivacyOption(): OptionItemUiModel {
        return OptionItemUiModel(
            id = R.id.id_options_privacy_only_me.toLong(),
            title = resourceManager.getString(R.string.publication_privacy_only_me_title),
            description = resourceManager.getString(R.string.publication_privacy_only_me_desc),
            image = R.drawable.ic_privacy_only_me
        )
    }

    fun generateAnonymousPrivacyOption(): OptionItemUiModel {
        return OptionItemUiModel(
            id = R.id.id_options_privacy_anonymous.toLong(),
            title = resourceManager.getString(R.string.publication_privacy_anonymous_title),
            description = resourceManager.getString(R.string.publication_privacy_anonymous_desc),
            image = R.drawable.ic_privacy_anonymous
        )
    }

    /**
     * Maps each privacy state to the description string used by the matching privacy option row.
     * Because the when is the returned expression over an enum, it must be exhaustive. A new
     * PrivacyState constant will not compile until a branch is added here, and a matching
     * generator is then needed for the privacy picker.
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

    /**
     * The report-reason generators pass no image, description or textColor, so those fields keep
     * OptionItemUiModel's defaults.
     */
    fun generateSpamOption(): OptionItemUiModel {
        return OptionItemUiModel(
            id = R.id.id_options_report_spam.toLong(),
            title = resourceManager.getString(R.string.report_options_spam)
        )
    }

    fun generateDislikeOption(): OptionItemUiModel {
        return OptionItemUiModel(
            id = R.id.id_options_report_dislike.toLong(),
            title = resourceManager.getString(R.string.report_options_dislike)
        )
    }

    fun generateHostileStatementsOption(): OptionItemUiModel {
        return OptionItemUiModel(
            id = R.id.id_options_report_hostile_statements.toLong(),
            title = resourceManager.getString(R.string.report_options_hostile_statements)
        )
    }

    fun generateViolenceOption(): OptionItemUiModel {
        return OptionItemUiModel(
            id = R.id.id_options_report_violence.toLong(),
            title = resourceManager.getString(R.string.report_options_violence)
        )
    }

    fun generateFalseInfoOption(): OptionItemUiModel {
        return OptionItemUiModel(
            id = R.id.id_options_report_false_info.toLong(),
            title = resourceManager.getString(R.string.report_options_false_info)
        )
    }

    fun generatePersonalDataOption(): OptionItemUiModel {
        return OptionItemUiModel(
            id = R.id.id_options_report_personal_data.toLong(),
            title = resourceManager.getString(R.string.report_options_personal_data)
        )
    }

    /**
     * Always the last of the seven report reasons in createReportOptionScreen.
     */
    fun generateOtherOption(): OptionItemUiModel {
        return OptionItemUiModel(
            id = R.id.id_options_report_other.toLong(),
            title = resourceManager.getString(R.string.report_options_other)
        )
    }

}

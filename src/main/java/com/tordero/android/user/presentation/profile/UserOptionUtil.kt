/*
 * Builds option-picker entries for profile actions and for the reasons offered when reporting.
 * Every generate call returns a new OptionItemUiModel whose title, and description where one is
 * set, is read from string resources at call time through a ResourceManager fetched lazily from
 * Koin. Each entry carries a fixed numeric id that differs from every other id in this object, so
 * a picked item can be matched by its id alone.
 */
package com.tordero.android.user.presentation.profile

import com.tordero.android.R
import com.tordero.android.core.presentation.util.ResourceManager
import com.tordero.android.other.presentation.option_picker.delegate.OptionItemUiModel
import org.koin.java.KoinJavaComponent

object UserOptionUtil {
    /**
     * Looked up in Koin on the first generate call and then kept for the object's lifetime. The
     * synchronized lazy makes concurrent first calls share a single lookup. Koin must already be
     * started before that first call, or the lookup fails.
     */
    private val resourceManager: ResourceManager by lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
        KoinJavaComponent.get<ResourceManager>(ResourceManager::class.java)
    }

    fun generateCopyLinkOption(): OptionItemUiModel {
        return OptionItemUiModel(
            id = 2131886930L,
            title = resourceManager
                .getString(R.string.profile_options_copy_link),
            image = R.drawable.ic_copy_small
        )
    }

    /**
     * Unlike unfollow and cancel request, follow sets a textColor. Those two options share the
     * same unsubscribe icon and differ only in id and title.
     */
    fun generateFollowOption(): OptionItemUiModel {
        return OptionItemUiModel(
            id = 2131886952L,
            title = resourceManager
                .getString(R.string.profile_options_follow),
            image = R.drawable.ic_subscribe_small,
            textColor = R.color.text_app_primary
        )
    }

    fun generateUnfollowOption(): OptionItemUiModel {
        return OptionItemUiModel(
            id = 2131887001L,
            title = resourceManager
                .getString(R.string.profile_options_unfollow),
            image = R.drawable.ic_unsubscribe_small
        )
    }

    fun generateCancelRequestOption(): OptionItemUiModel {
        return OptionItemUiModel(
            id = 2131886929L,
            title = resourceManager
                .getString(R.string.profile_options_cancel_follow_request),
            image = R.drawable.ic_unsubscribe_small
        )
    }

    /**
     * Report and block are the only entries here that have a description line under the title.
     */
    fun generateReportOption(): OptionItemUiModel {
        return OptionItemUiModel(
            id = 2131886990L,
            title = resourceManager
                .getString(R.string.profile_options_report),
            description = resourceManager
                .getString(R.string.profile_options_report_description),
            image = R.drawable.ic_report_small
        )
    }

    fun generateUnlockOption(): OptionItemUiModel {
        return OptionItemUiModel(
            id = 2131887002L,
            title = resourceManager
                .getString(R.string.profile_options_unlock_user),
            image = R.drawable.ic_unlock_small
        )
    }

    /**
     * Besides follow, block is the only entry here that sets a textColor, and it also carries a
     * description.
     */
    fun generateBlockOption(): OptionItemUiModel {
        return OptionItemUiModel(
            id = 2131886926L,
            title = resourceManager
                .getString(R.string.profile_options_block_user),
            description = resourceManager
                .getString(R.string.profile_options_block_user_description),
            image = R.drawable.ic_block_small,
            textColor = R.color.text_system
        )
    }

    /**
     * From here on, the entries are report reasons. Each has only a title, with no image,
     * description or color.
     */
    fun generateSpamOption(): OptionItemUiModel {
        return OptionItemUiModel(
            id = 2131886998L,
            title = resourceManager
                .getString(R.string.report_options_spam),
        )
    }

    fun generateDislikeOption(): OptionItemUiModel {
        return OptionItemUiModel(
            id = 2131886950L,
            title = resourceManager
                .getString(R.string.report_options_dislike),
        )
    }

    fun generateHostileStatementsOption(): OptionItemUiModel {
        return OptionItemUiModel(
            id = 2131886970L,
            title = resourceManager
                .getString(R.string.report_options_hostile_statements),
        )
    }

    fun generateViolenceOption(): OptionItemUiModel {
        return OptionItemUiModel(
            id = 2131887003L,
            title = resourceManager
                .getString(R.string.report_options_violence),
        )
    }

    fun generateFalseInfoOption(): OptionItemUiModel {
        return OptionItemUiModel(
            id = 2131886951L,
            title = resourceManager
                .getString(R.string.report_options_false_info),
        )
    }

    fun generatePersonalDataOption(): OptionItemUiModel {
        return OptionItemUiModel(
            id = 2131886987L,
            title = resourceManager
                .getString(R.string.report_options_personal_data),
        )
    }

    fun generateOtherOption(): OptionItemUiModel {
        return OptionItemUiModel(
            id = 2131886986L,
            title = resourceManager
                .getString(R.string.report_options_other),
        )
    }
}

/*
 * Holds one notification option per notification type and exposes them as a read-only map.
 * Instances come only from the factory, which fills all five types. Changes never alter an
 * existing instance: update copies the entries into a new map, sets one key and wraps the copy, so
 * the map always keeps exactly five entries.
 */
package com.tordero.android.user.domain.model

class NotificationSettings private constructor(
    private val delegate: Map<Type, NotificationSettingOption>,
) : Map<NotificationSettings.Type, NotificationSettingOption> by delegate {
    enum class Type {
        Reactions,
        Comments,
        NewFollowers,
        AcceptedFollowRequests,
        Mentions,
    }

    companion object {
        /**
         * Reactions, comments and mentions take audience-aware options, while new followers and
         * accepted follow requests take binary ones.
         */
        fun create(
            reactions: AudienceAwareNotificationSetting,
            comments: AudienceAwareNotificationSetting,
            mentions: AudienceAwareNotificationSetting,
            newFollowers: BinaryNotificationSetting,
            acceptedFollowRequests: BinaryNotificationSetting,
        ): NotificationSettings {
            return NotificationSettings(
                mutableMapOf(
                    Type.Reactions to reactions,
                    Type.Comments to comments,
                    Type.NewFollowers to newFollowers,
                    Type.AcceptedFollowRequests to acceptedFollowRequests,
                    Type.Mentions to mentions,
                ),
            )
        }
    }

    fun update(type: Type, option: NotificationSettingOption): NotificationSettings {
        return NotificationSettings(delegate.toMutableMap().also { mutated ->
            mutated[type] = option
        })
    }
}

package com.tordero.android.user.presentation.followings.delegate

import com.tordero.android.core.presentation.recyclerview.BaseItemUiModel

data class TabItemUiModel(
    val users: List<BaseItemUiModel>,
    val tabType: TabTypes,
) : BaseItemUiModel(identifier = tabType.id) {

    // Equal when it is the same tab or holds the very same list instance.
    override fun equals(other: Any?): Boolean {
        if (other !is TabItemUiModel) return false
        return other.tabType == tabType || other.users === users
    }

    override fun hashCode(): Int {
        return tabType.hashCode()
    }

    /**
     * Each id becomes the tab item's list identifier, so ids must stay distinct across values.
     */
    enum class TabTypes(val id: Long) {
        FOLLOWINGS(0),
        FOLLOWERS(1),
        REQUEST(2),
        FOLLOWING_AND_FOLLOWERS(3)
    }
}

/*
 * A read-only list of a profile's short videos that edits its backing list in place. update and
 * remove find the item by video id and change nothing when no item matches.
 */
package com.tordero.android.user.presentation.common

import com.tordero.android.umma_shorts.domain.model.ShortVideoModel

class ProfileShortsData(val delegate: MutableList<ProfileShortVideoItem>) :
    List<ProfileShortVideoItem> by delegate {

    fun update(short: ShortVideoModel): ProfileShortsData {
        val index = indexOfFirst { it.model.id == short.id }

        if (index != -1) {
            delegate[index] = ProfileShortVideoItem(short)
        }

        // A new wrapper over the same list. equals is not overridden, so it compares unequal to
        // the old wrapper, though both see the change.
        return ProfileShortsData(delegate)
    }

    fun remove(short: ShortVideoModel): ProfileShortsData {
        val index = indexOfFirst { it.model.id == short.id }

        if (index != -1) {
            delegate.removeAt(index)
        }

        return ProfileShortsData(delegate)
    }
}

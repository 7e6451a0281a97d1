/*
 * Holds blacklisted users keyed by ValueKey(user.id) and exposes every Map read through the
 * wrapped mutable map.
 */
package com.tordero.android.settings.presentation.blacklist

import com.tordero.android.core.presentation.util.Key
import com.tordero.android.core.presentation.util.ValueKey
import com.tordero.android.user.domain.model.BaseUserModel
import com.tordero.android.user.domain.model.BasicUserModel

class BlacklistData(private val delegate: MutableMap<Key, BlacklistUserItem>) : Map<Key, BlacklistUserItem> by delegate {

    /**
     * Mutates the shared map and returns a new wrapper over it, so earlier instances see the
     * change too. Adding an id already present replaces its item and keeps its original position
     * in iteration order.
     */
    fun add(user: BasicUserModel): BlacklistData {
        return BlacklistData(
            delegate.apply { put(ValueKey(user.id), BlacklistUserItem(user)) }
        )
    }

    fun remove(user: BaseUserModel): BlacklistData {
        return BlacklistData(
            delegate.apply { remove(ValueKey(user.id)) }
        )
    }

    fun remove(item: BlacklistUserItem): BlacklistData {
        return BlacklistData(
            delegate.apply { remove(item.key) }
        )
    }

    companion object {
        fun empty(): BlacklistData = BlacklistData(mutableMapOf())
    }
}

/*
 * Keeps the current user in a MutableStateFlow. Both saveUser and clear update the value that user
 * reads and that asFlow collectors receive.
 */
package com.tordero.android.user.data.cache

import com.tordero.android.user.domain.model.UserModel
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow

class UserMemoryCache {

    val user: UserModel?
        get() = cache.value

    fun saveUser(user: UserModel) {
        cache.value = user
    }

    suspend fun clear() {
        cache.emit(null)
    }

    fun asFlow(): StateFlow<UserModel?> = cache.asStateFlow()

    private val cache = MutableStateFlow<UserModel?>(null)
}

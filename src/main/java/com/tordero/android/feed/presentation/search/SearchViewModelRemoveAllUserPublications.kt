/*
 * Removes every publication by the given user from each list the view model returns, scanning each
 * list in its own child coroutine and waiting for all of them before returning.
 */
package com.tordero.android.feed.presentation.search

import com.tordero.android.feed.presentation.feed.delegate.PublicationUiModel
import com.tordero.android.user.domain.model.UserModel
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.async
import kotlinx.coroutines.ensureActive

internal suspend fun CoroutineScope.removeAllUserPublications(
    vm: SearchViewModel,
    user: UserModel
) = vm.getAllListsOfPublications().map { publicationList ->
    async {
        // Matches are collected first and removed afterwards, so the list is not changed while
        // forEach walks it.
        val removePublicationList = arrayListOf<PublicationUiModel>()
        publicationList.forEach { publication ->
            ensureActive()
            if (publication.model.publisher.id == user.id) {
                removePublicationList.add(publication)
            }
        }

        if (removePublicationList.isNotEmpty()) {
            publicationList.removeAll(removePublicationList)
        }
    }
}.forEach { it.await() }

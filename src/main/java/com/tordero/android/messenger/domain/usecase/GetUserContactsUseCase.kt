/*
 * Fetches the user's contacts, passing pivotUser as the repository's lastUserId and the optional
 * query through. A null in either is forwarded as is.
 */
package com.tordero.android.messenger.domain.usecase

import com.tordero.android.messenger.domain.repository.MessengerRepository
import com.tordero.android.user.domain.model.BasicUserModel

class GetUserContactsUseCase(
    private val messengerRepository: MessengerRepository
) {

    suspend operator fun invoke(
        pivotUser: Long?,
        query: String?,
    ): List<BasicUserModel> {
        return messengerRepository.getUserContacts(pivotUser, query)
    }

}

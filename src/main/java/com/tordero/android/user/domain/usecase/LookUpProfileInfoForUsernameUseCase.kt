/*
 * Looks up profile information by passing the username unchanged to
 * UserRepository.lookUpProfileInfoForUsername and returning the ProfileLookupInfo it yields.
 */
package com.tordero.android.user.domain.usecase

import com.tordero.android.user.domain.model.ProfileLookupInfo
import com.tordero.android.user.domain.repository.UserRepository

class LookUpProfileInfoForUsernameUseCase(
    private val userRepository: UserRepository
) {

    suspend operator fun invoke(username: String): ProfileLookupInfo {
        return userRepository.lookUpProfileInfoForUsername(username)
    }

}

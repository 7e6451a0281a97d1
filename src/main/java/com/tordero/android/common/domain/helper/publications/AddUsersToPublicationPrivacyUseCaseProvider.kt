/*
 * Supplies an AddUsersToPublicationPrivacyUseCase as a plain function value, deferring the Koin
 * lookup until the function is invoked.
 */
package com.tordero.android.common.domain.helper.publications

import com.tordero.android.feed.domain.usecase.AddUsersToPublicationPrivacyUseCase
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.Qualifier
import org.koin.java.KoinJavaComponent

class AddUsersToPublicationPrivacyUseCaseProvider(
    private val qualifier: Qualifier?,
    private val parameters: (() -> ParametersHolder)?,
) : () -> AddUsersToPublicationPrivacyUseCase {
    /**
     * Resolves from the global Koin context on each call; a null qualifier selects the unqualified
     * definition.
     */
    override fun invoke(): AddUsersToPublicationPrivacyUseCase =
        KoinJavaComponent.get(AddUsersToPublicationPrivacyUseCase::class.java, qualifier, parameters)
}

/*
 * Supplies AddUsersToPublicationPrivacyUseCase on demand: each invoke asks Koin's global context
 * through KoinJavaComponent.get for that type, passing the optional qualifier and parameters
 * supplier, so instance reuse depends entirely on the Koin definition.
 */
package com.tordero.android.feed.presentation.publication

import com.tordero.android.feed.domain.usecase.AddUsersToPublicationPrivacyUseCase
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.Qualifier
import org.koin.java.KoinJavaComponent

class PublicationViewModelAddUsersToPublicationPrivacyGetter(
    private val qualifier: Qualifier?,
    private val parameters: (() -> ParametersHolder)?
): () -> AddUsersToPublicationPrivacyUseCase {
    override fun invoke(): AddUsersToPublicationPrivacyUseCase {
        return KoinJavaComponent.get(
            AddUsersToPublicationPrivacyUseCase::class.java,
            qualifier,
            parameters)
    }
}

/*
 * Defers retrieval of UpdatePublicationPrivacyUseCase: invoke queries Koin's global context for
 * that class with the given qualifier and parameters supplier, and constructing the getter
 * performs no lookup at all.
 */
package com.tordero.android.feed.presentation.publication

import com.tordero.android.feed.domain.usecase.UpdatePublicationPrivacyUseCase
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.Qualifier
import org.koin.java.KoinJavaComponent

class PublicationViewModelUpdatePublicationPrivacyGetter(
    private val qualifier: Qualifier?,
    private val parameters: (() -> ParametersHolder)?
): () -> UpdatePublicationPrivacyUseCase {
    override fun invoke(): UpdatePublicationPrivacyUseCase {
        return KoinJavaComponent.get(
            UpdatePublicationPrivacyUseCase::class.java,
            qualifier,
            parameters)
    }
}

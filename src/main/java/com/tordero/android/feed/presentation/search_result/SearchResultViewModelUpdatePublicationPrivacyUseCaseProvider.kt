/*
 * Wraps a Koin lookup of UpdatePublicationPrivacyUseCase in a zero-argument function; each invoke
 * resolves it again with the qualifier and parameters held since construction, so nothing is
 * cached.
 */
package com.tordero.android.feed.presentation.search_result

import com.tordero.android.feed.domain.usecase.UpdatePublicationPrivacyUseCase
import org.koin.core.parameter.ParametersDefinition
import org.koin.core.qualifier.Qualifier
import org.koin.java.KoinJavaComponent

/** Resolves [UpdatePublicationPrivacyUseCase] from Koin on demand. */
internal class SearchResultViewModelUpdatePublicationPrivacyUseCaseProvider(
    private val qualifier: Qualifier?,
    private val parameters: ParametersDefinition?
) : () -> UpdatePublicationPrivacyUseCase {

    override fun invoke(): UpdatePublicationPrivacyUseCase {
        // Null qualifier means the unqualified definition.
        return KoinJavaComponent.get(UpdatePublicationPrivacyUseCase::class.java, qualifier, parameters)
    }

}

/*
 * Wraps an UpdatePublicationPrivacyUseCase lookup as a plain function so dependents obtain the use
 * case from Koin only when needed.
 */
package com.tordero.android.common.domain.helper.publications

import com.tordero.android.feed.domain.usecase.UpdatePublicationPrivacyUseCase
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.Qualifier
import org.koin.java.KoinJavaComponent

class UpdatePublicationPrivacyUseCaseProvider(
    private val qualifier: Qualifier?,
    private val parameters: (() -> ParametersHolder)?,
) : () -> UpdatePublicationPrivacyUseCase {
    /**
     * Resolves on every invocation using the qualifier and parameters fixed at construction.
     */
    override fun invoke(): UpdatePublicationPrivacyUseCase =
        KoinJavaComponent.get(UpdatePublicationPrivacyUseCase::class.java, qualifier, parameters)
}

/*
 * Exposes a ReportPublicationUseCase as a no-argument function whose body performs the Koin lookup
 * when called.
 */
package com.tordero.android.common.domain.helper.publications

import com.tordero.android.feed.domain.usecase.ReportPublicationUseCase
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.Qualifier
import org.koin.java.KoinJavaComponent

class ReportPublicationUseCaseProvider(
    private val qualifier: Qualifier?,
    private val parameters: (() -> ParametersHolder)?,
) : () -> ReportPublicationUseCase {
    /**
     * Resolves on every call with the stored qualifier and parameters; a null qualifier means the
     * unqualified definition.
     */
    override fun invoke(): ReportPublicationUseCase =
        KoinJavaComponent.get(ReportPublicationUseCase::class.java, qualifier, parameters)
}

/*
 * Wraps a HidePublicationUseCase lookup as a plain function so the use case is fetched from Koin
 * only when needed.
 */
package com.tordero.android.common.domain.helper.publications

import com.tordero.android.feed.domain.usecase.HidePublicationUseCase
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.Qualifier
import org.koin.java.KoinJavaComponent

class HidePublicationUseCaseProvider(
    private val qualifier: Qualifier?,
    private val parameters: (() -> ParametersHolder)?,
) : () -> HidePublicationUseCase {
    /**
     * Resolves on every invocation; a null qualifier selects the unqualified definition and null
     * parameters pass none.
     */
    override fun invoke(): HidePublicationUseCase =
        KoinJavaComponent.get(HidePublicationUseCase::class.java, qualifier, parameters)
}

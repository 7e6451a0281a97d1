/*
 * Supplies an EnableOrDisablePublicationCommentsUseCase on demand as a function value, resolving
 * it from Koin only when invoked.
 */
package com.tordero.android.common.domain.helper.publications

import com.tordero.android.feed.domain.usecase.EnableOrDisablePublicationCommentsUseCase
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.Qualifier
import org.koin.java.KoinJavaComponent

class EnableOrDisablePublicationCommentsUseCaseProvider(
    private val qualifier: Qualifier?,
    private val parameters: (() -> ParametersHolder)?,
) : () -> EnableOrDisablePublicationCommentsUseCase {
    /**
     * Each call repeats the lookup in the global Koin context with the stored qualifier and
     * parameters.
     */
    override fun invoke(): EnableOrDisablePublicationCommentsUseCase =
        KoinJavaComponent.get(EnableOrDisablePublicationCommentsUseCase::class.java, qualifier, parameters)
}

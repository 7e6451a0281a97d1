/*
 * Obtains EnableOrDisablePublicationCommentsUseCase from Koin each time this no-argument function
 * is called, using the qualifier and parameter supplier fixed at construction.
 */
package com.tordero.android.feed.presentation.search

@Suppress("UNUSED", "UNCHECKED_CAST")
class EnableOrDisablePublicationCommentsUseCaseProvider(
    private val qualifier: org.koin.core.qualifier.Qualifier?,
    private val parameters: (() -> org.koin.core.parameter.ParametersHolder)?
) : kotlin.jvm.functions.Function0<com.tordero.android.feed.domain.usecase.EnableOrDisablePublicationCommentsUseCase> {
    override fun invoke(): com.tordero.android.feed.domain.usecase.EnableOrDisablePublicationCommentsUseCase {
        // A null parameters supplier means Koin builds the instance with no injected parameters.
        return org.koin.java.KoinJavaComponent.get(
            com.tordero.android.feed.domain.usecase.EnableOrDisablePublicationCommentsUseCase::class.java,
            qualifier,
            parameters
        )
    }
}

/*
 * Resolves HidePublicationUseCase from the Koin container on demand, acting as a Function0
 * supplier for it.
 */
package com.tordero.android.feed.presentation.search

@Suppress("UNUSED", "UNCHECKED_CAST")
class HidePublicationUseCaseProvider(
    private val qualifier: org.koin.core.qualifier.Qualifier?,
    private val parameters: (() -> org.koin.core.parameter.ParametersHolder)?
) : kotlin.jvm.functions.Function0<com.tordero.android.feed.domain.usecase.HidePublicationUseCase> {
    override fun invoke(): com.tordero.android.feed.domain.usecase.HidePublicationUseCase {
        // Nothing is cached between calls, so each invoke does a fresh container lookup with the
        // same arguments.
        return org.koin.java.KoinJavaComponent.get(
            com.tordero.android.feed.domain.usecase.HidePublicationUseCase::class.java,
            qualifier,
            parameters
        )
    }
}

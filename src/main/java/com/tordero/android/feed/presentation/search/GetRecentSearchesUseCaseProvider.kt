/*
 * Lets GetRecentSearchesUseCase be fetched lazily. This Function0 stores only a qualifier and a
 * parameter supplier and asks Koin for the instance on invoke.
 */
package com.tordero.android.feed.presentation.search

@Suppress("UNUSED", "UNCHECKED_CAST")
class GetRecentSearchesUseCaseProvider(
    private val qualifier: org.koin.core.qualifier.Qualifier?,
    private val parameters: (() -> org.koin.core.parameter.ParametersHolder)?
) : kotlin.jvm.functions.Function0<com.tordero.android.feed.domain.usecase.GetRecentSearchesUseCase> {
    override fun invoke(): com.tordero.android.feed.domain.usecase.GetRecentSearchesUseCase {
        // Koin must be started, and the type registered under that qualifier, or this call fails.
        return org.koin.java.KoinJavaComponent.get(
            com.tordero.android.feed.domain.usecase.GetRecentSearchesUseCase::class.java,
            qualifier,
            parameters
        )
    }
}

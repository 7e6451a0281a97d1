/*
 * Defers getting UpdateUserBlockStateUseCase, from the user domain, until invoke time. It is then
 * resolved from Koin by class, qualifier and optional parameters.
 */
package com.tordero.android.feed.presentation.search

@Suppress("UNUSED", "UNCHECKED_CAST")
class UpdateUserBlockStateUseCaseProvider(
    private val qualifier: org.koin.core.qualifier.Qualifier?,
    private val parameters: (() -> org.koin.core.parameter.ParametersHolder)?
) : kotlin.jvm.functions.Function0<com.tordero.android.user.domain.usecase.UpdateUserBlockStateUseCase> {
    override fun invoke(): com.tordero.android.user.domain.usecase.UpdateUserBlockStateUseCase {
        // Constructing the provider touches no container state; only invoke does.
        return org.koin.java.KoinJavaComponent.get(
            com.tordero.android.user.domain.usecase.UpdateUserBlockStateUseCase::class.java,
            qualifier,
            parameters
        )
    }
}

/*
 * Provides UpdateUserBlockStateUseCase lazily as a zero-argument function that asks Koin for it on
 * every invoke, using the qualifier and parameters fixed when this provider was created.
 */
package com.tordero.android.feed.presentation.search_result

import com.tordero.android.user.domain.usecase.UpdateUserBlockStateUseCase
import org.koin.core.parameter.ParametersDefinition
import org.koin.core.qualifier.Qualifier
import org.koin.java.KoinJavaComponent

/** Resolves [UpdateUserBlockStateUseCase] from Koin on demand. */
internal class SearchResultViewModelUpdateUserBlockStateUseCaseProvider(
    private val qualifier: Qualifier?,
    private val parameters: ParametersDefinition?
) : () -> UpdateUserBlockStateUseCase {

    override fun invoke(): UpdateUserBlockStateUseCase {
        // Each call repeats the lookup.
        return KoinJavaComponent.get(UpdateUserBlockStateUseCase::class.java, qualifier, parameters)
    }

}

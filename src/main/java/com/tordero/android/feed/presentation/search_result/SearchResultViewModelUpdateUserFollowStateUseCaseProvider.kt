/*
 * Defers resolving UpdateUserFollowStateUseCase until invoke, where Koin is queried with the
 * qualifier and parameters captured at construction; the lookup runs again on every call.
 */
package com.tordero.android.feed.presentation.search_result

import com.tordero.android.user.domain.usecase.UpdateUserFollowStateUseCase
import org.koin.core.parameter.ParametersDefinition
import org.koin.core.qualifier.Qualifier
import org.koin.java.KoinJavaComponent

/** Resolves [UpdateUserFollowStateUseCase] from Koin on demand. */
internal class SearchResultViewModelUpdateUserFollowStateUseCaseProvider(
    private val qualifier: Qualifier?,
    private val parameters: ParametersDefinition?
) : () -> UpdateUserFollowStateUseCase {

    override fun invoke(): UpdateUserFollowStateUseCase {
        // Null parameters mean none are passed.
        return KoinJavaComponent.get(UpdateUserFollowStateUseCase::class.java, qualifier, parameters)
    }

}

/*
 * Lets callers hold GetCurrentUserFromCacheUseCase as a () -> function and put off its Koin
 * resolution until they invoke it.
 */
package com.tordero.android.feed.presentation.publication_feed

import com.tordero.android.user.domain.usecase.GetCurrentUserFromCacheUseCase
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.Qualifier
import org.koin.java.KoinJavaComponent

class CurrentUserFromCacheGetter(
    private val qualifier: Qualifier?,
    private val parameters: (() -> ParametersHolder)?
) : () -> GetCurrentUserFromCacheUseCase {

    /**
     * Each invoke repeats the global Koin lookup with the same qualifier and parameter supplier
     * captured at construction.
     */
    override fun invoke(): GetCurrentUserFromCacheUseCase =
        KoinJavaComponent.get(GetCurrentUserFromCacheUseCase::class.java, qualifier, parameters)
}

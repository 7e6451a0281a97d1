/*
 * Wraps a Koin lookup of GetOrUpdateCurrentUserCacheUseCase in a function object, so the use case
 * is resolved only when the function is invoked.
 */
package com.tordero.android.feed.presentation.feedlist.vm

import com.tordero.android.user.domain.usecase.GetOrUpdateCurrentUserCacheUseCase
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.Qualifier
import org.koin.java.KoinJavaComponent

class GetOrUpdateCurrentUserCacheUseCaseProvider(qualifier: Qualifier?, parameters: (() -> ParametersHolder)?) : () -> GetOrUpdateCurrentUserCacheUseCase {
    private val lookup = qualifier to parameters
    /**
     * Every invoke repeats the lookup with the stored qualifier and parameters.
     */
    override fun invoke() = lookup.let { (q, p) ->  KoinJavaComponent.get<GetOrUpdateCurrentUserCacheUseCase>(GetOrUpdateCurrentUserCacheUseCase::class.java, q, p)}
}

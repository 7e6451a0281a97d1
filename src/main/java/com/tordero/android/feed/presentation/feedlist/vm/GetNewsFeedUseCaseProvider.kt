/*
 * Wraps a Koin lookup of GetNewsFeedUseCase in a function object; NewsFeedListViewModel passes it
 * to a lazy delegate with no qualifier or parameters.
 */
package com.tordero.android.feed.presentation.feedlist.vm

import com.tordero.android.feed.domain.usecase.GetNewsFeedUseCase
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.Qualifier
import org.koin.java.KoinJavaComponent

class GetNewsFeedUseCaseProvider(qualifier: Qualifier?, parameters: (() -> ParametersHolder)?) : () -> GetNewsFeedUseCase {
    private val lookup = qualifier to parameters
    override fun invoke() = lookup.let { (q, p) ->  KoinJavaComponent.get<GetNewsFeedUseCase>(GetNewsFeedUseCase::class.java, q, p)}
}

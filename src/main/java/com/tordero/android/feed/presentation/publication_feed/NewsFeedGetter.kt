/*
 * Resolves GetNewsFeedUseCase lazily: building this object does no lookup, and only invoking it
 * does.
 */
package com.tordero.android.feed.presentation.publication_feed

import com.tordero.android.feed.domain.usecase.GetNewsFeedUseCase
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.Qualifier
import org.koin.java.KoinJavaComponent

class NewsFeedGetter(
    private val qualifier: Qualifier?,
    private val parameters: (() -> ParametersHolder)?
) : () -> GetNewsFeedUseCase {

    /**
     * Koin must have a matching definition for this class and qualifier when this runs, otherwise
     * get throws.
     */
    override fun invoke(): GetNewsFeedUseCase =
        KoinJavaComponent.get(GetNewsFeedUseCase::class.java, qualifier, parameters)
}

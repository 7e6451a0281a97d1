/*
 * Builds an EnableOrDisablePublicationCommentsUseCase for Koin, wiring in the FeedRepository
 * resolved from the given scope.
 */
package com.tordero.android.feed.domain

import com.tordero.android.feed.domain.repository.FeedRepository
import com.tordero.android.feed.domain.usecase.EnableOrDisablePublicationCommentsUseCase
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

class EnableOrDisablePublicationCommentsUseCaseFactory:Function2<Scope, ParametersHolder, Any> {

    override fun invoke(scope: Scope, params: ParametersHolder): Any {
        // The params holder is not read; the repository comes only from the scope.
        return EnableOrDisablePublicationCommentsUseCase(scope.get(FeedRepository::class))
    }

}

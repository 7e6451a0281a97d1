/*
 * Builds a DeletePublicationUseCase for Koin from the FeedRepository resolved in the given scope.
 */
package com.tordero.android.feed.domain

import com.tordero.android.feed.domain.repository.FeedRepository
import com.tordero.android.feed.domain.usecase.DeletePublicationUseCase
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

class DeletePublicationUseCaseFactory:Function2<Scope, ParametersHolder, Any> {

    override fun invoke(scope: Scope, params: ParametersHolder): Any {
        // The params holder is not read, so callers cannot pass arguments in.
        return DeletePublicationUseCase(scope.get(FeedRepository::class))
    }

}

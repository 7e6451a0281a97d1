/*
 * Builds a ReportPublicationUseCase for Koin from the FeedRepository resolved in the given scope.
 */
package com.tordero.android.feed.domain

import com.tordero.android.feed.domain.repository.FeedRepository
import com.tordero.android.feed.domain.usecase.ReportPublicationUseCase
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

class ReportPublicationUseCaseFactory:Function2<Scope, ParametersHolder, Any> {

    override fun invoke(scope: Scope, params: ParametersHolder): Any {
        // The params holder is not read, so callers cannot pass arguments in.
        return ReportPublicationUseCase(scope.get(FeedRepository::class))
    }

}

/*
 * Gives GetUserProfileFeedUseCase to callers as a () -> function object that does a Koin lookup
 * from the global context on each call.
 */
package com.tordero.android.feed.presentation.publication_feed

import com.tordero.android.feed.domain.usecase.GetUserProfileFeedUseCase
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.Qualifier
import org.koin.java.KoinJavaComponent

class UserProfileFeedGetter(
    private val qualifier: Qualifier?,
    private val parameters: (() -> ParametersHolder)?
) : () -> GetUserProfileFeedUseCase {

    /**
     * Uses the static KoinJavaComponent API, so this class needs no KoinComponent of its own.
     */
    override fun invoke(): GetUserProfileFeedUseCase =
        KoinJavaComponent.get(GetUserProfileFeedUseCase::class.java, qualifier, parameters)
}

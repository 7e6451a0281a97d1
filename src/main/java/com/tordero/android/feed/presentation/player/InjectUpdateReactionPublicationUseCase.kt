/*
 * Fetches UpdateReactionPublicationUseCase from the global Koin container each time the object is
 * called as a function.
 */
package com.tordero.android.feed.presentation.player

import com.tordero.android.feed.domain.usecase.UpdateReactionPublicationUseCase
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.Qualifier
import org.koin.java.KoinJavaComponent

class InjectUpdateReactionPublicationUseCase(private val qualifier: Qualifier?, private val parameters: (() -> ParametersHolder)?) :
    () -> UpdateReactionPublicationUseCase? {
    /**
     * A fresh lookup runs on each call, and instance reuse follows the Koin module declaration.
     */
    override fun invoke(): UpdateReactionPublicationUseCase? =
        KoinJavaComponent.get(UpdateReactionPublicationUseCase::class.java, qualifier, parameters)
}

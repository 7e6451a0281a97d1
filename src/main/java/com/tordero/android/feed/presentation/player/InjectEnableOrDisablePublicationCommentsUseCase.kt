/*
 * Resolves EnableOrDisablePublicationCommentsUseCase from the global Koin container on each call,
 * the same use case that SwitchEnableCommentAction reaches through the view model.
 */
package com.tordero.android.feed.presentation.player

import com.tordero.android.feed.domain.usecase.EnableOrDisablePublicationCommentsUseCase
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.Qualifier
import org.koin.java.KoinJavaComponent

class InjectEnableOrDisablePublicationCommentsUseCase(private val qualifier: Qualifier?, private val parameters: (() -> ParametersHolder)?) :
    () -> EnableOrDisablePublicationCommentsUseCase? {
    /**
     * Koin evaluates the parameters lambda during resolution, not when this object is built.
     */
    override fun invoke(): EnableOrDisablePublicationCommentsUseCase? =
        KoinJavaComponent.get(EnableOrDisablePublicationCommentsUseCase::class.java, qualifier, parameters)
}

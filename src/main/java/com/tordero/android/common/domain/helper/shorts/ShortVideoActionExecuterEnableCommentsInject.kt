/*
 * Supplies EnableOrDisableShortVideoCommentsUseCase through a zero-argument function that queries
 * the global Koin context each time it runs.
 */
package com.tordero.android.common.domain.helper.shorts

import com.tordero.android.umma_shorts.domain.usecase.EnableOrDisableShortVideoCommentsUseCase
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.Qualifier
import org.koin.java.KoinJavaComponent

internal class ShortVideoActionExecuterEnableCommentsInject(
    private val qualifier: Qualifier?,
    private val parameters: (() -> ParametersHolder)?,
) : Function0<EnableOrDisableShortVideoCommentsUseCase> {
    /**
     * The optional qualifier selects a named definition, and the parameters lambda, if present,
     * supplies parameters to that definition.
     */
    override fun invoke(): EnableOrDisableShortVideoCommentsUseCase =
        KoinJavaComponent.get(EnableOrDisableShortVideoCommentsUseCase::class.java, qualifier, parameters)
}

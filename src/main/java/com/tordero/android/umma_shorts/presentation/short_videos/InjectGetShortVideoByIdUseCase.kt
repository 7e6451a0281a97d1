/*
 * Turns a global Koin lookup of GetShortVideoByIdUseCase into a function value, deferring
 * resolution until invocation.
 */
package com.tordero.android.umma_shorts.presentation.short_videos

import com.tordero.android.umma_shorts.domain.usecase.GetShortVideoByIdUseCase
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.Qualifier
import org.koin.java.KoinJavaComponent

class InjectGetShortVideoByIdUseCase(private val qualifier: Qualifier?,
    private val parameters: (() -> ParametersHolder)?
) : () -> GetShortVideoByIdUseCase {
    /**
     * The parameter supplier, if given, is passed through to Koin unchanged for the definition to
     * consume.
     */
    override operator fun invoke(): GetShortVideoByIdUseCase {
        return KoinJavaComponent.get<GetShortVideoByIdUseCase>(GetShortVideoByIdUseCase::class.java, qualifier, parameters)
    }
}

/*
 * Defers resolving GetMyGenderUseCase from global Koin until this function is invoked.
 */
package com.tordero.android.umma_shorts.presentation.short_videos

import com.tordero.android.auth.domain.usecase.GetMyGenderUseCase
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.Qualifier
import org.koin.java.KoinJavaComponent

class InjectGetMyGenderUseCase(private val qualifier: Qualifier?,
    private val parameters: (() -> ParametersHolder)?
) : () -> GetMyGenderUseCase {
    /**
     * A null qualifier selects the unnamed definition; Koin throws when none matches or when Koin
     * was not started.
     */
    override operator fun invoke(): GetMyGenderUseCase {
        return KoinJavaComponent.get<GetMyGenderUseCase>(GetMyGenderUseCase::class.java, qualifier, parameters)
    }
}

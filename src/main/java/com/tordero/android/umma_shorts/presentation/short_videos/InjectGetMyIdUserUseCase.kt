/*
 * Resolves GetMyIdUserUseCase lazily from the global Koin container each time the function is
 * called, using the qualifier and parameter supplier fixed at construction.
 */
package com.tordero.android.umma_shorts.presentation.short_videos

import com.tordero.android.auth.domain.usecase.GetMyIdUserUseCase
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.Qualifier
import org.koin.java.KoinJavaComponent

class InjectGetMyIdUserUseCase(private val qualifier: Qualifier?,
    private val parameters: (() -> ParametersHolder)?
) : () -> GetMyIdUserUseCase {
    override operator fun invoke(): GetMyIdUserUseCase {
        return KoinJavaComponent.get<GetMyIdUserUseCase>(GetMyIdUserUseCase::class.java, qualifier, parameters)
    }
}

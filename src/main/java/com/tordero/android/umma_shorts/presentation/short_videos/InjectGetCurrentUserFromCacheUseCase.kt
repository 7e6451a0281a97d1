/*
 * Exposes GetCurrentUserFromCacheUseCase as a no-argument function that asks the global Koin
 * container for it on every call, so resolution waits until the value is first needed.
 */
package com.tordero.android.umma_shorts.presentation.short_videos

import com.tordero.android.user.domain.usecase.GetCurrentUserFromCacheUseCase
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.Qualifier
import org.koin.java.KoinJavaComponent

class InjectGetCurrentUserFromCacheUseCase(private val qualifier: Qualifier?,
    private val parameters: (() -> ParametersHolder)?
) : () -> GetCurrentUserFromCacheUseCase {
    override operator fun invoke(): GetCurrentUserFromCacheUseCase {
        return KoinJavaComponent.get<GetCurrentUserFromCacheUseCase>(GetCurrentUserFromCacheUseCase::class.java, qualifier, parameters)
    }
}

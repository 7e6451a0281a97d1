/*
 * Supplies GetOrUpdateCurrentUserCacheUseCase through a no-argument function backed by a global
 * Koin lookup.
 */
package com.tordero.android.umma_shorts.presentation.short_videos

import com.tordero.android.user.domain.usecase.GetOrUpdateCurrentUserCacheUseCase
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.Qualifier
import org.koin.java.KoinJavaComponent

class InjectGetOrUpdateCurrentUserCacheUseCase(private val qualifier: Qualifier?,
    private val parameters: (() -> ParametersHolder)?
) : () -> GetOrUpdateCurrentUserCacheUseCase {
    /**
     * Repeated calls return one shared instance or fresh ones depending on the type's Koin
     * declaration, not on this class.
     */
    override operator fun invoke(): GetOrUpdateCurrentUserCacheUseCase {
        return KoinJavaComponent.get<GetOrUpdateCurrentUserCacheUseCase>(GetOrUpdateCurrentUserCacheUseCase::class.java, qualifier, parameters)
    }
}

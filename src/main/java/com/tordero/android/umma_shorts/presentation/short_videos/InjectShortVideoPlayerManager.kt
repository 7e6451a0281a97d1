/*
 * Resolves ShortVideoPlayerManager, a type from this same package, from global Koin each time this
 * no-argument function is invoked.
 */
package com.tordero.android.umma_shorts.presentation.short_videos

import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.Qualifier
import org.koin.java.KoinJavaComponent

class InjectShortVideoPlayerManager(private val qualifier: Qualifier?,
    private val parameters: (() -> ParametersHolder)?
) : () -> ShortVideoPlayerManager {
    override operator fun invoke(): ShortVideoPlayerManager {
        return KoinJavaComponent.get<ShortVideoPlayerManager>(ShortVideoPlayerManager::class.java, qualifier, parameters)
    }
}

/*
 * Wraps retrieval of ResourceManager from the global Koin container in a function object, so the
 * lookup runs only when the function is invoked.
 */
package com.tordero.android.umma_shorts.presentation.short_videos

import com.tordero.android.core.presentation.util.ResourceManager
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.Qualifier
import org.koin.java.KoinJavaComponent

class InjectResourceManager(private val qualifier: Qualifier?,
    private val parameters: (() -> ParametersHolder)?
) : () -> ResourceManager {
    override operator fun invoke(): ResourceManager {
        return KoinJavaComponent.get<ResourceManager>(ResourceManager::class.java, qualifier, parameters)
    }
}

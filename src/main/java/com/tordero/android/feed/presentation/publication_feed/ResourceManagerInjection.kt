/*
 * Resolves a ResourceManager from the global Koin context on demand, acting as a () ->
 * ResourceManager provider for code that should not hold the instance directly.
 */
package com.tordero.android.feed.presentation.publication_feed

import com.tordero.android.core.presentation.util.ResourceManager
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.Qualifier
import org.koin.java.KoinJavaComponent

// Класс используется для получения зависимости из Koin.

class ResourceManagerInjection(
    private val qualifier: Qualifier?,
    private val parameters: (() -> ParametersHolder)?
) : () -> ResourceManager {

    /**
     * Every call queries Koin again with the stored qualifier and optional parameter factory.
     */
    override operator fun invoke(): ResourceManager =
        KoinJavaComponent.get(ResourceManager::class.java, qualifier, parameters)
}

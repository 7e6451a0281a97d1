/*
 * Supplies a ResourceManager as a no-argument function by resolving it from Koin's global context
 * with the optional qualifier and parameters.
 */
package com.tordero.android.feed.presentation.publication

import com.tordero.android.core.presentation.util.ResourceManager
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.Qualifier
import org.koin.java.KoinJavaComponent

class ResourceManagerProvider(
    private val qualifier: Qualifier?,
    private val parameters: (() -> ParametersHolder)?
) : () -> ResourceManager {
    /**
     * Each call does a new lookup, so the instance comes from Koin when invoked.
     */
    override fun invoke(): ResourceManager =
        KoinJavaComponent.get(ResourceManager::class.java, qualifier, parameters)
}

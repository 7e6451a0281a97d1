/*
 * Supplies a ResourceManager on each call by querying the global Koin context through
 * KoinJavaComponent.
 */
package com.tordero.android.feed.presentation.home

import com.tordero.android.core.presentation.util.ResourceManager

import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.Qualifier
import org.koin.java.KoinJavaComponent

internal class ResourceManagerProvider(
    private val qualifier: Qualifier?,
    private val parameters: (() -> ParametersHolder)?,
) : Function0<ResourceManager> {
    /**
     * A null qualifier picks the unqualified definition.
     */
    override operator fun invoke(): ResourceManager = KoinJavaComponent.get(ResourceManager::class.java, qualifier, parameters)
}

/*
 * Resolves the ResourceManager bound in the global Koin container on every invocation of this
 * object.
 */
package com.tordero.android.feed.presentation.player

import com.tordero.android.core.presentation.util.ResourceManager
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.Qualifier
import org.koin.java.KoinJavaComponent

class InjectResourceManager(private val qualifier: Qualifier?, private val parameters: (() -> ParametersHolder)?) :
    () -> ResourceManager? {
    /**
     * Koin throws if no matching definition is registered, so this never returns null in practice.
     */
    override fun invoke(): ResourceManager? =
        KoinJavaComponent.get(ResourceManager::class.java, qualifier, parameters)
}

/*
 * Gives a ResourceManager on demand by asking the global Koin container each time it is invoked,
 * passing along the optional qualifier and parameter supplier.
 */
package com.tordero.android.messenger.presentation.chat

import com.tordero.android.core.presentation.util.ResourceManager

import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.Qualifier
import org.koin.java.KoinJavaComponent

class InjectResourceManager(
    private val qualifier: Qualifier?,
    private val parameters: (() -> ParametersHolder)?
) : () -> ResourceManager {
    override fun invoke(): ResourceManager {
        return KoinJavaComponent.get(ResourceManager::class.java, qualifier, parameters)
    }
}

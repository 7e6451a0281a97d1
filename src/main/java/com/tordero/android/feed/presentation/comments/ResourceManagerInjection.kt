/*
 * Defers lookup of the ResourceManager to invoke time: each call asks the global Koin context for
 * the definition matching the optional qualifier and parameters, so a missing definition fails
 * only then.
 */
package com.tordero.android.feed.presentation.comments

import com.tordero.android.core.presentation.util.ResourceManager
import org.koin.core.parameter.ParametersDefinition
import org.koin.core.qualifier.Qualifier
import org.koin.java.KoinJavaComponent

private class ResourceManagerInjection(
    private val qualifier: Qualifier?,
    private val parameters: ParametersDefinition?,
): Function0<ResourceManager> {
    override fun invoke(): ResourceManager {
        return KoinJavaComponent.get<ResourceManager>(
            ResourceManager::class.java,
            qualifier,
            parameters
        )
    }
}

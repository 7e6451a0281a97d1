/*
 * Supplies a ResourceManager from Koin through a Function0, looking it up by class with the stored
 * optional qualifier and parameter supplier.
 */
package com.tordero.android.feed.presentation.search

@Suppress("UNUSED", "UNCHECKED_CAST")
class ResourceManagerProvider(
    private val qualifier: org.koin.core.qualifier.Qualifier?,
    private val parameters: (() -> org.koin.core.parameter.ParametersHolder)?
) : kotlin.jvm.functions.Function0<com.tordero.android.core.presentation.util.ResourceManager> {
    override fun invoke(): com.tordero.android.core.presentation.util.ResourceManager {
        // Every invoke repeats the lookup; whether the instance is reused is decided by Koin.
        return org.koin.java.KoinJavaComponent.get(
            com.tordero.android.core.presentation.util.ResourceManager::class.java,
            qualifier,
            parameters
        )
    }
}

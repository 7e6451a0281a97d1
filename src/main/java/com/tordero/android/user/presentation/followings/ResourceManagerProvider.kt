/*
 * Gives a function-typed handle to ResourceManager that asks Koin for it on every invocation,
 * passing along an optional qualifier and an optional parameters factory.
 */
package com.tordero.android.user.presentation.followings

import com.tordero.android.core.presentation.util.ResourceManager
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.Qualifier
import org.koin.java.KoinJavaComponent

class ResourceManagerProvider(private val qualifier: Qualifier?, private val parameters: (() -> ParametersHolder)?) :
    () -> ResourceManager {
    override fun invoke(): ResourceManager =
        KoinJavaComponent.get(
	    ResourceManager::class.java,
	    qualifier,
	    parameters
        )
}

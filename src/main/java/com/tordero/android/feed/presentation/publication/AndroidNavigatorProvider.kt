/*
 * Supplies an AndroidNavigator as a no-argument function by resolving it from Koin's global
 * context with the optional qualifier and parameters.
 */
package com.tordero.android.feed.presentation.publication

import me.aartikov.alligator.AndroidNavigator
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.Qualifier
import org.koin.java.KoinJavaComponent

class AndroidNavigatorProvider(
    private val qualifier: Qualifier?,
    private val parameters: (() -> ParametersHolder)?
) : () -> AndroidNavigator {
    /**
     * Each call does a fresh lookup; the scope of the Koin definition decides whether the same
     * instance comes back.
     */
    override fun invoke(): AndroidNavigator =
        KoinJavaComponent.get(AndroidNavigator::class.java, qualifier, parameters)
}

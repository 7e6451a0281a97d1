/*
 * Looks up the screen resolver from the global Koin context each time it is invoked, passing
 * through an optional qualifier and parameters.
 */
package com.tordero.android.feed.presentation.publication

import me.aartikov.alligator.ScreenResolver

import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.Qualifier
import org.koin.java.KoinJavaComponent

class ScreenResolverProvider(
    private val qualifier: Qualifier?,
    private val parameters: (() -> ParametersHolder)?
) : Function0<Any> {
    /**
     * The result is typed as Any, so callers must cast it. A null qualifier resolves the default
     * definition.
     */
    override fun invoke(): Any =
        KoinJavaComponent.get<ScreenResolver>(ScreenResolver::class.java, qualifier, parameters)
}

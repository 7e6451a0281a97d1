/*
 * Resolves an AndroidNavigator from the global Koin context each time it is invoked, using the
 * stored qualifier and parameters.
 */
package com.tordero.android.feed.presentation.home

import me.aartikov.alligator.AndroidNavigator

import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.Qualifier
import org.koin.java.KoinJavaComponent

internal class AndroidNavigatorProvider(
    private val qualifier: Qualifier?,
    private val parameters: (() -> ParametersHolder)?,
) : Function0<AndroidNavigator> {
    /**
     * A null qualifier selects the unqualified definition.
     */
    override operator fun invoke(): AndroidNavigator = KoinJavaComponent.get(AndroidNavigator::class.java, qualifier, parameters)
}

/*
 * Resolves the AndroidNavigator from the global Koin context each time it is invoked, passing the
 * optional qualifier and parameters, so callers can hold it as a deferred provider.
 */
package com.tordero.android.feed.presentation.comments

import me.aartikov.alligator.AndroidNavigator
import org.koin.core.parameter.ParametersDefinition
import org.koin.core.qualifier.Qualifier
import org.koin.java.KoinJavaComponent

private class NavigatorInjection(
    private val qualifier: Qualifier?,
    private val parameters: ParametersDefinition?
): Function0<AndroidNavigator> {
    override fun invoke(): AndroidNavigator {
        return KoinJavaComponent.get<AndroidNavigator>(
            AndroidNavigator::class.java,
            qualifier,
            parameters
        )
    }

}

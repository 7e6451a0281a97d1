/*
 * Wraps a Koin lookup of AndroidNavigator in a function object, so the navigator is resolved only
 * when the function is invoked.
 */
package com.tordero.android.feed.presentation.feedlist.vm

import me.aartikov.alligator.AndroidNavigator
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.Qualifier
import org.koin.java.KoinJavaComponent

class AndroidNavigatorProvider(qualifier: Qualifier?, parameters: (() -> ParametersHolder)?) : () -> AndroidNavigator {
    private val lookup = qualifier to parameters
    /**
     * Each call repeats the lookup with the stored qualifier and parameters.
     */
    override fun invoke() = lookup.let { (q, p) ->  KoinJavaComponent.get<AndroidNavigator>(AndroidNavigator::class.java, q, p)}
}

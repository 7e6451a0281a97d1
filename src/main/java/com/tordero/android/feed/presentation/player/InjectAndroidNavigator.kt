/*
 * Fetches the AndroidNavigator registered in the global Koin container each time the object is
 * invoked.
 */
package com.tordero.android.feed.presentation.player

import me.aartikov.alligator.AndroidNavigator
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.Qualifier
import org.koin.java.KoinJavaComponent

class InjectAndroidNavigator(private val qualifier: Qualifier?, private val parameters: (() -> ParametersHolder)?) :
    () -> AndroidNavigator? {
    /**
     * The qualifier and the lazily built parameters are passed to Koin unchanged.
     */
    override fun invoke(): AndroidNavigator? =
        KoinJavaComponent.get(AndroidNavigator::class.java, qualifier, parameters)
}

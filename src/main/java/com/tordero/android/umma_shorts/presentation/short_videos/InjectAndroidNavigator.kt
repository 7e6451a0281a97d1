/*
 * Exposes the AndroidNavigator from the global Koin container as a no-argument function; each call
 * repeats the lookup with the stored qualifier and parameter supplier.
 */
package com.tordero.android.umma_shorts.presentation.short_videos

import me.aartikov.alligator.AndroidNavigator
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.Qualifier
import org.koin.java.KoinJavaComponent

class InjectAndroidNavigator(private val qualifier: Qualifier?,
    private val parameters: (() -> ParametersHolder)?
) : () -> AndroidNavigator {
    override operator fun invoke(): AndroidNavigator {
        return KoinJavaComponent.get<AndroidNavigator>(AndroidNavigator::class.java, qualifier, parameters)
    }
}

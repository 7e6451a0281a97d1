/*
 * Resolves an AndroidNavigator from the global Koin container whenever invoked, so a lazy
 * dependency can be passed around as a plain function.
 */
package com.tordero.android.messenger.presentation.chat

import me.aartikov.alligator.AndroidNavigator

import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.Qualifier
import org.koin.java.KoinJavaComponent

class InjectAndroidNavigator(
    private val qualifier: Qualifier?,
    private val parameters: (() -> ParametersHolder)?
) : () -> AndroidNavigator {
    override fun invoke(): AndroidNavigator {
        return KoinJavaComponent.get(AndroidNavigator::class.java, qualifier, parameters)
    }
}

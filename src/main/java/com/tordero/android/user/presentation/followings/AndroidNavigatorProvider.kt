/*
 * Turns a Koin lookup of AndroidNavigator into a plain function value that a holder can call
 * whenever it needs the navigator.
 */
package com.tordero.android.user.presentation.followings

import me.aartikov.alligator.AndroidNavigator
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.Qualifier
import org.koin.java.KoinJavaComponent

class AndroidNavigatorProvider(private val qualifier: Qualifier?, private val parameters: (() -> ParametersHolder)?) :
    () -> AndroidNavigator {
    /**
     * Queries the global Koin context on each call; a null qualifier selects the unqualified
     * definition.
     */
    override fun invoke(): AndroidNavigator =
        KoinJavaComponent.get(
	    AndroidNavigator::class.java,
	    qualifier,
	    parameters
        )
}

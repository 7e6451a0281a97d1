/*
 * Looks up an AndroidNavigator in the global Koin container on every invoke, passing on the stored
 * qualifier and parameter factory unchanged and returning it typed as Any.
 */
package com.tordero.android.feed.presentation.comments.replies

import me.aartikov.alligator.AndroidNavigator
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.Qualifier
import org.koin.java.KoinJavaComponent

private class AndroidNavigatorProvider(
    private val qualifier: Qualifier?,
    private val parameters: (() -> ParametersHolder)?,
) : Function0<Any> {
    override operator fun invoke(): Any = KoinJavaComponent.get(AndroidNavigator::class.java, qualifier, parameters)
}

/*
 * Gives a function object that looks up the AndroidNavigator in Koin each time it is called, using
 * the stored qualifier and parameters.
 */
package com.tordero.android.feed.presentation.search_result

import me.aartikov.alligator.AndroidNavigator
import org.koin.core.parameter.ParametersDefinition
import org.koin.core.qualifier.Qualifier
import org.koin.java.KoinJavaComponent

/** Resolves [AndroidNavigator] from Koin on demand. */
internal class SearchResultViewModelAndroidNavigatorProvider(
    private val qualifier: Qualifier?,
    private val parameters: ParametersDefinition?
) : () -> AndroidNavigator {

    override fun invoke(): AndroidNavigator {
        // A null qualifier selects the unqualified definition.
        return KoinJavaComponent.get(AndroidNavigator::class.java, qualifier, parameters)
    }

}

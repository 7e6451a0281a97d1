/*
 * Resolves an AndroidNavigator from the global Koin context whenever it is invoked, so it can be
 * handed around as a lazy () -> AndroidNavigator provider.
 */
package com.tordero.android.feed.presentation.publication_feed

import me.aartikov.alligator.AndroidNavigator
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.Qualifier
import org.koin.java.KoinJavaComponent

// Класс используется для получения зависимости из Koin.

class AndroidNavigatorInjection(
    private val qualifier: Qualifier?,
    private val parameters: (() -> ParametersHolder)?
) : () -> AndroidNavigator {

    /**
     * Each call does a new Koin lookup using the stored qualifier and parameter factory; a null
     * qualifier selects the unqualified definition.
     */
    override operator fun invoke(): AndroidNavigator =
        KoinJavaComponent.get(AndroidNavigator::class.java, qualifier, parameters)
}

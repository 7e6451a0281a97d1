/*
 * Exposes the Koin-registered AndroidNavigator as a Function0 and resolves it only when invoked.
 */
package com.tordero.android.feed.presentation.search

@Suppress("UNUSED", "UNCHECKED_CAST")
class AndroidNavigatorProvider(
    private val qualifier: org.koin.core.qualifier.Qualifier?,
    private val parameters: (() -> org.koin.core.parameter.ParametersHolder)?
) : kotlin.jvm.functions.Function0<me.aartikov.alligator.AndroidNavigator> {
    override fun invoke(): me.aartikov.alligator.AndroidNavigator {
        // The stored qualifier and parameter supplier are forwarded unchanged. A null qualifier
        // selects the definition registered without one.
        return org.koin.java.KoinJavaComponent.get(
            me.aartikov.alligator.AndroidNavigator::class.java,
            qualifier,
            parameters
        )
    }
}

/*
 * Provides Translator through a function call that defers the lookup in the global Koin container
 * until it is needed, applying the qualifier and parameter supplier given at construction.
 */
package com.tordero.android.feed.presentation.publication2

import com.tordero.android.common.domain.helper.common.Translator

import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.Qualifier
import org.koin.java.KoinJavaComponent

internal class TranslatorProvider(
    private val qualifier: Qualifier?,
    private val parameters: (() -> ParametersHolder)?
) : () -> Translator {

    override fun invoke(): Translator {
        return KoinJavaComponent.get(
            Translator::class.java,
            qualifier,
            parameters
        )
    }
}

/*
 * Provides the Translator on demand: each invoke asks the global Koin context for the definition
 * matching the optional qualifier and parameters, suiting use as a lazy initializer.
 */
package com.tordero.android.feed.presentation.comments

import com.tordero.android.common.domain.helper.common.Translator
import org.koin.core.parameter.ParametersDefinition
import org.koin.core.qualifier.Qualifier
import org.koin.java.KoinJavaComponent

private class TranslatorInjection(
    private val qualifier: Qualifier?,
    private val parameters: ParametersDefinition?,
) : Function0<Translator> {
    override fun invoke(): Translator {
        return KoinJavaComponent.get<Translator>(
            Translator::class.java,
            qualifier,
            parameters
        )
    }
}

/*
 * Supplies Translator through a function value that asks the global Koin container for it on each
 * call, passing the stored qualifier and parameters.
 */
package com.tordero.android.umma_shorts.presentation.short_videos

import com.tordero.android.common.domain.helper.common.Translator
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.Qualifier
import org.koin.java.KoinJavaComponent

class InjectTranslator(private val qualifier: Qualifier?,
    private val parameters: (() -> ParametersHolder)?
) : () -> Translator {
    override operator fun invoke(): Translator {
        return KoinJavaComponent.get<Translator>(Translator::class.java, qualifier, parameters)
    }
}

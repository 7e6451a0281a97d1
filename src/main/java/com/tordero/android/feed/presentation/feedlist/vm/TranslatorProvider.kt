/*
 * Wraps a Koin lookup of Translator in a function object, so the Translator is resolved each time
 * the function is invoked, not when the object is built.
 */
package com.tordero.android.feed.presentation.feedlist.vm

import com.tordero.android.common.domain.helper.common.Translator
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.Qualifier
import org.koin.java.KoinJavaComponent

class TranslatorProvider(qualifier: Qualifier?, parameters: (() -> ParametersHolder)?) : () -> Translator {
    private val lookup = qualifier to parameters
    override fun invoke() = lookup.let { (q, p) ->  KoinJavaComponent.get<Translator>(Translator::class.java, q, p)}
}

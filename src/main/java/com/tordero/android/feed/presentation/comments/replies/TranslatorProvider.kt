/*
 * Function0 that looks up a Translator in the global Koin container on each call, forwarding the
 * held qualifier and lazy parameters, and returns it as Any.
 */
package com.tordero.android.feed.presentation.comments.replies

import com.tordero.android.common.domain.helper.common.Translator
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.Qualifier
import org.koin.java.KoinJavaComponent

private class TranslatorProvider(
    private val qualifier: Qualifier?,
    private val parameters: (() -> ParametersHolder)?,
) : Function0<Any> {
    override operator fun invoke(): Any = KoinJavaComponent.get(Translator::class.java, qualifier, parameters)
}

/*
 * Provides the Context registered in the global Koin container, resolved anew on each invocation
 * with the stored qualifier and parameter supplier.
 */
package com.tordero.android.messenger.presentation.chat

import android.content.Context

import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.Qualifier
import org.koin.java.KoinJavaComponent

class InjectContext(
    private val qualifier: Qualifier?,
    private val parameters: (() -> ParametersHolder)?
) : () -> Context {
    override fun invoke(): Context {
        return KoinJavaComponent.get(Context::class.java, qualifier, parameters)
    }
}

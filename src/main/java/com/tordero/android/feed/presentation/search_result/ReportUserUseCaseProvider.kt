/*
 * Asks the global Koin container for ReportUserUseCase on every invocation, forwarding this
 * instance's qualifier and parameter supplier unchanged.
 */
package com.tordero.android.feed.presentation.search_result

import com.tordero.android.user.domain.usecase.ReportUserUseCase
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.Qualifier
import org.koin.java.KoinJavaComponent

internal class ReportUserUseCaseProvider(private val qualifier: Qualifier?, private val parameters: (() -> ParametersHolder)?) : () -> Any? {
    override fun invoke(): Any? {
        // The declared result type is nullable Any.
        return KoinJavaComponent.get(ReportUserUseCase::class.java, qualifier, parameters)
    }
}

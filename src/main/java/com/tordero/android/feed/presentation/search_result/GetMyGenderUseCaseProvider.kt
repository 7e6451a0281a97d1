/*
 * Resolves GetMyGenderUseCase from Koin each time the function is called, using the qualifier and
 * optional parameter supplier given at construction.
 */
package com.tordero.android.feed.presentation.search_result

import com.tordero.android.auth.domain.usecase.GetMyGenderUseCase
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.Qualifier
import org.koin.java.KoinJavaComponent

internal class GetMyGenderUseCaseProvider(private val qualifier: Qualifier?, private val parameters: (() -> ParametersHolder)?) : () -> Any? {
    override fun invoke(): Any? {
        // The declared result type is nullable Any, so callers must cast.
        return KoinJavaComponent.get(GetMyGenderUseCase::class.java, qualifier, parameters)
    }
}

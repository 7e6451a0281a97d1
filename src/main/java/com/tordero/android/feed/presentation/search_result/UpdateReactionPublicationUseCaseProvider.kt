/*
 * Fetches UpdateReactionPublicationUseCase from the global Koin container on every call, using the
 * qualifier and parameter supplier held by this provider.
 */
package com.tordero.android.feed.presentation.search_result

import com.tordero.android.feed.domain.usecase.UpdateReactionPublicationUseCase
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.Qualifier
import org.koin.java.KoinJavaComponent

internal class UpdateReactionPublicationUseCaseProvider(private val qualifier: Qualifier?, private val parameters: (() -> ParametersHolder)?) : () -> Any? {
    override fun invoke(): Any? {
        // A null qualifier selects Koin's default, unqualified definition for this type.
        return KoinJavaComponent.get(UpdateReactionPublicationUseCase::class.java, qualifier, parameters)
    }
}

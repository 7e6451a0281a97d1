/*
 * Function0 that resolves a GetPublicationByIdUseCase from the global Koin container on each call,
 * forwarding the held qualifier and lazy parameters, and returns the untyped result.
 */
package com.tordero.android.feed.presentation.comments.replies

import com.tordero.android.feed.domain.usecase.GetPublicationByIdUseCase
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.Qualifier
import org.koin.java.KoinJavaComponent

private class GetPublicationByIdUseCaseProvider(
    private val qualifier: Qualifier?,
    private val parameters: (() -> ParametersHolder)?,
) : Function0<Any> {
    override operator fun invoke(): Any = KoinJavaComponent.get(GetPublicationByIdUseCase::class.java, qualifier, parameters)
}

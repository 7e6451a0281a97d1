/*
 * Wraps a Koin lookup of GetUnreadNotificationsCountUseCase in a Function0, so code expecting a
 * plain () -> T can obtain it from the global context.
 */
package com.tordero.android.feed.presentation.home

import com.tordero.android.notifications.domain.usecase.GetUnreadNotificationsCountUseCase

import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.Qualifier
import org.koin.java.KoinJavaComponent

internal class GetUnreadNotificationsCountUseCaseProvider(
    private val qualifier: Qualifier?,
    private val parameters: (() -> ParametersHolder)?,
) : Function0<GetUnreadNotificationsCountUseCase> {
    /**
     * Qualifier and parameters may both be null.
     */
    override operator fun invoke(): GetUnreadNotificationsCountUseCase = KoinJavaComponent.get(GetUnreadNotificationsCountUseCase::class.java, qualifier, parameters)
}

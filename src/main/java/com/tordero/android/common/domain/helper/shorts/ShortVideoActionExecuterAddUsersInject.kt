/*
 * Looks up AddUsersToShortVideoPrivacyUseCase in the global Koin context when invoked, and exposes
 * that lookup as a zero-argument function.
 */
package com.tordero.android.common.domain.helper.shorts

import com.tordero.android.umma_shorts.domain.usecase.AddUsersToShortVideoPrivacyUseCase
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.Qualifier
import org.koin.java.KoinJavaComponent

internal class ShortVideoActionExecuterAddUsersInject(
    private val qualifier: Qualifier?,
    private val parameters: (() -> ParametersHolder)?,
) : Function0<AddUsersToShortVideoPrivacyUseCase> {
    /**
     * Each call runs a fresh lookup with the stored qualifier and parameter supplier, either of
     * which may be null.
     */
    override fun invoke(): AddUsersToShortVideoPrivacyUseCase =
        KoinJavaComponent.get(AddUsersToShortVideoPrivacyUseCase::class.java, qualifier, parameters)
}

/*
 * Looks up a ReportUserUseCase in the global Koin container for a UserActionsExecuter, forwarding
 * the optional qualifier and parameters as given.
 */
package com.tordero.android.common.domain.helper.users

import com.tordero.android.user.domain.usecase.ReportUserUseCase

import org.koin.core.parameter.ParametersDefinition
import org.koin.core.qualifier.Qualifier
import org.koin.java.KoinJavaComponent

internal fun UserActionsExecuter.injectReportUserUseCase(
    qualifier: Qualifier?,
    parameters: ParametersDefinition?
): ReportUserUseCase {
    return KoinJavaComponent.get(ReportUserUseCase::class.java, qualifier, parameters)
}

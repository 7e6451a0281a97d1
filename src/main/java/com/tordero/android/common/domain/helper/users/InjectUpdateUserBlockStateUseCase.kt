/*
 * Fetches an UpdateUserBlockStateUseCase from the global Koin container for a UserActionsExecuter;
 * the qualifier and parameters, either of which may be null, are passed straight through.
 */
package com.tordero.android.common.domain.helper.users

import com.tordero.android.user.domain.usecase.UpdateUserBlockStateUseCase

import org.koin.core.parameter.ParametersDefinition
import org.koin.core.qualifier.Qualifier
import org.koin.java.KoinJavaComponent

internal fun UserActionsExecuter.injectUpdateUserBlockStateUseCase(
    qualifier: Qualifier?,
    parameters: ParametersDefinition?
): UpdateUserBlockStateUseCase {
    return KoinJavaComponent.get(UpdateUserBlockStateUseCase::class.java, qualifier, parameters)
}

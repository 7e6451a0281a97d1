/*
 * Resolves an InvalidateCurrentUserCacheUseCase from the global Koin container for a
 * UserActionsExecuter, passing the optional qualifier and parameters through unchanged.
 */
package com.tordero.android.common.domain.helper.users

import com.tordero.android.user.domain.usecase.InvalidateCurrentUserCacheUseCase

import org.koin.core.parameter.ParametersDefinition
import org.koin.core.qualifier.Qualifier
import org.koin.java.KoinJavaComponent

internal fun UserActionsExecuter.injectInvalidateCurrentUserCacheUseCase(
    qualifier: Qualifier?,
    parameters: ParametersDefinition?
): InvalidateCurrentUserCacheUseCase {
    return KoinJavaComponent.get(InvalidateCurrentUserCacheUseCase::class.java, qualifier, parameters)
}

/*
 * Function-typed supplier of UpdateUserFollowStateUseCase: construction stores the lookup
 * settings, and every invoke asks the global Koin context for the matching definition.
 */
package com.tordero.android.user.presentation.followings

import com.tordero.android.user.domain.usecase.UpdateUserFollowStateUseCase
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.Qualifier
import org.koin.java.KoinJavaComponent

class UpdateUserFollowStateUseCaseProvider(private val qualifier: Qualifier?, private val parameters: (() -> ParametersHolder)?) :
    () -> UpdateUserFollowStateUseCase {
    /**
     * A null qualifier selects the unqualified binding.
     */
    override fun invoke(): UpdateUserFollowStateUseCase =
        KoinJavaComponent.get(
	    UpdateUserFollowStateUseCase::class.java,
	    qualifier,
	    parameters
        )
}

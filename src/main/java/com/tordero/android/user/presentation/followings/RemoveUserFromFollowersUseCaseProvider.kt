/*
 * Wraps KoinJavaComponent.get for RemoveUserFromFollowersUseCase in a function object, so the
 * dependency is obtained at call time rather than when this provider is built.
 */
package com.tordero.android.user.presentation.followings

import com.tordero.android.user.domain.usecase.RemoveUserFromFollowersUseCase
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.Qualifier
import org.koin.java.KoinJavaComponent

class RemoveUserFromFollowersUseCaseProvider(private val qualifier: Qualifier?, private val parameters: (() -> ParametersHolder)?) :
    () -> RemoveUserFromFollowersUseCase {
    /**
     * Each call repeats the lookup.
     */
    override fun invoke(): RemoveUserFromFollowersUseCase =
        KoinJavaComponent.get(
	    RemoveUserFromFollowersUseCase::class.java,
	    qualifier,
	    parameters
        )
}

/*
 * Deferred Koin lookup for GetUserFollowersUseCase, shaped as a function type so it can be passed
 * wherever a () -> GetUserFollowersUseCase supplier is expected.
 */
package com.tordero.android.user.presentation.followings

import com.tordero.android.user.domain.usecase.GetUserFollowersUseCase
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.Qualifier
import org.koin.java.KoinJavaComponent

class GetUserFollowersUseCaseProvider(private val qualifier: Qualifier?, private val parameters: (() -> ParametersHolder)?) :
    () -> GetUserFollowersUseCase {
    /**
     * A null qualifier means the default definition.
     */
    override fun invoke(): GetUserFollowersUseCase =
        KoinJavaComponent.get(
	    GetUserFollowersUseCase::class.java,
	    qualifier,
	    parameters
        )
}

/*
 * Lazily fetches GetUserRequestFollowingsUseCase from the global Koin container: construction only
 * stores the qualifier and parameters factory, and resolution happens inside invoke.
 */
package com.tordero.android.user.presentation.followings

import com.tordero.android.user.domain.usecase.GetUserRequestFollowingsUseCase
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.Qualifier
import org.koin.java.KoinJavaComponent

class GetUserRequestFollowingsUseCaseProvider(private val qualifier: Qualifier?, private val parameters: (() -> ParametersHolder)?) :
    () -> GetUserRequestFollowingsUseCase {
    /**
     * Koin throws if no matching definition is registered.
     */
    override fun invoke(): GetUserRequestFollowingsUseCase =
        KoinJavaComponent.get(
	    GetUserRequestFollowingsUseCase::class.java,
	    qualifier,
	    parameters
        )
}

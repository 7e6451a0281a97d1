/*
 * Supplies GetUserFollowingsUseCase through Koin each time it is invoked; the stored qualifier and
 * parameters factory are forwarded to KoinJavaComponent.get unchanged.
 */
package com.tordero.android.user.presentation.followings

import com.tordero.android.user.domain.usecase.GetUserFollowingsUseCase
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.Qualifier
import org.koin.java.KoinJavaComponent

/**
 * Nothing is resolved at construction time.
 */
class GetUserFollowingsUseCaseProvider(private val qualifier: Qualifier?, private val parameters: (() -> ParametersHolder)?) :
    () -> GetUserFollowingsUseCase {
    override fun invoke(): GetUserFollowingsUseCase =
        KoinJavaComponent.get(
	    GetUserFollowingsUseCase::class.java,
	    qualifier,
	    parameters
        )
}

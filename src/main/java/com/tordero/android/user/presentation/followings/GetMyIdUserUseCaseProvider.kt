/*
 * Resolves GetMyIdUserUseCase from Koin on demand: each invoke call performs a fresh lookup using
 * the qualifier and parameters factory given at construction.
 */
package com.tordero.android.user.presentation.followings

import com.tordero.android.auth.domain.usecase.GetMyIdUserUseCase
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.Qualifier
import org.koin.java.KoinJavaComponent

class GetMyIdUserUseCaseProvider(private val qualifier: Qualifier?, private val parameters: (() -> ParametersHolder)?) :
    () -> GetMyIdUserUseCase {
    override fun invoke(): GetMyIdUserUseCase =
        KoinJavaComponent.get(
	    GetMyIdUserUseCase::class.java,
	    qualifier,
	    parameters
        )
}

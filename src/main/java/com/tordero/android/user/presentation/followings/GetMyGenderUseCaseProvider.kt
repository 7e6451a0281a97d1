/*
 * Exposes GetMyGenderUseCase as a zero-argument function that fetches it from the global Koin
 * context when called, not when constructed.
 */
package com.tordero.android.user.presentation.followings

import com.tordero.android.auth.domain.usecase.GetMyGenderUseCase
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.Qualifier
import org.koin.java.KoinJavaComponent

class GetMyGenderUseCaseProvider(private val qualifier: Qualifier?, private val parameters: (() -> ParametersHolder)?) :
    () -> GetMyGenderUseCase {
    /**
     * The qualifier and parameters are passed through unchanged.
     */
    override fun invoke(): GetMyGenderUseCase =
        KoinJavaComponent.get(
	    GetMyGenderUseCase::class.java,
	    qualifier,
	    parameters
        )
}

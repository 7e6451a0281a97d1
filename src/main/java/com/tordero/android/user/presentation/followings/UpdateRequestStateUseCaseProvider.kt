/*
 * Resolves UpdateRequestStateUseCase through the global Koin context when invoked; the provider
 * itself holds only the lookup qualifier and the parameters factory.
 */
package com.tordero.android.user.presentation.followings

import com.tordero.android.user.domain.usecase.UpdateRequestStateUseCase
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.Qualifier
import org.koin.java.KoinJavaComponent

class UpdateRequestStateUseCaseProvider(private val qualifier: Qualifier?, private val parameters: (() -> ParametersHolder)?) :
    () -> UpdateRequestStateUseCase {
    /**
     * A null parameters factory supplies no parameters.
     */
    override fun invoke(): UpdateRequestStateUseCase =
        KoinJavaComponent.get(
	    UpdateRequestStateUseCase::class.java,
	    qualifier,
	    parameters
        )
}

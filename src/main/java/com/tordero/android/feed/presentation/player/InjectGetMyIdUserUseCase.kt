/*
 * Retrieves GetMyIdUserUseCase from the global Koin container each time the object is invoked.
 */
package com.tordero.android.feed.presentation.player

import com.tordero.android.auth.domain.usecase.GetMyIdUserUseCase
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.Qualifier
import org.koin.java.KoinJavaComponent

class InjectGetMyIdUserUseCase(private val qualifier: Qualifier?, private val parameters: (() -> ParametersHolder)?) :
    () -> GetMyIdUserUseCase? {
    /**
     * The qualifier chooses between named bindings, and a null qualifier uses the unnamed one.
     */
    override fun invoke(): GetMyIdUserUseCase? =
        KoinJavaComponent.get(GetMyIdUserUseCase::class.java, qualifier, parameters)
}

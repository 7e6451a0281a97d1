/*
 * Pulls GetMyGenderUseCase from the global Koin container whenever this function object is called.
 */
package com.tordero.android.feed.presentation.player

import com.tordero.android.auth.domain.usecase.GetMyGenderUseCase
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.Qualifier
import org.koin.java.KoinJavaComponent

class InjectGetMyGenderUseCase(private val qualifier: Qualifier?, private val parameters: (() -> ParametersHolder)?) :
    () -> GetMyGenderUseCase? {
    /**
     * An exception is thrown if no definition matches the type and qualifier.
     */
    override fun invoke(): GetMyGenderUseCase? =
        KoinJavaComponent.get(GetMyGenderUseCase::class.java, qualifier, parameters)
}

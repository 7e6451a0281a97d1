/*
 * Looks up AddViewOnVideoUseCase in the global Koin container whenever this function object is
 * invoked.
 */
package com.tordero.android.feed.presentation.player

import com.tordero.android.feed.domain.usecase.AddViewOnVideoUseCase
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.Qualifier
import org.koin.java.KoinJavaComponent

class InjectAddViewOnVideoUseCase(private val qualifier: Qualifier?, private val parameters: (() -> ParametersHolder)?) :
    () -> AddViewOnVideoUseCase? {
    /**
     * Koin throws if no definition matches the type and qualifier, so callers see an exception
     * rather than null.
     */
    override fun invoke(): AddViewOnVideoUseCase? =
        KoinJavaComponent.get(AddViewOnVideoUseCase::class.java, qualifier, parameters)
}

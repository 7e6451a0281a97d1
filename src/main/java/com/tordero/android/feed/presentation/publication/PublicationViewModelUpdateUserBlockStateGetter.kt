/*
 * Returns UpdateUserBlockStateUseCase from Koin's global context whenever invoked, using the
 * stored nullable qualifier and parameters supplier; every call repeats the lookup, since no
 * result is held.
 */
package com.tordero.android.feed.presentation.publication

import com.tordero.android.user.domain.usecase.UpdateUserBlockStateUseCase
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.Qualifier
import org.koin.java.KoinJavaComponent

class PublicationViewModelUpdateUserBlockStateGetter(
    private val qualifier: Qualifier?,
    private val parameters: (() -> ParametersHolder)?
): () -> UpdateUserBlockStateUseCase {
    override fun invoke(): UpdateUserBlockStateUseCase {
        return KoinJavaComponent.get(
            UpdateUserBlockStateUseCase::class.java,
            qualifier,
            parameters)
    }
}

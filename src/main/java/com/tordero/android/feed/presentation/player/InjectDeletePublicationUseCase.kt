/*
 * Resolves DeletePublicationUseCase from the global Koin container every time the object is
 * invoked as a function.
 */
package com.tordero.android.feed.presentation.player

import com.tordero.android.feed.domain.usecase.DeletePublicationUseCase
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.Qualifier
import org.koin.java.KoinJavaComponent

class InjectDeletePublicationUseCase(private val qualifier: Qualifier?, private val parameters: (() -> ParametersHolder)?) :
    () -> DeletePublicationUseCase? {
    /**
     * A null qualifier selects the default binding, and a null parameters lambda means no
     * injection parameters.
     */
    override fun invoke(): DeletePublicationUseCase? =
        KoinJavaComponent.get(DeletePublicationUseCase::class.java, qualifier, parameters)
}

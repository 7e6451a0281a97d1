/*
 * Exposes an EditPublicationUseCase as a no-argument function whose body performs the Koin lookup
 * when called.
 */
package com.tordero.android.common.domain.helper.publications

import com.tordero.android.content_creation.domain.usecase.EditPublicationUseCase
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.Qualifier
import org.koin.java.KoinJavaComponent

class EditPublicationUseCaseProvider(
    private val qualifier: Qualifier?,
    private val parameters: (() -> ParametersHolder)?,
) : () -> EditPublicationUseCase {
    /**
     * Resolves on every call with the stored qualifier and parameters; a null qualifier means the
     * unqualified definition.
     */
    override fun invoke(): EditPublicationUseCase =
        KoinJavaComponent.get(EditPublicationUseCase::class.java, qualifier, parameters)
}

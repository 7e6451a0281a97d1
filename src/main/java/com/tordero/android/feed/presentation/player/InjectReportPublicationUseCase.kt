/*
 * Obtains ReportPublicationUseCase from the global Koin container each time the object is called.
 */
package com.tordero.android.feed.presentation.player

import com.tordero.android.feed.domain.usecase.ReportPublicationUseCase
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.Qualifier
import org.koin.java.KoinJavaComponent

class InjectReportPublicationUseCase(private val qualifier: Qualifier?, private val parameters: (() -> ParametersHolder)?) :
    () -> ReportPublicationUseCase? {
    /**
     * The optional parameters lambda lets the caller feed construction arguments to Koin.
     */
    override fun invoke(): ReportPublicationUseCase? =
        KoinJavaComponent.get(ReportPublicationUseCase::class.java, qualifier, parameters)
}

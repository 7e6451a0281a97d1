/*
 * Resolves PublicationActionsExecuter from the global Koin context each time it is invoked,
 * passing the optional qualifier and parameters lambda given at construction.
 */
package com.tordero.android.feed.presentation.home

import com.tordero.android.common.domain.helper.publications.PublicationActionsExecuter

import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.Qualifier
import org.koin.java.KoinJavaComponent

internal class PublicationActionsExecuterProvider(
    private val qualifier: Qualifier?,
    private val parameters: (() -> ParametersHolder)?,
) : Function0<PublicationActionsExecuter> {
    /**
     * Lookup happens at call time, not at construction.
     */
    override operator fun invoke(): PublicationActionsExecuter = KoinJavaComponent.get(PublicationActionsExecuter::class.java, qualifier, parameters)
}

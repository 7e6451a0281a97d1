/*
 * Supplies a PublicationActionsExecuter on demand by resolving it from the global Koin context,
 * which lets callers take a () -> PublicationActionsExecuter provider rather than a ready
 * instance.
 */
package com.tordero.android.feed.presentation.publication_feed

import com.tordero.android.common.domain.helper.publications.PublicationActionsExecuter
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.Qualifier
import org.koin.java.KoinJavaComponent

// Класс используется для получения зависимости из Koin.

class PublicationActionsExecuterInjection(
    private val qualifier: Qualifier?,
    private val parameters: (() -> ParametersHolder)?
) : () -> PublicationActionsExecuter {

    /**
     * The lookup repeats on every invocation with the stored qualifier and parameters; whether the
     * same instance comes back depends on how the Koin definition is declared.
     */
    override operator fun invoke(): PublicationActionsExecuter =
        KoinJavaComponent.get(PublicationActionsExecuter::class.java, qualifier, parameters)
}

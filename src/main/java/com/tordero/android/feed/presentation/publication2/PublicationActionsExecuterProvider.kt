/*
 * Gives callers a plain function that fetches PublicationActionsExecuter from the global Koin
 * container when called, using an optional qualifier and optional lazily built parameters.
 */
package com.tordero.android.feed.presentation.publication2

import com.tordero.android.common.domain.helper.publications.PublicationActionsExecuter

import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.Qualifier
import org.koin.java.KoinJavaComponent

internal class PublicationActionsExecuterProvider(
    private val qualifier: Qualifier?,
    private val parameters: (() -> ParametersHolder)?
) : () -> PublicationActionsExecuter {

    override fun invoke(): PublicationActionsExecuter {
        // A null qualifier selects the unqualified definition, and a null parameters supplier
        // injects no parameters.
        return KoinJavaComponent.get(
            PublicationActionsExecuter::class.java,
            qualifier,
            parameters
        )
    }
}

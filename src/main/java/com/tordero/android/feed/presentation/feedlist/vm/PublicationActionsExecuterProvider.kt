/*
 * Wraps a Koin lookup of PublicationActionsExecuter in a function object, deferring resolution
 * until the function is invoked, for example from a lazy delegate.
 */
package com.tordero.android.feed.presentation.feedlist.vm

import com.tordero.android.common.domain.helper.publications.PublicationActionsExecuter
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.Qualifier
import org.koin.java.KoinJavaComponent

class PublicationActionsExecuterProvider(qualifier: Qualifier?, parameters: (() -> ParametersHolder)?) : () -> PublicationActionsExecuter {
    private val lookup = qualifier to parameters
    /**
     * Each call performs a new lookup.
     */
    override fun invoke() = lookup.let { (q, p) ->  KoinJavaComponent.get<PublicationActionsExecuter>(PublicationActionsExecuter::class.java, q, p)}
}

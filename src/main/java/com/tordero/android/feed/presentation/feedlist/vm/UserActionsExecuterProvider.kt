/*
 * Wraps a Koin lookup of UserActionsExecuter in a function object; nothing is resolved until it is
 * invoked, and each invocation repeats the lookup with the stored qualifier and parameters.
 */
package com.tordero.android.feed.presentation.feedlist.vm

import com.tordero.android.common.domain.helper.users.UserActionsExecuter
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.Qualifier
import org.koin.java.KoinJavaComponent

class UserActionsExecuterProvider(qualifier: Qualifier?, parameters: (() -> ParametersHolder)?) : () -> UserActionsExecuter {
    private val lookup = qualifier to parameters
    override fun invoke() = lookup.let { (q, p) ->  KoinJavaComponent.get<UserActionsExecuter>(UserActionsExecuter::class.java, q, p)}
}

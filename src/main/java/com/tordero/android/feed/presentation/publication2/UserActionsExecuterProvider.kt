/*
 * Resolves UserActionsExecuter from the global Koin container each time it is invoked, so holders
 * can pass it around as a factory without touching Koin until the executer is needed.
 */
package com.tordero.android.feed.presentation.publication2

import com.tordero.android.common.domain.helper.users.UserActionsExecuter

import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.Qualifier
import org.koin.java.KoinJavaComponent

internal class UserActionsExecuterProvider(
    private val qualifier: Qualifier?,
    private val parameters: (() -> ParametersHolder)?
) : () -> UserActionsExecuter {

    override fun invoke(): UserActionsExecuter {
        // If the definition is missing or its parameters do not match, Koin throws here, at
        // invocation time.
        return KoinJavaComponent.get(
            UserActionsExecuter::class.java,
            qualifier,
            parameters
        )
    }
}

/*
 * Resolves UserActionsExecuter lazily from the global Koin context whenever invoked, using the
 * qualifier and parameters fixed at construction.
 */
package com.tordero.android.feed.presentation.home

import com.tordero.android.common.domain.helper.users.UserActionsExecuter

import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.Qualifier
import org.koin.java.KoinJavaComponent

internal class UserActionsExecuterProvider(
    private val qualifier: Qualifier?,
    private val parameters: (() -> ParametersHolder)?,
) : Function0<UserActionsExecuter> {
    /**
     * Koin throws if no definition matches.
     */
    override operator fun invoke(): UserActionsExecuter = KoinJavaComponent.get(UserActionsExecuter::class.java, qualifier, parameters)
}

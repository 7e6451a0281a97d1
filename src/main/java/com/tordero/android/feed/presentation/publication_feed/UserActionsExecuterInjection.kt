/*
 * Provides a UserActionsExecuter through Koin only when invoked, so it can be passed around as a
 * lazy () -> UserActionsExecuter factory instead of a resolved object.
 */
package com.tordero.android.feed.presentation.publication_feed

import com.tordero.android.common.domain.helper.users.UserActionsExecuter
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.Qualifier
import org.koin.java.KoinJavaComponent

// Класс используется для получения зависимости из Koin.

class UserActionsExecuterInjection(
    private val qualifier: Qualifier?,
    private val parameters: (() -> ParametersHolder)?
) : () -> UserActionsExecuter {

    /**
     * The resolution uses the qualifier and parameter factory given at construction and is
     * repeated on each call.
     */
    override operator fun invoke(): UserActionsExecuter =
        KoinJavaComponent.get(UserActionsExecuter::class.java, qualifier, parameters)
}

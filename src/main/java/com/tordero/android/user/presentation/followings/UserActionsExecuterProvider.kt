/*
 * Provides UserActionsExecuter from Koin on demand as a () -> UserActionsExecuter, forwarding the
 * stored qualifier and parameters factory to each lookup.
 */
package com.tordero.android.user.presentation.followings

import com.tordero.android.common.domain.helper.users.UserActionsExecuter
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.Qualifier
import org.koin.java.KoinJavaComponent

class UserActionsExecuterProvider(private val qualifier: Qualifier?, private val parameters: (() -> ParametersHolder)?) :
    () -> UserActionsExecuter {
    /**
     * Construction resolves nothing yet.
     */
    override fun invoke(): UserActionsExecuter =
        KoinJavaComponent.get(
	    UserActionsExecuter::class.java,
	    qualifier,
	    parameters
        )
}

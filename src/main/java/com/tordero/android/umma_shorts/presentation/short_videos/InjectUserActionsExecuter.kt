/*
 * Defers fetching UserActionsExecuter from global Koin until this function is called, then repeats
 * the lookup on every later call.
 */
package com.tordero.android.umma_shorts.presentation.short_videos

import com.tordero.android.common.domain.helper.users.UserActionsExecuter
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.Qualifier
import org.koin.java.KoinJavaComponent

class InjectUserActionsExecuter(private val qualifier: Qualifier?,
    private val parameters: (() -> ParametersHolder)?
) : () -> UserActionsExecuter {
    override operator fun invoke(): UserActionsExecuter {
        return KoinJavaComponent.get<UserActionsExecuter>(UserActionsExecuter::class.java, qualifier, parameters)
    }
}

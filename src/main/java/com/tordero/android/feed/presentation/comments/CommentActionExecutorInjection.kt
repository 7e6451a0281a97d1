/*
 * Lazily supplies a CommentActionExecutor: each invoke asks the global Koin context for the
 * definition matching the optional qualifier and parameters, so an instance can act as a deferred
 * provider.
 */
package com.tordero.android.feed.presentation.comments

import com.tordero.android.common.domain.helper.comments.CommentActionExecutor
import org.koin.core.parameter.ParametersDefinition
import org.koin.core.qualifier.Qualifier
import org.koin.java.KoinJavaComponent

private class CommentActionExecutorInjection(
    private val qualifier: Qualifier?,
    private val parameters: ParametersDefinition?
) : Function0<CommentActionExecutor>  {
    override fun invoke(): CommentActionExecutor {
        return KoinJavaComponent.get<CommentActionExecutor>(
            CommentActionExecutor::class.java,
            qualifier,
            parameters
        )
    }

}

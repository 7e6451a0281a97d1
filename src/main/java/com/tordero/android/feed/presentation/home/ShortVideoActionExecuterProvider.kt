/*
 * Acts as a () -> ShortVideoActionExecuter backed by the global Koin context, resolving the
 * executer with the stored qualifier and parameters.
 */
package com.tordero.android.feed.presentation.home

import com.tordero.android.common.domain.helper.shorts.ShortVideoActionExecuter

import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.Qualifier
import org.koin.java.KoinJavaComponent

internal class ShortVideoActionExecuterProvider(
    private val qualifier: Qualifier?,
    private val parameters: (() -> ParametersHolder)?,
) : Function0<ShortVideoActionExecuter> {
    /**
     * Each invoke repeats the lookup, so Koin must already be started.
     */
    override operator fun invoke(): ShortVideoActionExecuter = KoinJavaComponent.get(ShortVideoActionExecuter::class.java, qualifier, parameters)
}

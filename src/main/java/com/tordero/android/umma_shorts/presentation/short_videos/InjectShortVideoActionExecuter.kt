/*
 * Lets code obtain ShortVideoActionExecuter by calling a function; each call queries the global
 * Koin container.
 */
package com.tordero.android.umma_shorts.presentation.short_videos

import com.tordero.android.common.domain.helper.shorts.ShortVideoActionExecuter
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.Qualifier
import org.koin.java.KoinJavaComponent

class InjectShortVideoActionExecuter(private val qualifier: Qualifier?,
    private val parameters: (() -> ParametersHolder)?
) : () -> ShortVideoActionExecuter {
    /**
     * Koin throws instead of returning null when no definition matches the type and qualifier.
     */
    override operator fun invoke(): ShortVideoActionExecuter {
        return KoinJavaComponent.get<ShortVideoActionExecuter>(ShortVideoActionExecuter::class.java, qualifier, parameters)
    }
}

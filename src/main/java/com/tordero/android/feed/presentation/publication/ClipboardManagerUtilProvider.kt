/*
 * Supplies a ClipboardManagerUtil as a no-argument function by resolving it from Koin's global
 * context with the optional qualifier and parameters.
 */
package com.tordero.android.feed.presentation.publication

import com.tordero.android.core.presentation.util.ClipboardManagerUtil
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.Qualifier
import org.koin.java.KoinJavaComponent

class ClipboardManagerUtilProvider(
    private val qualifier: Qualifier?,
    private val parameters: (() -> ParametersHolder)?
) : () -> ClipboardManagerUtil {
    /**
     * Each call does a new lookup, so the instance comes from Koin when invoked.
     */
    override fun invoke(): ClipboardManagerUtil =
        KoinJavaComponent.get(ClipboardManagerUtil::class.java, qualifier, parameters)
}

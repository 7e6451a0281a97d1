/*
 * Gives callers a ClipboardManagerUtil through a no-argument function type, looking it up in Koin
 * only when the function is called.
 */
package com.tordero.android.common.domain.helper.publications

import com.tordero.android.core.presentation.util.ClipboardManagerUtil
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.Qualifier
import org.koin.java.KoinJavaComponent

class ClipboardManagerUtilProvider(
    private val qualifier: Qualifier?,
    private val parameters: (() -> ParametersHolder)?,
) : () -> ClipboardManagerUtil {
    /**
     * Resolves again on every call, using the qualifier and parameters fixed at construction.
     */
    override fun invoke(): ClipboardManagerUtil =
        KoinJavaComponent.get(ClipboardManagerUtil::class.java, qualifier, parameters)
}

/*
 * Supplies a ClipboardManagerUtil by querying the global Koin container at call time rather than
 * at construction time, with an optional qualifier and parameter supplier.
 */
package com.tordero.android.messenger.presentation.chat

import com.tordero.android.core.presentation.util.ClipboardManagerUtil

import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.Qualifier
import org.koin.java.KoinJavaComponent

class InjectClipboardManagerUtil(
    private val qualifier: Qualifier?,
    private val parameters: (() -> ParametersHolder)?
) : () -> ClipboardManagerUtil {
    override fun invoke(): ClipboardManagerUtil {
        return KoinJavaComponent.get(ClipboardManagerUtil::class.java, qualifier, parameters)
    }
}

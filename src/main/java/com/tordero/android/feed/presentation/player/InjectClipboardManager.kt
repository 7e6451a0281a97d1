/*
 * Supplies the ClipboardManagerUtil bound in the global Koin container whenever this function
 * object is called.
 */
package com.tordero.android.feed.presentation.player

import com.tordero.android.core.presentation.util.ClipboardManagerUtil
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.Qualifier
import org.koin.java.KoinJavaComponent

class InjectClipboardManager(private val qualifier: Qualifier?, private val parameters: (() -> ParametersHolder)?) :
    () -> ClipboardManagerUtil? {
    /**
     * Whether repeated calls return one shared instance depends on how the type is declared in the
     * Koin module.
     */
    override fun invoke(): ClipboardManagerUtil? =
        KoinJavaComponent.get(ClipboardManagerUtil::class.java, qualifier, parameters)
}

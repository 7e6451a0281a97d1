/*
 * Wraps a global Koin lookup of ClipboardManagerUtil in a zero-argument function, so the
 * dependency is fetched only when the function is invoked.
 */
package com.tordero.android.common.domain.helper.shorts

import com.tordero.android.core.presentation.util.ClipboardManagerUtil
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.Qualifier
import org.koin.java.KoinJavaComponent

internal class ShortVideoActionExecuterClipboardInject(
    private val qualifier: Qualifier?,
    private val parameters: (() -> ParametersHolder)?,
) : Function0<ClipboardManagerUtil> {
    /**
     * The qualifier and the parameters lambda pass straight through to Koin, and null means none
     * is given.
     */
    override fun invoke(): ClipboardManagerUtil =
        KoinJavaComponent.get(ClipboardManagerUtil::class.java, qualifier, parameters)
}

/*
 * Exposes a Koin lookup of ClipboardManagerUtil as a plain () -> ClipboardManagerUtil function
 * object.
 */
package com.tordero.android.feed.presentation.publication_feed

import com.tordero.android.core.presentation.util.ClipboardManagerUtil
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.Qualifier
import org.koin.java.KoinJavaComponent

class ClipboardManagerUtilGetter(
    private val qualifier: Qualifier?,
    private val parameters: (() -> ParametersHolder)?
) : () -> ClipboardManagerUtil {

    /**
     * Resolves on every call, not once; a null qualifier selects the unqualified definition, and
     * null parameters passes none.
     */
    override fun invoke(): ClipboardManagerUtil =
        KoinJavaComponent.get(ClipboardManagerUtil::class.java, qualifier, parameters)
}

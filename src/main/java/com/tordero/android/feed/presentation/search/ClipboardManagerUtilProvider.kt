/*
 * Supplies a ClipboardManagerUtil from Koin through a Function0, resolving it at call time rather
 * than at construction.
 */
package com.tordero.android.feed.presentation.search

@Suppress("UNUSED", "UNCHECKED_CAST")
class ClipboardManagerUtilProvider(
    private val qualifier: org.koin.core.qualifier.Qualifier?,
    private val parameters: (() -> org.koin.core.parameter.ParametersHolder)?
) : kotlin.jvm.functions.Function0<com.tordero.android.core.presentation.util.ClipboardManagerUtil> {
    override fun invoke(): com.tordero.android.core.presentation.util.ClipboardManagerUtil {
        // The lookup uses Koin's global context, so it fails if Koin has not been started.
        return org.koin.java.KoinJavaComponent.get(
            com.tordero.android.core.presentation.util.ClipboardManagerUtil::class.java,
            qualifier,
            parameters
        )
    }
}

/*
 * Looks up a ContentCreationOptionsGenerator in the global Koin context on every call, so it can
 * be passed wherever a () -> ContentCreationOptionsGenerator is expected.
 */
package com.tordero.android.feed.presentation.home

import com.tordero.android.content_creation.presentation.ContentCreationOptionsGenerator

import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.Qualifier
import org.koin.java.KoinJavaComponent

internal class ContentCreationOptionsGeneratorProvider(
    private val qualifier: Qualifier?,
    private val parameters: (() -> ParametersHolder)?,
) : Function0<ContentCreationOptionsGenerator> {
    /**
     * The parameters lambda, if present, supplies definition parameters.
     */
    override operator fun invoke(): ContentCreationOptionsGenerator = KoinJavaComponent.get(ContentCreationOptionsGenerator::class.java, qualifier, parameters)
}

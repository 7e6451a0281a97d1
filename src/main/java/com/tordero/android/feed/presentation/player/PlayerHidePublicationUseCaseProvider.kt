/*
 * Resolves a HidePublicationUseCase from the global Koin container on each call, using the
 * qualifier and parameter supplier given at construction.
 */
package com.tordero.android.feed.presentation.player

import com.tordero.android.feed.domain.usecase.HidePublicationUseCase
import kotlin.jvm.functions.Function0
import kotlin.jvm.internal.Lambda
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.Qualifier
import org.koin.java.KoinJavaComponent

class PlayerHidePublicationUseCaseProvider(
	private val qualifier: Qualifier?,
	private val parameters: (() -> ParametersHolder)?,
):Lambda<HidePublicationUseCase>(0), Function0<HidePublicationUseCase> {
	
	override fun invoke(): HidePublicationUseCase {
		// If no matching definition is registered, Koin throws here, not when this provider is
		// created.
		return KoinJavaComponent.get(HidePublicationUseCase::class.java, qualifier, parameters)
	}
}

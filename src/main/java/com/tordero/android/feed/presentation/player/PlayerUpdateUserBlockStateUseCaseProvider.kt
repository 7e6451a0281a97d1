/*
 * Resolves an UpdateUserBlockStateUseCase from the global Koin container on each call, passing
 * along the optional qualifier and parameter supplier kept from construction.
 */
package com.tordero.android.feed.presentation.player

import com.tordero.android.user.domain.usecase.UpdateUserBlockStateUseCase
import kotlin.jvm.functions.Function0
import kotlin.jvm.internal.Lambda
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.Qualifier
import org.koin.java.KoinJavaComponent

class PlayerUpdateUserBlockStateUseCaseProvider(
	private val qualifier: Qualifier?,
	private val parameters: (() -> ParametersHolder)?,
):Lambda<UpdateUserBlockStateUseCase>(0), Function0<UpdateUserBlockStateUseCase> {
	
	override fun invoke(): UpdateUserBlockStateUseCase {
		// Lookup happens at invocation, so a missing definition throws here rather than earlier.
		return KoinJavaComponent.get(UpdateUserBlockStateUseCase::class.java, qualifier, parameters)
	}
	
	
}

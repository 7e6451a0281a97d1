/*
 * Builds the Koin module that registers the domain layer's category use case; factoryOf gives each
 * injection a new instance.
 */
package com.tordero.android.muvi.domain

import com.tordero.android.muvi.domain.usecase.GetAllCategoriesUseCase
import org.koin.core.module.dsl.factoryOf
import org.koin.dsl.module

fun muviDomainModule() = module {

	factoryOf(::GetAllCategoriesUseCase)
}

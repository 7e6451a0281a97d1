/*
 * Registers the update feature's presentation objects with Koin, which builds each one through its
 * constructor and resolves every parameter from the container.
 */
package com.tordero.android.updates.presentation.di

import com.tordero.android.updates.presentation.UpdateViewModel
import com.tordero.android.updates.presentation.manager.AppUpdateManager
import com.tordero.android.updates.presentation.manager.handlers.GooglePlayAppUpdateHandler
import com.tordero.android.updates.presentation.manager.handlers.HuaweiAppGalleryAppUpdateHandler
import org.koin.androidx.viewmodel.dsl.viewModelOf
import org.koin.core.module.dsl.singleOf
import org.koin.dsl.module

fun updatePresentationModule() = module {

    // Each of these is one shared instance, created the first time it is requested.
    singleOf(::AppUpdateManager)
    singleOf(::GooglePlayAppUpdateHandler)
    singleOf(::HuaweiAppGalleryAppUpdateHandler)

    // The view model is created per owner and kept across configuration changes.
    viewModelOf(::UpdateViewModel)
}

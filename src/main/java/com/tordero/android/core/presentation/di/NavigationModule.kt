/*
 * Builds the Koin module for navigation: one shared navigator, its screen resolver, and a
 * launch-screen launcher.
 */
package com.tordero.android.core.presentation.di

import com.tordero.android.core.presentation.navigation.global.GlobalNavigator
import com.tordero.android.core.presentation.navigation.launchscreen.LaunchScreenLauncher
import me.aartikov.alligator.AndroidNavigator
import me.aartikov.alligator.ScreenResolver
import org.koin.core.module.dsl.singleOf
import org.koin.dsl.bind
import org.koin.dsl.module

fun navigationModule() = module {
    single { GlobalNavigator } bind AndroidNavigator::class

    // Resolved through the AndroidNavigator binding, so the resolver comes from the same
    // GlobalNavigator instance.
    single<ScreenResolver> { get<AndroidNavigator>().screenResolver }

    singleOf(::LaunchScreenLauncher)
}

/*
 * Registers AppViewModel with Koin, which supplies its WebSocketsManager constructor argument from
 * the same container.
 */
@file:JvmName("AppViewModelKt")

package com.tordero.android.app.presentation

import org.koin.androidx.viewmodel.dsl.viewModelOf
import org.koin.core.module.Module
import org.koin.dsl.module

fun appViewModelModule(): Module = module {
    viewModelOf(::AppViewModel)
}

/*
 * Exposes one action, going back, by passing it to the app's AndroidNavigator.
 */
package com.tordero.android.other.presentation.reports

import com.tordero.android.core.presentation.mvvm.BaseViewModel

import me.aartikov.alligator.AndroidNavigator

import org.koin.java.KoinJavaComponent

import kotlin.LazyThreadSafetyMode

class ReportSubmittedViewModel:BaseViewModel() {

    /**
     * Resolved from Koin once, under a lock, on the first goBack call rather than at construction.
     */
    private val navigator: AndroidNavigator by lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
        KoinJavaComponent.get(AndroidNavigator::class.java)
    }

    fun goBack(){
        navigator.goBack()
    }
}

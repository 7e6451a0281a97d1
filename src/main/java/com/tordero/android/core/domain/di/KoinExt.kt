/*
 * Provides lazy property delegates backed by Koin: one resolves any type from the global Koin
 * context, and one resolves a ViewModel for a Fragment within the fragment's Koin scope. Both
 * delay the lookup until the Lazy value is first read.
 */
package com.tordero.android.core.domain.di

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelStoreOwner
import androidx.lifecycle.viewmodel.CreationExtras
import org.koin.android.ext.android.getKoinScope
import org.koin.androidx.viewmodel.resolveViewModel
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.Qualifier
import org.koin.java.KoinJavaComponent
import kotlin.lazy

inline fun <reified T : Any> genInject(
    qualifier: Qualifier? = null,
    noinline parameters: (() -> ParametersHolder)? = null,
): Lazy<T> = lazy(kotlin.LazyThreadSafetyMode.SYNCHRONIZED) {
    // SYNCHRONIZED makes concurrent first reads run this global lookup only once.
    KoinJavaComponent.get<T>(T::class.java, qualifier, parameters)
}

inline fun <reified T : ViewModel> Fragment.viewModel(
    noinline qualifierProducer: (() -> Qualifier?) = { null },
    noinline ownerProducer: () -> ViewModelStoreOwner = { this },
    noinline extrasProducer: (() -> CreationExtras)? = null,
    noinline parameters: (() -> ParametersHolder)? = null
): Lazy<T> = lazy(kotlin.LazyThreadSafetyMode.NONE) {
    val qualifier = qualifierProducer()
    val viewModelStore = ownerProducer().viewModelStore
    // Without an extras producer, this uses the fragment's default creation extras.
    val extras = extrasProducer?.invoke() ?: defaultViewModelCreationExtras
    resolveViewModel(
        T::class,
        viewModelStore,
        extras = extras,
        qualifier = qualifier,
        scope = getKoinScope(),
        parameters = parameters,
    )
}

package com.tordero.android.core.presentation.mvvm

import android.os.Bundle
import androidx.lifecycle.ViewModel
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.Qualifier
import java.util.UUID

/**
 * Base of the screens' view models: the host fragment forwards its lifecycle here, and [tag] names
 * this view model as the observer of result events.
 */
abstract class BaseViewModel : ViewModel() {

    val tag: String = "${javaClass.name}@${UUID.randomUUID()}"

    open fun onCreate(savedInstanceState: Bundle?) {}

    open fun onSaveInstanceState(outState: Bundle) {}

    open fun onResume() {}

    open fun onPause() {}

    /**
     * The host is destroyed for good (not for a configuration change).
     */
    open fun onDestroy() {}

    protected inline fun <reified T : Any> genInject(
        qualifier: Qualifier? = null,
        noinline parameters: (() -> ParametersHolder)? = null,
    ): Lazy<T> = com.tordero.android.core.domain.di.genInject(qualifier, parameters)
}

/*
 * Resolves the publication view model through Koin whenever it is invoked, using the fragment's
 * Koin scope and a view model store chosen by the caller.
 */
package com.tordero.android.feed.presentation.publication

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelStoreOwner
import androidx.lifecycle.viewmodel.CreationExtras

import org.koin.android.ext.android.getKoinScope
import org.koin.androidx.viewmodel.resolveViewModel
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.Qualifier

class PublicationViewModelProvider(
    private val fragment: Fragment,
    private val qualifier: Qualifier?,
    private val ownerProducer: () -> ViewModelStoreOwner,
    private val extrasProducer: (() -> CreationExtras)?,
    private val parameters: (() -> ParametersHolder)?
) : Function0<ViewModel> {
    /**
     * The owner producer is called on every invoke, so the store comes from the current owner. If
     * no extras producer is set, the fragment's default creation extras are used. An instance
     * already held in that store is returned rather than built again. The parameters are passed on
     * unevaluated.
     */
    override fun invoke(): ViewModel = resolveViewModel(
        vmClass = PublicationViewModel::class,
        viewModelStore = ownerProducer().viewModelStore,
        extras = extrasProducer?.invoke() ?: fragment.defaultViewModelCreationExtras,
        qualifier = qualifier,
        scope = fragment.getKoinScope(),
        parameters = parameters
    )
}

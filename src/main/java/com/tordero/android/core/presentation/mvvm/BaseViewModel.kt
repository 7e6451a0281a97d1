package com.tordero.android.core.presentation.mvvm

import android.os.Bundle
import androidx.lifecycle.ViewModel
import com.tordero.android.core.presentation.navigation.global.NavigationContextChanger
import com.tordero.android.core.presentation.navigation.global.OnNavigationUpProvider
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.Qualifier
import me.aartikov.alligator.AndroidNavigator
import org.koin.java.KoinJavaComponent
import java.lang.ref.WeakReference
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

    /**
     * The host activity's navigation context changer: the activity the app's navigator is bound to
     * (bound while it is resumed), as the fragment-side Fragment.requireNavigationContextChanger() gives.
     */
    fun requireNavigationContextChanger(): NavigationContextChanger = requireHostActivity() as NavigationContextChanger

    /** Closes this screen: the host activity's up navigation. */
    fun onNavigationUp() = (requireHostActivity() as OnNavigationUpProvider).onNavigationUp()

    /** The activity the navigator was bound to when this view model was made (a dialog's dismissal unbinds it a while). */
    private val hostActivity = WeakReference(KoinJavaComponent.get<AndroidNavigator>(AndroidNavigator::class.java).navigationContext?.activity)

    private fun requireHostActivity() =
        checkNotNull(KoinJavaComponent.get<AndroidNavigator>(AndroidNavigator::class.java).navigationContext?.activity ?: hostActivity.get()) {
            "No activity is bound to the navigator"
        }

    protected inline fun <reified T : Any> genInject(
        qualifier: Qualifier? = null,
        noinline parameters: (() -> ParametersHolder)? = null,
    ): Lazy<T> = com.tordero.android.core.domain.di.genInject(qualifier, parameters)
}

/*
 * Wraps a one-argument function as a LiveData observer whose identity comes from that function, so
 * adapters around the same function compare equal.
 */
package com.tordero.android.feed.presentation.publication

import androidx.lifecycle.Observer
import kotlin.jvm.internal.FunctionAdapter

internal class PublicationFragmentObserver(private val function: Function1<Any, Unit?>) : Observer<Any>, FunctionAdapter {
    override fun getFunctionDelegate(): Function<*> = function

    override fun onChanged(value: Any) {
        // The function's nullable Unit result is dropped.
        function(value)
    }

    /**
     * Any observer that also exposes the same function delegate counts as equal, whatever its
     * concrete class.
     */
    override fun equals(other: Any?): Boolean {
        return other is Observer<*> &&
            other is FunctionAdapter &&
            functionDelegate == other.functionDelegate
    }

    override fun hashCode(): Int {
        return functionDelegate.hashCode()
    }
}

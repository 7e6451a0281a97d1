/*
 * Contract for paged loading: load returns one page or throws MuviApiException, and mutationEvents
 * streams item changes.
 */
package com.tordero.android.muvi.data.datasource.base

import com.tordero.android.muvi.data.error.MuviApiException
import kotlinx.coroutines.flow.SharedFlow

public interface DataSourceMediator<T : Any> {

    public val mutationEvents: SharedFlow<MutationEventsEmitter.Mutation<T>>

    @Throws(MuviApiException::class)
    public suspend fun load(page: Int): List<T>
}

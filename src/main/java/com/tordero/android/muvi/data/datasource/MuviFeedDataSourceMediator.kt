/*
 * Loads one feed type page by page, returning a page from the in-memory cache when it is there and
 * otherwise fetching it from the API. A fetched page has its status checked, is mapped to domain
 * models with the HTML helper, and is cached if it is not empty. Mutation events come straight
 * from the memory source, so observers see changes made to cached items.
 */
package com.tordero.android.muvi.data.datasource

import com.tordero.android.core.domain.util.text.HtmlHelper
import com.tordero.android.muvi.data.api.MuviApi
import com.tordero.android.muvi.data.api.MuviApi.Companion.toApiParam
import com.tordero.android.muvi.data.api.model.toDomain
import com.tordero.android.muvi.data.datasource.base.DataSourceMediator
import com.tordero.android.muvi.data.datasource.base.MemoryDataSource
import com.tordero.android.muvi.data.datasource.base.MutationEventsEmitter
import com.tordero.android.muvi.data.error.MuviApiException
import com.tordero.android.muvi.domain.model.MuviFeedType
import com.tordero.android.muvi.domain.model.MuviModel
import kotlinx.coroutines.flow.SharedFlow

@Suppress("MagicNumber")
internal class MuviFeedDataSourceMediator(
    private val feedType: MuviFeedType,
    private val api: MuviApi,
    private val memoryDataSource: MemoryDataSource<MuviModel>,
    private val htmlHelper: HtmlHelper,
) : DataSourceMediator<MuviModel> {

    override val mutationEvents: SharedFlow<MutationEventsEmitter.Mutation<MuviModel>>
        get() = memoryDataSource.mutationEvents

    @Throws(MuviApiException::class)
    override suspend fun load(page: Int): List<MuviModel> =
        if (memoryDataSource.hasPage(page)) {
            memoryDataSource.getPage(page)
        } else {
            val response = api.getMuvisFeed(feedType.toApiParam(), page)
            // Any status other than 200 throws with that status, before anything is mapped or
            // cached.
            if (response.apiStatus != 200) throw MuviApiException(response.apiStatus)

            val data = response.data.toDomain(htmlHelper)
            // Empty pages are not cached, so each later load of such a page calls the API again.
            if (data.isNotEmpty()) memoryDataSource.addPage(page, data)
            data
        }
}

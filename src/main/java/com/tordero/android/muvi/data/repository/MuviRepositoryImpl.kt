/*
 * Implements the repository. Categories are fetched straight from the API, and feed mediators are
 * built that pair the API with the shared in-memory store, so updates pushed through the store
 * reach every open feed.
 */
package com.tordero.android.muvi.data.repository

import com.tordero.android.core.domain.di.injectIoDispatcher
import com.tordero.android.muvi.data.api.MuviApi
import com.tordero.android.muvi.data.api.model.toDomain
import com.tordero.android.muvi.data.datasource.MuviFeedDataSourceMediator
import com.tordero.android.muvi.data.datasource.base.DataSourceMediator
import com.tordero.android.muvi.domain.model.MuviCategoryModel
import com.tordero.android.muvi.domain.model.MuviFeedType
import com.tordero.android.muvi.domain.model.MuviModel
import com.tordero.android.muvi.domain.repository.MuviRepository
import com.tordero.android.core.domain.util.text.HtmlHelper

import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.withContext

internal class MuviRepositoryImpl(
    private val muviApi: MuviApi,
    private val htmlHelper: HtmlHelper,
    private val memoryDataSourceStore: MuviMemoryDataSourceStore
) : MuviRepository {

    private val ioDispatcher: CoroutineDispatcher by injectIoDispatcher()

    override suspend fun getAllCategories(page: Int): List<MuviCategoryModel> {
        // The network call and the mapping to domain models run on the IO dispatcher, not on the
        // caller's thread.
        return withContext(ioDispatcher) {
            muviApi.getAllCategories(page).data.toDomain()
        }
    }

    /**
     * A new mediator is created on every call. Its memory source comes from the store, so
     * mediators for one feed type share their cached items.
     */
    override fun getMuvisFeedDataSource(feedType: MuviFeedType): DataSourceMediator<MuviModel> {
        return MuviFeedDataSourceMediator(
            feedType = feedType,
            api = muviApi,
            memoryDataSource = memoryDataSourceStore.getMuviFeedDataSource(feedType),
            htmlHelper = htmlHelper
        )
    }
}

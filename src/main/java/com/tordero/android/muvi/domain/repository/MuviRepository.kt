/*
 * Contract for muvi data: categories are fetched one page at a time, and each feed type gets a
 * data source. The companion holds page sizes for page-based and anchor-based pagination.
 */
package com.tordero.android.muvi.domain.repository

import com.tordero.android.muvi.data.datasource.base.DataSourceMediator
import com.tordero.android.muvi.domain.model.MuviCategoryModel
import com.tordero.android.muvi.domain.model.MuviFeedType
import com.tordero.android.muvi.domain.model.MuviModel

interface MuviRepository {
    /**
     * Suspends, so it must be called from a coroutine.
     */
    suspend fun getAllCategories(page: Int): List<MuviCategoryModel>

    fun getMuvisFeedDataSource(feedType: MuviFeedType): DataSourceMediator<MuviModel>

    companion object {
        const val PAGE_BASED_PAGINATION_PAGE_SIZE = 20
        const val ANCHOR_BASED_PAGINATION_PAGE_SIZE = 10
    }
}

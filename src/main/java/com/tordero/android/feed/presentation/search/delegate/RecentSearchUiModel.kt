/*
 * Wraps a saved search query as a list item, keyed by the query's id by default
 */
package com.tordero.android.feed.presentation.search.delegate

import com.tordero.android.core.presentation.recyclerview.BaseItemUiModel
import com.tordero.android.feed.domain.model.SearchQueryModel

data class RecentSearchUiModel(
    override val model: SearchQueryModel,
    override val identifier: Long = model.id
) : BaseItemUiModel()

/*
 * Maps network search queries to domain models, passing each text through the given HtmlHelper and
 * keeping ids unchanged.
 */
package com.tordero.android.feed.data.model

import com.tordero.android.core.domain.util.text.HtmlHelper
import com.tordero.android.feed.domain.model.SearchQueryModel

/**
 * Keeps list order and size, and an empty input gives an empty list.
 */
fun List<SearchQueryNetModel>.toDomain(htmlHelper: HtmlHelper): List<SearchQueryModel> = map { it.toDomain(htmlHelper) }

fun SearchQueryNetModel.toDomain(htmlHelper: HtmlHelper) = SearchQueryModel(
    id = id,
    text = htmlHelper.unescapeAndRemoveHtmlTags(text)
)
